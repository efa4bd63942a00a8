/*
 * Keeps two text items as a two-way toggle: tapping either one calls setCheckedItem, which marks
 * exactly one item selected and reports the choice to the listener held by the base class. Callers
 * can also call setCheckedItem directly, and that call reports as well.
 */
package com.taldetec.shuntai.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;

/**
 * The switch between the home page's main-venue panel (item 1) and its tabs (item 2): checking an
 * item reports 100 for the venue and 101 for the tabs. Hidden while the venue is off.
 */
public class HomeCheckView extends BaseXViewGroup {
    private TextView venueItem;
    private TextView tabsItem;

    public HomeCheckView(Context context) {
        super(context);
    }

    public HomeCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_check;
    }

    @Override
    protected void initView() {
        venueItem = findViewById(R.id.home_check_venue);
        tabsItem = findViewById(R.id.home_check_tabs);
    }

    @Override
    protected void initListener() {
        venueItem.setOnClickListener(v -> setCheckedItem(1));
        tabsItem.setOnClickListener(v -> setCheckedItem(2));
    }

    public void setVenueVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        // The title goes on the venue item only; the tabs item keeps its layout text.
        venueItem.setText(title);
    }

    public void setCheckedItem(int item) {
        venueItem.setSelected(item == 1);
        // Any value other than 1 selects the tabs item, so 2, 0 or 3 all select the tabs and
        // report 101.
        tabsItem.setSelected(item != 1);
        // The base-class listener may be unset, and then the selection changes without reporting.
        if (getListener() != null) {
            getListener().onViewChange(item == 1 ? 100 : 101);
        }
    }
}
