/*
 * Centered popup built from pop_sign. SignInView shows it once both chained sign requests return
 * 200. Tapping the sign_qiandao view dismisses it through a SafeClickListener, and the popup holds
 * no data of its own.
 */
package com.taldetec.shuntai.main.page_min.signIn;

import android.content.Context;
import android.view.View;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.tools.SafeClickListener;

public class PopSign extends BaseXPopup {

    public PopSign(Context context) {
        super(context, TYPE_CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_sign;
    }

    @Override
    protected void initView() {
        super.initView();

        findView(R.id.sign_qiandao).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismissPopup();
            }
        });
    }
}
