package com.taldetec.shuntai.ui.activits;

import android.content.Context;
import android.content.Intent;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;

import app.cart.CartFragment;

/**
 * The cart as a screen of its own (from a goods page), with its back button shown.
 */
public class CartActivity extends BaseXActivity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, CartActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void initView() {
        super.initView();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_host, CartFragment.newInstance(1)).commitNow();
    }
}
