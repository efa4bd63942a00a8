/*
 * Adds nothing of its own: each of its three constructors passes its arguments unchanged to
 * HomeFloorView, so layout, data handling and taps all come from that class.
 */
package com.taldetec.shuntai.main.page_home.home.view.zx_list;

import android.content.Context;
import android.util.AttributeSet;

import com.taldetec.shuntai.main.page_home.home.view.HomeFloorView;

/**
 * The selected-goods floor of the home page.
 */
public class HomeZxView extends HomeFloorView {

    public HomeZxView(Context context) {
        super(context);
    }

    public HomeZxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeZxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
