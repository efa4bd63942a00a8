/*
 * A WebView that adds nothing of its own: each constructor passes its arguments straight to
 * WebView's matching one.
 */
package com.enjoy.xbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView the app's web pages are shown in.
 */
public class FixedWebView extends WebView {

    public FixedWebView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this one with the XML attributes.
     */
    public FixedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
