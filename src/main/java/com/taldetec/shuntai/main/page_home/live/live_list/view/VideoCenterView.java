/*
 * Shows VideoListBean items in a two-column grid. A tap on any item only posts a fixed message
 * through ErrorReporter and sends nothing to the listener. initData creates the backing list and
 * the adapter, and initView attaches them and hides the group. setData replaces the list and makes
 * the group visible when the new list has items.
 */
package com.taldetec.shuntai.main.page_home.live.live_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.live_bean.VideoListBean;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuickAdapter;

import videoadapter.VideoCenterAdapter;

public class VideoCenterView extends BaseXViewGroup {

    private RecyclerView recyclerView;
    private VideoCenterAdapter adapter;
    private List<VideoListBean> data;


    @Override
    public void initData(Context context) {
        super.initData(context);
        data = new ArrayList<>();
        adapter = new VideoCenterAdapter(data);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.view_vdl_center_re);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Nested scrolling is off, so this grid does not run its own nested scroll inside an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Hidden until setData receives a non-empty list.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                // The message is the same for every position; neither the tapped item nor data is
                // read.
                ErrorReporter.reportMessage("直播暂未开始");
            }
        });
    }

    public void setData(List<VideoListBean> data) {
        // A null or empty list never hides the view again. Visibility only ever moves from GONE to
        // VISIBLE here.
        if (!CollectionUtils.isEmpty(data)){
            setVisibility(VISIBLE);
        }
        // The field and the adapter are pointed at the same list, so both see the same items.
        this.data = data;
        adapter.setNewData(data);
    }

    public VideoCenterView(Context context) {
        super(context);
    }


    public VideoCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_list_center;
    }
}
