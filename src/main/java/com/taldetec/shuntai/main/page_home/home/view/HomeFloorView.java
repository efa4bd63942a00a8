/*
 * Base class for the activity floors; the subclasses only add constructors and reuse this layout,
 * grid and data handling. initView builds a four-column grid with a HomeMsGoodsAdapter and hides
 * the view, and setData then shows or hides it depending on whether the floor has goods. Taps go
 * through the adapter's item listener to the goods detail page, using the id of the tapped entry.
 */
package com.taldetec.shuntai.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.home_bean.HomeXActTitle;
import com.taldetec.shuntai.main.page_home.home.view.ms_list.HomeMsGoodsAdapter;
import com.taldetec.shuntai.module.goods.GoodsDetailActivity;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ImageLoader;

import java.util.ArrayList;

/**
 * An activity floor of the home page (special flash sale, promotions, group buying, selected and hot
 * goods): its backdrop image and its goods in rows of four, each opening its detail. Hidden while it
 * has no goods.
 */
public class HomeFloorView extends BaseXViewGroup {
    private ImageView backdrop;
    private HomeMsGoodsAdapter adapter;

    public HomeFloorView(Context context) {
        super(context);
    }

    public HomeFloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeFloorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_floor;
    }

    @Override
    protected void initView() {
        backdrop = findViewById(R.id.home_floor_img);
        RecyclerView recycler = findViewById(R.id.home_floor_re);
        // Four columns: a floor of ten goods shows as rows of 4, 4 and 2.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // With nested scrolling off, the enclosing page scrolls the grid instead of the grid
        // scrolling on its own.
        recycler.setNestedScrollingEnabled(false);
        adapter = new HomeMsGoodsAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
        // Starts hidden, so an unfilled floor takes no space before setData runs.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        // Reads the id from the adapter's current data, so it stays correct after setNewData swaps
        // the list.
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                GoodsDetailActivity.start(getContext(), adapter.getData().get(position).id));
    }

    public void setData(HomeXActTitle floor) {
        // A null floor and a floor with a null or empty list are both treated as nothing to show;
        // this early return leaves the old backdrop and goods on the hidden view.
        if (floor == null || CollectionUtils.isEmpty(floor.list)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ImageLoader.loadLargeOrClear(backdrop, floor.img_backdrop);
        // setNewData replaces rather than appends, so the floor shows only the goods from the last
        // call.
        adapter.setNewData(floor.list);
    }
}
