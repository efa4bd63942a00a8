package com.taldetec.shuntai.base.xxbase;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * A paged list that carries header views above its items; getHeaderColor() colours the
 * pull-to-refresh header.
 */
public abstract class BaseLitsMultipleView extends BaseLitsViewGroup {

    public BaseLitsMultipleView(Context context) {
        super(context);
    }

    public BaseLitsMultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLitsMultipleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        getRefreshLayout().setPrimaryColors(getHeaderColor());
    }

    protected int getHeaderColor() {
        return Color.WHITE;
    }

    /** The number of header views. */
    public int getHanderCount() {
        return getAdapter().getHeaderLayoutCount();
    }

    public void addHeaderView(View view) {
        getAdapter().addHeaderView(view);
    }

    /** Loads the list from the first page. */
    public void loadList() {
        refresh();
    }
}
