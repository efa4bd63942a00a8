/*
 * Binds each CouponShopOrder row: the order number, the total amount as given, and a pay button
 * shown only while pay_status is 0.
 */
package coupon;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.coupon.CouponShopOrder;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * Coupon-package orders: number and amount, with a pay button on the unpaid ones.
 */
public class CouponOrderAdapter extends QuickAdapter<CouponShopOrder, ViewStateCallback> {

    public CouponOrderAdapter(List<CouponShopOrder> data) {
        super(R.layout.re_coupon_order, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, CouponShopOrder item) {
        helper.setText(R.id.re_cpor_number, item.order_number);
        helper.setText(R.id.re_cpor_price, item.total_amount);
        helper.setVisible(R.id.re_cpor_zhifu, item.pay_status == 0);
        // The click is registered on every row, hidden button included, so taps on the pay button
        // reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.re_cpor_zhifu);
    }
}
