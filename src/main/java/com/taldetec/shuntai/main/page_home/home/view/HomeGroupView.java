/*
 * Reuses HomeFloorView unchanged; only the class differs, so layouts can name a group-buying floor
 * on its own while it shares the grid, visibility and tap behaviour.
 */
package com.taldetec.shuntai.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The group-buying floor of the home page.
 */
public class HomeGroupView extends HomeFloorView {

    public HomeGroupView(Context context) {
        super(context);
    }

    public HomeGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
