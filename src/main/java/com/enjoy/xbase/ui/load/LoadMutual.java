package com.enjoy.xbase.ui.load;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies a DefaultLoadView's views for its four states.
 */
public interface LoadMutual {
    View getContentView(ViewGroup parent);

    View getErrorView(ViewGroup parent);

    View getEmptyView(ViewGroup parent);

    View getLoadingView(ViewGroup parent);
}
