package com.enjoy.xbase.ui.load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.taldetec.shuntai.R;

/**
 * A container that shows one state at a time: its content (the children from the layout),
 * loading, error, empty, or blank (the LoadMutual's content view, or nothing). Tapping the error
 * state asks the LoadRefresh to load again.
 */
public class DefaultLoadView extends FrameLayout {
    private View blankView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private LoadRefresh loadRefresh;

    public DefaultLoadView(Context context) {
        super(context);
    }

    public DefaultLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadRefresh(LoadRefresh loadRefresh) {
        this.loadRefresh = loadRefresh;
    }

    /**
     * Replaces the state views with the ones the LoadMutual gives; the views of the layout stay
     * the content, and the mutual's content view is the blank page.
     */
    public void setLoadMutual(LoadMutual mutual) {
        for (View state : new View[]{blankView, errorView, emptyView, loadingView}) {
            removeView(state);
        }
        blankView = add(mutual.getContentView(this));
        errorView = add(mutual.getErrorView(this));
        emptyView = add(mutual.getEmptyView(this));
        loadingView = add(mutual.getLoadingView(this));
        listenForRetry();
        showContent();
    }

    public void setLoadBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void showLoading() {
        show(ensureStates().loadingView, false);
    }

    public void showError() {
        show(ensureStates().errorView, false);
    }

    public void showEmpty() {
        show(ensureStates().emptyView, false);
    }

    public void showContent() {
        show(null, true);
    }

    /** Shows the blank page (none of the states when there is none). */
    public void showBlank() {
        show(blankView, false);
    }

    private View add(View view) {
        if (view != null) {
            addView(view);
        }
        return view;
    }

    private DefaultLoadView ensureStates() {
        if (loadingView == null) {
            ProgressBar bar = new ProgressBar(getContext());
            addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingView = bar;
        }
        if (errorView == null) {
            errorView = placeholder(R.drawable.x_ic_load_error);
            listenForRetry();
        }
        if (emptyView == null) {
            emptyView = placeholder(R.drawable.x_ic_empty);
        }
        return this;
    }

    private View placeholder(int drawable) {
        ImageView image = new ImageView(getContext());
        image.setImageResource(drawable);
        image.setScaleType(ImageView.ScaleType.CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return image;
    }

    private void listenForRetry() {
        if (errorView != null) {
            errorView.setOnClickListener(v -> {
                if (loadRefresh != null) {
                    loadRefresh.onRefresh();
                }
            });
        }
    }

    /** Shows the given state view, or the content (every child that is no state view). */
    private void show(View state, boolean content) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == loadingView || child == errorView || child == emptyView || child == blankView;
            child.setVisibility((isState ? child == state : content) ? VISIBLE : GONE);
        }
    }
}
