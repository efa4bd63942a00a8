/*
 * Centered popup from pop_sign_del that shows a formatted price passed as the first constructor
 * argument. SignInDelView opens it with the status price after a successful coupon request, and
 * tapping sign_qiandao dismisses it.
 */
package com.taldetec.shuntai.main.page_min.signIn.del;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.SafeClickListener;

public class PopDelSign extends BaseXPopup {
    private TextView priceText;

    private String price;

    public PopDelSign(Context context, Object... o) {
        super(context, TYPE_CENTER, o);
    }

    @Override
    public void setData(Object... o) {
        super.setData(o);
        // o must hold a String at index 0; an empty array or another type throws here. initView
        // reads price, so setData has to run before it.
        price = (String) o[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_sign_del;
    }

    @Override
    protected void initView() {
        super.initView();

        priceText = (TextView) findView(R.id.sign_qiandao_price);

        // PriceFormatter turns the raw price string into displayed yuan text.
        priceText.setText(PriceFormatter.formatYuanString(price));

        findView(R.id.sign_qiandao).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismissPopup();
            }
        });
    }
}
