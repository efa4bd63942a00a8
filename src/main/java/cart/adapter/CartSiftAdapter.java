/*
 * Binds filter chips for the cart. The first row additionally shows its top view, and each chip is
 * styled as selected or unselected from its `isClick` flag.
 */
package cart.adapter;

import android.graphics.Color;

import com.evil.rlayout.RoundTextView;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.cart_bean.CartSiftBean;

import java.util.List;

import app.adapter.ViewStateCallback;
import app.adapter.QuickAdapter;

public class CartSiftAdapter extends QuickAdapter<CartSiftBean, ViewStateCallback> {

    public CartSiftAdapter(List<CartSiftBean> data) {
        super(R.layout.re_cart_sift, data);
    }


    @Override
    protected void convert(ViewStateCallback helper, CartSiftBean p) {
        // Only the row at layout position 0 shows `re_top`.
        helper.setVisible(R.id.re_top, helper.getLayoutPosition() == 0);

        //筛选标签
        RoundTextView reSiftName = helper.getView(R.id.re_sift_name);
        reSiftName.setText(p.name);
        // Selected chips use color C1 for text and stroke plus a fixed tinted fill; unselected
        // chips use C2 text, a transparent stroke and a fixed grey fill.
        if (p.isClick) {
            reSiftName.setTextColor(getContext().getColor(R.color.C1));
            reSiftName.setStrokeColor(getContext().getColor(R.color.C1));
            reSiftName.setBackgroundColor(Color.parseColor("#102F7BFF"));
        } else {
            reSiftName.setTextColor(getContext().getColor(R.color.C2));
            reSiftName.setStrokeColor(getContext().getColor(R.color.transparent));
            reSiftName.setBackgroundColor(Color.parseColor("#F7F7F7"));
        }
    }
}
