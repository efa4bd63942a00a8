/*
 * Screen around a ChongzListView of recharge orders. initData(Bundle) sets the title, initView
 * binds the list, and initData() asks the list to refresh, which relies on the list already being
 * bound.
 */
package com.taldetec.shuntai.main.page_min.chongz_order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.main.page_min.chongz_order.view.ChongzListView;

/**
 * 充值订单: the account's recharge orders, newest first.
 */
public class ChongzOrderActivity extends BaseXActivity {
    private ChongzListView listView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChongzOrderActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chongz_order;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("充值订单");
    }

    @Override
    protected void initView() {
        super.initView();
        listView = findViewById(R.id.chongz_list_view);
    }

    @Override
    protected void initData() {
        super.initData();
        listView.refresh();
    }
}
