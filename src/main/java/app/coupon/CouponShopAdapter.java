/*
 * Fills one coupon-shop list row from a coupon item: price, title, name, scope of use and validity
 * period.
 */
package app.coupon;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.coupon.CouponShopItem;
import com.taldetec.shuntai.tools.PriceFormatter;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class CouponShopAdapter extends QuickAdapter<CouponShopItem, ViewStateCallback> {
    public CouponShopAdapter(List<CouponShopItem> list) {
        super(R.layout.re_cou_shop_list, list);
    }

    @Override
    protected void convert(ViewStateCallback helper, CouponShopItem item) {
        helper.setText(R.id.coush_price, PriceFormatter.normalizeMoney(item.denomination));
        helper.setText(R.id.coush_type, item.title);
        helper.setText(R.id.coush_name, item.name);
        helper.setText(R.id.coush_msg, "适用范围: " + item.description);
        // Equal start and end date strings collapse to a single date; otherwise both are joined
        // with 至, so start S and end E read S至E.
        String timeTxt=item.useStartDate.equals(item.useEndDate)?item.useStartDate:(item.useStartDate+"至"+item.useEndDate);
        helper.setText(R.id.coush_time, "使用时间: " + timeTxt);
    }
}
