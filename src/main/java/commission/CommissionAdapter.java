/*
 * Binds each TichengBean in a salesman commission list to one row: it loads the picture, fills in
 * the name, manufacturer and specification, shows or hides two marker views from lable, and writes
 * the baseline, the two scales and the two commission amounts as text.
 */
package commission;

import android.text.TextUtils;
import android.widget.ImageView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.ywy.TichengBean;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ImageLoader;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * 用于业务员提成页面的列表
 */
public class CommissionAdapter extends QuickAdapter<TichengBean, ViewStateCallback> {

    public CommissionAdapter(List<TichengBean> data) {
        super(R.layout.re_ticheng_item, data);
    }

    @Override
    protected void convert(ViewStateCallback view, TichengBean info) {
        ImageView goodsImage = view.getView(R.id.re_tic_img);
        ImageLoader.loadWithDefault(goodsImage, info.picture);

        view.setText(R.id.re_tic_title, info.goods_name);
        // TextUtils.isEmpty covers both null and "", so a missing manufacturer or specification
        // shows as blank text and null is never passed to setText.
        view.setText(R.id.re_tic_cangj, TextUtils.isEmpty(info.manufacturer_name) ? "" : info.manufacturer_name);
        view.setText(R.id.re_tic_guig, TextUtils.isEmpty(info.specification) ? "" : info.specification);
        // lable chooses the marker views: 0 shows re_tic_one only, 1 shows re_tic_two only, 2
        // shows both, and any other value hides both. Every case sets both views, so a reused row
        // never keeps an earlier row's state.
        switch (info.lable) {
            case 1:
                view.setVisible(R.id.re_tic_two, true);
                view.setVisible(R.id.re_tic_one, false);
                break;
            case 2:
                view.setVisible(R.id.re_tic_one, true);
                view.setVisible(R.id.re_tic_two, true);
                break;
            case 0:
                view.setVisible(R.id.re_tic_one, true);
                view.setVisible(R.id.re_tic_two, false);
                break;
            default:
                view.setVisible(R.id.re_tic_two, false);
                view.setVisible(R.id.re_tic_one, false);
                break;
        }
        // Appending "" turns the numeric fields into strings for display.
        view.setText(R.id.re_tic_xse, info.salesamount_baseline + "");
        view.setText(R.id.re_tic_ywyb, info.salesamount_scale_salesman + "");
        view.setText(R.id.re_tic_zgb, info.salesamount_scale_master + "");

        view.setText(R.id.re_tic_ywy, CommonUtils.doubleToTrimmedString(info.commission_number_salesman) + "");
        view.setText(R.id.re_tic_zg, CommonUtils.doubleToTrimmedString(info.commission_number_master) + "");
    }
}
