/*
 * Popup menu placed beside an anchor view, offering an edit entry and a zhenpin entry. The zhenpin
 * entry appears only for logged-in users. Each entry closes the menu and sends a fixed code to the
 * OnViewChangeListener given to the constructor: 101 for edit, 102 for zhenpin. Views are looked
 * up in onViewCreated, after the content view set in the constructor exists. Show and dismiss use
 * 250 ms slide animations whose directions mirror each other.
 */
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
        setContentView(R.layout.pop_cart_menu);
    }

    private void initViews() {
        editView = findViewById(R.id.cmunu_bianji);
        editView.setText(cartMenu.isBanji ? "" : "");

        zhenpinView = findViewById(R.id.cmunu_zp);
        // Login state is read when the views are set up; logged-out users do not see the zhenpin
        // entry at all.
        if (UserManager.isLoggedIn()) {
            zhenpinView.setVisibility(View.VISIBLE);
        } else {
            zhenpinView.setVisibility(View.GONE);
        }

        editView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The menu is dismissed before the listener is told, so the listener's work starts
                // after this popup has been asked to close.
                dismiss();
                menuListener.onViewChange(101);
            }
        });
        zhenpinView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismiss();
                menuListener.onViewChange(102);
            }
        });
    }

    @Override
    public void onViewCreated(View anchor) {
        super.onViewCreated(anchor);
        setPopupGravityMode(GravityMode.ALIGN_TO_ANCHOR_SIDE, GravityMode.RELATIVE_TO_ANCHOR);
        setPopupGravity(85);
        // A color of 0 is fully transparent in ARGB, so nothing is drawn behind the menu content.
        setBackgroundColor(0);
        initViews();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides from the RIGHT/TOP configuration to LEFT/BOTTOM over 250 ms; the dismiss
        // animation below runs the same path in reverse.
        return AnimationHelper
                .asAnimation()
                .withTranslation(new TranslationConfig().from(Direction.RIGHT, Direction.TOP).to(Direction.LEFT, Direction.BOTTOM).duration(250))
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper
                .asAnimation()
                .withTranslation(new TranslationConfig().from(Direction.LEFT, Direction.BOTTOM).to(Direction.RIGHT, Direction.TOP).duration(250))
                .toDismiss();
    }
}
