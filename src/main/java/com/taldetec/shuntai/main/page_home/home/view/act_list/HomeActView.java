/*
 * Reuses HomeFloorView unchanged, so the promotions floor gets the same four-column grid,
 * hide-when-empty rule and tap-to-detail behaviour.
 */
package com.taldetec.shuntai.main.page_home.home.view.act_list;

import android.content.Context;
import android.util.AttributeSet;

import com.taldetec.shuntai.main.page_home.home.view.HomeFloorView;

/**
 * The promotions floor of the home page.
 */
public class HomeActView extends HomeFloorView {

    public HomeActView(Context context) {
        super(context);
    }

    public HomeActView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeActView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
