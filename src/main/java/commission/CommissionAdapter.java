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
    protected void s(ViewStateCallback view, TichengBean info) {
        ImageView goodsImage = view.e(R.id.re_tic_img);
        ImageLoader.loadWithDefault(goodsImage, info.picture);

        view.l(R.id.re_tic_title, info.goods_name);
        view.l(R.id.re_tic_cangj, TextUtils.isEmpty(info.manufacturer_name) ? "" : info.manufacturer_name);
        view.l(R.id.re_tic_guig, TextUtils.isEmpty(info.specification) ? "" : info.specification);
        switch (info.lable) {
            case 1:
                view.j(R.id.re_tic_two, true);
                view.j(R.id.re_tic_one, false);
                break;
            case 2:
                view.j(R.id.re_tic_one, true);
                view.j(R.id.re_tic_two, true);
                break;
            case 0:
                view.j(R.id.re_tic_one, true);
                view.j(R.id.re_tic_two, false);
                break;
            default:
                view.j(R.id.re_tic_two, false);
                view.j(R.id.re_tic_one, false);
                break;
        }
        view.l(R.id.re_tic_xse, info.salesamount_baseline + "");
        view.l(R.id.re_tic_ywyb, info.salesamount_scale_salesman + "");
        view.l(R.id.re_tic_zgb, info.salesamount_scale_master + "");

        view.l(R.id.re_tic_ywy, CommonUtils.doubleToTrimmedString(info.commission_number_salesman) + "");
        view.l(R.id.re_tic_zg, CommonUtils.doubleToTrimmedString(info.commission_number_master) + "");
    }
}
