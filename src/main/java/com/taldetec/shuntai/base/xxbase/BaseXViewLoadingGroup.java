/*
 * Adds a loading spinner to the compound-view base; the spinner is built from the view's context
 * on the first showLoading call and reused for every later one.
 */
package com.taldetec.shuntai.base.xxbase;

import android.content.Context;
import android.util.AttributeSet;

import com.taldetec.shuntai.base.loading.LoadingView;

/**
 * A compound view that can show the modal spinner while it loads.
 */
public abstract class BaseXViewLoadingGroup extends BaseXViewGroup {
    private LoadingView loadingView;

    public BaseXViewLoadingGroup(Context context) {
        super(context);
    }

    public BaseXViewLoadingGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseXViewLoadingGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new LoadingView(getContext());
        }
        loadingView.show();
    }

    public void hideLoading() {
        // Before any showLoading call there is no spinner, so hiding does nothing.
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }
}
