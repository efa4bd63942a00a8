/*
 * Lists campaigns in a FullListView and opens FullDelActivity for the row whose go button is
 * tapped, passing that row's FullListBean. Loading starts in initView, where refresh is called
 * right after the list is found and before listeners are set.
 */
package com.taldetec.shuntai.main.page_home.full_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.home_bean.FullListBean;
import com.taldetec.shuntai.main.page_home.full_list.view.FullListView;

import app.adapter.QuickAdapter;

public class FullListActivity extends BaseXActivity {
    private FullListView listView;


    public static void start(Context context) {
        Intent intent = new Intent(context, FullListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setImmersive(true);
        setTitleText("满赠活动");
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.listView.getAdapter().setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                // Only taps on the re_fl_go child view are handled; taps on other child views in
                // the row do nothing.
                if (view.getId() == R.id.re_fl_go) {
                    // The cast relies on the adapter's data holding FullListBean rows, and the
                    // bean at the tapped position is passed whole to the detail page.
                    FullListBean fullListBean = (FullListBean) FullListActivity.this.listView.getAdapter().getData().get(position);
                    FullDelActivity.start(FullListActivity.this, fullListBean);
                }
            }
        });
    }


    @Override
    protected void initView() {
        super.initView();
        this.listView = (FullListView) findViewById(R.id.full_list_view);
        this.listView.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_list;
    }
}
