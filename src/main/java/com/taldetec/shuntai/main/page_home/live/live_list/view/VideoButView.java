/*
 * Shows VideoListHBBean items in a two-column grid and sends the tapped item, as the whole bean,
 * to the view's listener under event code 101. initData creates an empty list and the adapter over
 * it. initView attaches the adapter to the RecyclerView and hides the group. setData swaps in a
 * new list and reveals the group once that list has items. Click positions index into the data
 * field, so it must hold the same list the adapter shows.
 */
package com.taldetec.shuntai.main.page_home.live.live_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.live_bean.VideoListHBBean;
import com.taldetec.shuntai.tools.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuickAdapter;

import videoadapter.VideoButAdapter;

public class VideoButView extends BaseXViewGroup{

    private List<VideoListHBBean> data;
    private RecyclerView recyclerView;
    private VideoButAdapter adapter;

    @Override
    public void initData(Context context) {
        super.initData(context);
        data = new ArrayList<>();
        adapter = new VideoButAdapter(data);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.view_vdl_but_re);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off, so the grid does not take part in nested scrolling with
        // an enclosing scrolling parent.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setNestedScrollingEnabled(false);
        // The group starts hidden. Only a setData call with a non-empty list makes it visible.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                // The position comes from the adapter and is used to index data. setData assigns
                // the same list to both, which keeps this lookup valid.
                getListener().onViewChange(101, data.get(position));
            }
        });
    }

    public void setData(List<VideoListHBBean> data) {
        // A null or empty list leaves visibility unchanged. A group that is already shown stays
        // visible while its grid becomes empty.
        if (!CollectionUtils.isEmpty(data)){
            setVisibility(VISIBLE);
        }
        this.data = data;
        adapter.setNewData(data);
    }

    public VideoButView(Context context) {
        super(context);
    }

    public VideoButView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoButView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_list_but;
    }
}
