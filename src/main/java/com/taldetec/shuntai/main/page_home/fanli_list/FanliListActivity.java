/*
 * Shows the rebate goods list without search. initData() starts the first load with refresh, and
 * child taps in rows are passed to GoodsActions with the list's adapter. The title, back button
 * and immersive mode are set in the Bundle overload. The list found in initView must exist before
 * initData() and initListener use it.
 */
package com.taldetec.shuntai.main.page_home.fanli_list;

import android.os.Bundle;
import android.view.View;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.tools.item.GoodsActions;

import app.adapter.QuickAdapter;

public class FanliListActivity extends BaseXActivity {
    private FanliListView listView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("返利专区");
        setBackVisible(true);
        setImmersive(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // No keyword is involved here; refresh alone starts FanliListView loading its pages.
        this.listView.refresh();
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.listView.getAdapter().setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                GoodsActions.onItemChildClick(FanliListActivity.this, FanliListActivity.this.listView.getAdapter(), view, position);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        this.listView = (FanliListView) findViewById(R.id.fanli_list_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fanli_list;
    }
}
