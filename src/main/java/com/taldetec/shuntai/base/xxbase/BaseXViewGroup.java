package com.taldetec.shuntai.base.xxbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.taldetec.shuntai.tools.OnViewChangeListener;

/**
 * Base of the app's compound views: initData(Context) runs first, then getLayoutId() is inflated
 * into the view and initView(), initListener() and initData() run. The view reports to its host
 * through the listener from setOnViewChangeListener.
 */
public abstract class BaseXViewGroup extends FrameLayout {
    private OnViewChangeListener listener;

    public BaseXViewGroup(Context context) {
        super(context);
        init(context);
    }

    public BaseXViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseXViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initData(context);
        View.inflate(context, getLayoutId(), this);
        initView();
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    /** Sets up what the views need before the layout is inflated. */
    protected void initData(Context context) {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.listener = listener;
    }

    public OnViewChangeListener getListener() {
        return listener;
    }
}
