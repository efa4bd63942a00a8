/*
 * Shows a brand floor as a title above a four-column grid of entries. initView binds the two
 * views, sets up the grid and starts the view hidden. setData then either hides it again or shows
 * it with the title and a fresh HomeEntryAdapter over the list.
 */
package com.taldetec.shuntai.main.page_home.home.view.xbrand;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.home_bean.HomeXBrandList;
import com.taldetec.shuntai.main.page_home.home.view.HomeEntryAdapter;
import com.taldetec.shuntai.tools.CollectionUtils;

/**
 * The brand floor of the home page: its title and brands; a tap follows the brand's link. Hidden
 * while it has no brands.
 */
public class HomeXBrandView extends BaseXViewGroup {
    private TextView title;
    private RecyclerView recycler;

    public HomeXBrandView(Context context) {
        super(context);
    }

    public HomeXBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeXBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_list;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.home_list_title);
        recycler = findViewById(R.id.home_list_re);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // With nested scrolling off, the grid sends no nested scroll events to an enclosing
        // scrolling parent.
        recycler.setNestedScrollingEnabled(false);
        // Stays hidden until setData receives a non-empty list.
        setVisibility(GONE);
    }

    public void setData(HomeXBrandList brands) {
        // A null bean and an empty list both hide the floor and leave the old title and adapter in
        // place.
        if (brands == null || CollectionUtils.isEmpty(brands.list)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        title.setText(brands.title);
        // Each call builds a new adapter, which replaces whatever the grid showed before.
        recycler.setAdapter(new HomeEntryAdapter(brands.list));
    }
}
