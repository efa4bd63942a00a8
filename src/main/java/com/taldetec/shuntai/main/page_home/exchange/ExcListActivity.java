/*
 * Shows a goods list for an exchange campaign: a GoodsWords query is built with fixed column and
 * label values and handed to a GoodsAutoListView, which does the loading, while taps on child
 * views inside a row are passed to GoodsActions along with the list's adapter. The list view is
 * looked up in initView and then used by initData() and initListener, so both rely on initView
 * having run first.
 */
package com.taldetec.shuntai.main.page_home.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.common.GoodsWords;
import com.taldetec.shuntai.main.page_home.goods_list.view.GoodsAutoListView;
import com.taldetec.shuntai.tools.item.GoodsActions;

import app.adapter.QuickAdapter;

public class ExcListActivity extends BaseXActivity {
    private GoodsAutoListView goodsListView;
    private GoodsWords goodsWords;

    public static void start(Context context) {
        Intent intent = new Intent(context, ExcListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Only the title is set in the Bundle overload; the query is built in the no-argument
        // initData.
        setTitleText("换购活动");
    }

    @Override
    protected void initData() {
        super.initData();
        this.goodsWords = new GoodsWords();
        // columnType and customizedLabel are both set to 15 before setData, so the list's first
        // query already carries them.
        this.goodsWords.columnType = 15;
        this.goodsWords.customizedLabel = 15;
        this.goodsListView.setData(this.goodsWords);
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.goodsListView.getAdapter().setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                GoodsActions.onItemChildClick(ExcListActivity.this, ExcListActivity.this.goodsListView.getAdapter(), view, position);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        this.goodsListView = (GoodsAutoListView) findViewById(R.id.exc_goods_view);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_exc_list;
    }
}
