/*
 * Rebuilds a vertical stack of custom floors on every setData call. Each HomeDiyTitle gets its own
 * inflated view_home_list section, with the floor name as its title and a four-column grid of its
 * items driven by a new HomeEntryAdapter. Nothing is reused between calls, so the number of
 * sections always matches the titles given.
 */
package com.taldetec.shuntai.main.page_home.home.view.reco;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.home_bean.HomeDiyTitle;
import com.taldetec.shuntai.main.page_home.home.view.HomeEntryAdapter;
import com.taldetec.shuntai.tools.CollectionUtils;

import java.util.List;

/**
 * The custom floors of the home page, one under another, each its name and entries.
 */
public class HomeRecoView extends BaseXViewGroup {
    private LinearLayout floors;

    public HomeRecoView(Context context) {
        super(context);
    }

    public HomeRecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_reco;
    }

    @Override
    protected void initView() {
        floors = findViewById(R.id.home_reco_lyout);
    }

    public void setData(List<HomeDiyTitle> titles) {
        // Old sections are removed first, so a null or empty list leaves the stack empty rather
        // than showing stale floors.
        floors.removeAllViews();
        if (CollectionUtils.isEmpty(titles)) {
            return;
        }
        for (HomeDiyTitle floor : titles) {
            // Inflating with a null parent drops the section root's own layout attributes, and
            // addView then applies the container's default params.
            View view = View.inflate(getContext(), R.layout.view_home_list, null);
            ((TextView) view.findViewById(R.id.home_list_title)).setText(floor.name);
            RecyclerView recycler = view.findViewById(R.id.home_list_re);
            // Four columns: a floor of six entries fills one row of four and one row of two.
            recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // Nested scrolling is off so the page scrolls the grids as part of the stack.
            recycler.setNestedScrollingEnabled(false);
            recycler.setAdapter(new HomeEntryAdapter(floor.items));
            floors.addView(view);
        }
    }
}
