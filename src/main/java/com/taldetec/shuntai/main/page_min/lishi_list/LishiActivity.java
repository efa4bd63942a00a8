/*
 * Browsing-history screen. initView finds the list view and starts its first load, and initData
 * sets the title. initListener then opens the goods detail screen when a row's regmn_lyout child
 * is clicked, using the goods id held in that row's dataItem.
 */
package com.taldetec.shuntai.main.page_min.lishi_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.home_bean.GdelLsjl;
import com.taldetec.shuntai.module.goods.GoodsDetailActivity;
import com.taldetec.shuntai.tools.ErrorReporter;

import app.adapter.QuickAdapter;

public class LishiActivity extends BaseXActivity {

    public LishiListView listView;

    /**
     * Launches this screen from any context with no extras, since the screen needs none.
     */
    public static void start(Context context){
        Intent intent = new Intent(context ,LishiActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setTitleText("浏览记录");
    }

    @Override
    protected void initListener() {
        super.initListener();
        listView.getAdapter().setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View v, int posi) {

                // posi indexes the adapter's data list, which holds the flattened GdelLsjl rows
                // built by LishiListView.
                GdelLsjl dataItem = (GdelLsjl) listView.getAdapter().getData().get(posi);
                switch (v.getId()){
                    // Only clicks on the regmn_lyout child act. Clicks on any other child id match
                    // no case and do nothing.
                    case R.id.regmn_lyout:
                        // An id of 0 counts as no goods: a message is shown and no screen is
                        // opened.
                        if(dataItem.dataItem.getId() == 0){
                            ErrorReporter.reportMessage("未查询到商品信息");
                            return;
                        }

                        GoodsDetailActivity.start(LishiActivity.this
                                ,dataItem.dataItem.getId());
                        break;
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // initListener dereferences listView, so initView must run before it. refresh() starts
        // the first load straight away.
        listView = findViewById(R.id.lishi_list_view);
        listView.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lishi;
    }
}
