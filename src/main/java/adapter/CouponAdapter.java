package adapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.cart_bean.CouponDelList;
import com.taldetec.shuntai.bean.cart_bean.CouponList;

import java.util.List;

import app.adapter.ViewStateCallback;

/**
 * The coupons of the cart's coupon breakdown: the cart's coupon rows, whose re_cc_cd link (go
 * add goods for the coupon) reports a child click.
 */
public class CouponAdapter extends cart.adapter.CouponAdapter {

    @SuppressWarnings("unchecked")
    public CouponAdapter(List<CouponDelList> data) {
        super((List) data);
    }

    @Override
    protected void convert(ViewStateCallback helper, CouponList p) {
        super.convert(helper, p);
        helper.addOnClickListener(R.id.re_cc_cd);
    }
}
