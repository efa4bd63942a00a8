/*
 * Reuses HomeFloorView unchanged, so the special flash sale floor gets the same four-column grid,
 * hide-when-empty rule and tap-to-detail behaviour.
 */
package com.taldetec.shuntai.main.page_home.home.view.msx_list;

import android.content.Context;
import android.util.AttributeSet;

import com.taldetec.shuntai.main.page_home.home.view.HomeFloorView;

/**
 * The special flash sale floor of the home page.
 */
public class HomeXMsView extends HomeFloorView {

    public HomeXMsView(Context context) {
        super(context);
    }

    public HomeXMsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeXMsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
