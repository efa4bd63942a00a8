/*
 * Shows the user's coupon-package orders in a paged list and lets a row's pay control start
 * payment for that order. listView is null until initView sets it, so initListener and onResume
 * rely on initView having run first. Each resume reloads the list, so an order's state is current
 * after the user comes back from paying. The pay path passes order type 4, the same type the
 * coupon shop uses.
 */
package com.taldetec.shuntai.main.page_min.coupon_order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.coupon.CouponShopOrder;
import com.taldetec.shuntai.main.page_min.coupon_order.view.CouporListView;
import com.taldetec.shuntai.tools.CommonUtils;

import java.util.ArrayList;

import app.adapter.QuickAdapter;

/**
 * 优惠券订单
 */
public class CouponOrderActivity extends BaseXActivity {
    private CouporListView listView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_order;
    }


    @Override
    protected void onResume() {
        super.onResume();
        listView.refresh();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("");
    }

    @Override
    protected void initListener() {
        super.initListener();
        listView.getAdapter().setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.re_cpor_zhifu) {
                    //去支付
                    CouponShopOrder bean = (CouponShopOrder) listView.getAdapter().getData().get(position);
                    // total_amount is a string, and Double.parseDouble throws on null or
                    // non-numeric text, so a row must carry a numeric amount before it can be
                    // paid.
                    CommonUtils.requestPayOptionsV2(CouponOrderActivity.this, 4, bean.id + "", bean.order_number, Double.parseDouble(bean.total_amount), new ArrayList<>());
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        listView = findViewById(R.id.copor_list_view);
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponOrderActivity.class));
    }
}
