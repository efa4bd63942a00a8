/*
 * Binds coupon rows by copying each `CouponList` field into its text view. It adds a fixed prefix
 * to the scope text, joins the start and end dates, and shows the `re_ct_kyb` view according to
 * the coupon's `is_use` flag.
 */
package cart.adapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.cart_bean.CouponList;

import java.util.List;

import app.adapter.ViewStateCallback;
import app.adapter.QuickAdapter;

public class CouponAdapter extends QuickAdapter<CouponList, ViewStateCallback> {

    public CouponAdapter(List<CouponList> data) {
        super(R.layout.re_con_tem, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, CouponList p) {
        //标题
        helper.setText(R.id.re_ct_title, p.category_string);
        //品名
        helper.setText(R.id.re_ct_ky, p.name);
        //内容
        helper.setText(R.id.re_ct_cont, "适用范围：" + p.description);
        //使用期限
        helper.setText(R.id.re_ct_time, p.use_start_date + " 至 " + p.use_end_date);
        //面额
        helper.setText(R.id.re_ct_price, p.denomination);
        //使用 标题
        helper.setText(R.id.re_ct_msg, p.title);
        // `re_ct_kyb` is visible exactly when `is_use` is true.
        helper.setVisible(R.id.re_ct_kyb, p.is_use);
    }
}
