package com.taldetec.shuntai.main.page_cart.pop;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import user.UserManager;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.cart_bean.CartMenu;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.SafeClickListener;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.Direction;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class CartMenuPop extends BasePopupWindow {
    private TextView editView, zhenpinView;
    private OnViewChangeListener menuListener;
    private CartMenu cartMenu;

    public CartMenuPop(Context context, CartMenu menu, OnViewChangeListener listener)
    {
        super(context);
        this.menuListener = listener;
        this.cartMenu = menu;
        a0(R.layout.pop_cart_menu);
    }

    private void initViews() {
        editView = k(R.id.cmunu_bianji);
        editView.setText(cartMenu.isBanji ? "" : "");

        zhenpinView = k(R.id.cmunu_zp);
        if (UserManager.isLoggedIn()) {
            zhenpinView.setVisibility(View.VISIBLE);
        } else {
            zhenpinView.setVisibility(View.GONE);
        }

        editView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                h();
                menuListener.onViewChange(101);
            }
        });
        zhenpinView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                h();
                menuListener.onViewChange(102);
            }
        });
    }

    @Override
    public void P(View anchor) {
        super.P(anchor);
        p0(GravityMode.ALIGN_TO_ANCHOR_SIDE, GravityMode.RELATIVE_TO_ANCHOR);
        n0(85);
        V(0);
        initViews();
    }

    @Override
    protected Animation B() {
        return AnimationHelper
                .a()
                .b(new TranslationConfig().l(Direction.RIGHT, Direction.TOP).m(Direction.LEFT, Direction.BOTTOM).e(250))
                .f();
    }

    @Override
    protected Animation x() {
        return AnimationHelper
                .a()
                .b(new TranslationConfig().l(Direction.LEFT, Direction.BOTTOM).m(Direction.RIGHT, Direction.TOP).e(250))
                .d();
    }
}
