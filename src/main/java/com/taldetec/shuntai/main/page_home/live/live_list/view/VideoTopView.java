/*
 * Shows VideoListBean items as a single-column vertical list and sends only the tapped item's id
 * to the listener under event code 100. initData builds the empty list and the adapter, and
 * initView attaches the adapter and hides the group. setData swaps the list into both the field
 * and the adapter and shows the group when the list is non-empty. Clicks index into the data
 * field, so it has to match the adapter's list.
 */
package com.taldetec.shuntai.main.page_home.live.live_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.live_bean.VideoListBean;
import com.taldetec.shuntai.tools.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuickAdapter;

import videoadapter.VideoTopAdapter;

public class VideoTopView extends BaseXViewGroup {

    private RecyclerView recyclerView;
    private VideoTopAdapter adapter;
    private List<VideoListBean> data;

    public VideoTopView(Context context) {
        super(context);
    }

    public VideoTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        data = new ArrayList<>();
        adapter = new VideoTopAdapter(data);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.view_vdl_top_re);
        recyclerView.setAdapter(adapter);
        // LinearLayoutManager built without an orientation lays items out vertically, one per row,
        // unlike the two-column grids used elsewhere in this package.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        // Starts hidden; it is shown only through setData.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                // Only the id field is sent, not the bean, so handlers of code 100 receive just
                // that id.
                getListener().onViewChange(100, data.get(position).id);
            }
        });
    }

    public void setData(List<VideoListBean> data){
        // A null or empty list keeps the current visibility, so a view that was shown stays shown.
        if (!CollectionUtils.isEmpty(data)){
            setVisibility(VISIBLE);
        }
        this.data = data;
        adapter.setNewData(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_list_top;
    }
}
