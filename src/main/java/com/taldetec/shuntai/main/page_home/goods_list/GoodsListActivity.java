/*
 * Receives a title and a search filter as intent extras, shows the title, and hands the decoded
 * filter to the list, which loads the goods. Taps on a card's child views go to GoodsActions
 * together with the list's own adapter. initListener and the no-argument initData both use the
 * list view that initView finds.
 */
package com.taldetec.shuntai.main.page_home.goods_list;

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
import convert.BeanConverter;

/**
 * The goods a search filter finds (search results, a brand's goods), titled with what was
 * searched. The filter travels as JSON under "words".
 */
public class GoodsListActivity extends BaseXActivity {

    private GoodsAutoListView listView;

    public static void start(Context context, String title, GoodsWords words) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra("title", title);
        // The filter travels as a JSON string and is read back with BeanConverter.fromJson into
        // the same class.
        intent.putExtra("words", BeanConverter.toJson(words));
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The Bundle variant only sets the title. The list is filled in the no-argument initData.
        setTitleText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.goods_list_view);
    }

    @Override
    protected void initListener() {
        listView.getAdapter().setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                GoodsActions.onItemChildClick(GoodsListActivity.this, listView.getAdapter(), view, position);
            }
        });
    }

    @Override
    protected void initData() {
        listView.setData((GoodsWords) BeanConverter.fromJson(getIntent().getStringExtra("words"), GoodsWords.class));
    }
}
