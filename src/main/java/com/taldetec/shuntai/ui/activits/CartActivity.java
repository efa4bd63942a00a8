package com.taldetec.shuntai.ui.activits;

import android.content.Context;
import android.content.Intent;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;

import app.cart.CartFragment;

/**
 * The cart on a screen of its own (opened from the goods detail), with a back button.
 */
public class CartActivity extends BaseXActivity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, CartActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void initView() {
        super.initView();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cart_container, CartFragment.newInstance(1))
                .commit();
    }
}
