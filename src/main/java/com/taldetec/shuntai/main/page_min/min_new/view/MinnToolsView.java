/*
 * Shows the menu entries from INIData.getMinnTools in a five-column grid. initData(Context) builds
 * the list and adapter that initView then attaches, so it must run first, and getToolsAdapter
 * hands that same adapter to callers.
 */
package com.taldetec.shuntai.main.page_min.min_new.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.min_bean.INIData;
import com.taldetec.shuntai.bean.min_bean.MenuItem;

import java.util.List;

import adapter.ToolsAdapter;

public class MinnToolsView   extends BaseXViewGroup {
    private RecyclerView toolsRecycler;
    private ToolsAdapter toolsAdapter;
    /**
     * Backing list of toolsAdapter, built once in initData(Context).
     */
    private List<MenuItem> menuItems;

    @Override
    protected int getLayoutId() {
        return R.layout.view_minn_tools;
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        menuItems = INIData.getMinnTools();
        toolsAdapter = new ToolsAdapter(menuItems);
    }

    @Override
    public void initView() {
        super.initView();
        toolsRecycler = findViewById(R.id.min_cen_re);
        toolsRecycler.setAdapter(toolsAdapter);
        toolsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // Nested scrolling is off so the grid moves with the enclosing scroll container rather
        // than scrolling itself.
        toolsRecycler.setNestedScrollingEnabled(false);
    }
    public MinnToolsView(Context context) {
        super(context);
    }

    public MinnToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinnToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ToolsAdapter getToolsAdapter() {
        return toolsAdapter;
    }
}
