package com.enjoy.xbase.ui.load;

/**
 * Asked to load again when the user taps a DefaultLoadView's error state.
 */
public interface LoadRefresh {
    void onRefresh();
}
