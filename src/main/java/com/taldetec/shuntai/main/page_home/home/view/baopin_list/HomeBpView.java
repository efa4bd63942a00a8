/*
 * Reuses HomeFloorView unchanged, so the hot-goods floor gets the same four-column grid,
 * hide-when-empty rule and tap-to-detail behaviour.
 */
package com.taldetec.shuntai.main.page_home.home.view.baopin_list;

import android.content.Context;
import android.util.AttributeSet;

import com.taldetec.shuntai.main.page_home.home.view.HomeFloorView;

/**
 * The hot-goods floor of the home page.
 */
public class HomeBpView extends HomeFloorView {

    public HomeBpView(Context context) {
        super(context);
    }

    public HomeBpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
