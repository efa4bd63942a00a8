/*
 * Renders each CouponItem as a re_gdel_cop_item row whose only bound value is the item's name.
 */
package app.goods;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.min_bean.CouponItem;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class CouponAdapter extends QuickAdapter<CouponItem, ViewStateCallback> {

    public CouponAdapter(List<CouponItem> data) {
        super(R.layout.re_gdel_cop_item, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, CouponItem item) {
        helper.setText(R.id.re_gcop_txt,item.getName());
    }
}
