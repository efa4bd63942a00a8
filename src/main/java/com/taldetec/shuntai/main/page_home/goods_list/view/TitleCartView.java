/*
 * Builds a title bar's cart icon in code and opens the main screen when it is tapped.
 */
package com.taldetec.shuntai.main.page_home.goods_list.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.tools.SafeClickListener;

/**
 * The cart button of a title bar: a tap opens the cart tab.
 */
public class TitleCartView extends FrameLayout {

    /**
     * Only this constructor exists, so the view is made in code, because inflating from XML needs
     * a (Context, AttributeSet) constructor.
     */
    public TitleCartView(Context context) {
        super(context);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.icon_home_shop);
        addView(icon);
        setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(android.view.View view) {
                MainActivity.start(getContext(), 3);
            }
        });
    }
}
