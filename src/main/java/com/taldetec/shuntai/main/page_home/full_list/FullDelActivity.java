/*
 * Detail page for one campaign bean. start puts a FullListBean into the intent and initData reads
 * it back. initView then uses it to give FullDelListView the campaign's ids and to fill in the
 * title, the time range and the description. Child taps in rows go to GoodsActions with the list's
 * adapter.
 */
package com.taldetec.shuntai.main.page_home.full_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.home_bean.FullListBean;
import com.taldetec.shuntai.main.page_home.full_list.view.FullDelListView;
import com.taldetec.shuntai.tools.TimeUtils;
import com.taldetec.shuntai.tools.item.GoodsActions;

import app.adapter.QuickAdapter;

public class FullDelActivity extends BaseXActivity {
    private FullDelListView listView;
    private TextView timeText;
    private TextView messageText;
    private FullListBean fullListBean;

    public static void start(Context context, FullListBean fullListBean) {
        Intent intent = new Intent(context, FullDelActivity.class);
        // The key must match the one read with getSerializableExtra in initData.
        intent.putExtra("FullListBean", fullListBean);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        setImmersive(true);
        // The bean is read here because initView uses it. This relies on initData running before
        // initView.
        this.fullListBean = (FullListBean) getIntent().getSerializableExtra("FullListBean");
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.listView.getAdapter().setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                // Child-view taps in rows are passed to GoodsActions with this activity, the
                // list's adapter and the row position.
                GoodsActions.onItemChildClick(FullDelActivity.this, FullDelActivity.this.listView.getAdapter(), view, position);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        this.listView = (FullDelListView) findViewById(R.id.fuld_list_view);
        this.timeText = (TextView) findViewById(R.id.fh_time);
        this.messageText = (TextView) findViewById(R.id.fh_msg);
        // All four steps share one try, so an exception stops the steps after it. For example, if
        // setIds throws, the title, time and description stay as the layout has them.
        try {
            this.listView.setIds(this.fullListBean);
            this.setTitleText(this.fullListBean.name);
            // The time line is a fixed label followed by start_time and end_time, each passed
            // through TimeUtils.formatTime and joined with " - ".
            this.timeText.setText("活动时间：" + TimeUtils.formatTime(this.fullListBean.start_time) + " - " + TimeUtils.formatTime(this.fullListBean.end_time));
            this.messageText.setText(this.fullListBean.describe);
        } catch (Exception e) {

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_del;
    }
}
