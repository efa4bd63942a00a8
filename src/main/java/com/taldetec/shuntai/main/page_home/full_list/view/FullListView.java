/*
 * Shows the campaign list: loadData asks for one page at a time, and pageCallback feeds
 * FullListBean rows to the adapter built in createAdapter, which fills each row.
 */
package com.taldetec.shuntai.main.page_home.full_list.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.home_bean.FullListBean;
import com.taldetec.shuntai.tools.TimeUtils;

import java.util.ArrayList;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;
import app.api.ApiRequests;

/**
 * The buy-and-get campaigns, page by page: each its name, time window and description, and a go
 * button (re_fl_go) for the host.
 */
public class FullListView extends BaseLitsViewGroup {

    public FullListView(Context context) {
        super(context);
    }

    public FullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected QuickAdapter createAdapter() {
        return new QuickAdapter<FullListBean, ViewStateCallback>(R.layout.re_full_list, new ArrayList<>()) {
            @Override
            protected void convert(ViewStateCallback helper, FullListBean item) {
                helper.setText(R.id.re_fl_name, item.name);
                // Both ends go through TimeUtils.formatTime and are joined by " - ", giving start
                // and end on one line.
                helper.setText(R.id.re_fl_time, TimeUtils.formatTime(item.start_time) + " - " + TimeUtils.formatTime(item.end_time));
                helper.setText(R.id.re_fl_msg, item.describe);
                // Registering the go button as a child click sends its taps to the adapter's
                // child-click listener, which the host sets. No click is registered here for the
                // rest of the row.
                helper.addOnClickListener(R.id.re_fl_go);
            }
        };
    }

    @Override
    protected void loadData(int page) {
        ApiRequests.requestFullCombinationList(page).submit(pageCallback(FullListBean.class));
    }
}
