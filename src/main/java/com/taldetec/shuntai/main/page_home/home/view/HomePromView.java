package com.taldetec.shuntai.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The promotion section of the older single-scroll home page (app.home.HomeNewFragment);
 * nothing gives it data, so it holds none.
 */
public class HomePromView extends LinearLayout {

    public HomePromView(Context context) {
        super(context);
    }

    public HomePromView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
