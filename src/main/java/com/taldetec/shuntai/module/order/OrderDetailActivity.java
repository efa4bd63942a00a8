/*
 * Shows one order, found by the orderNumber extra. initData(Bundle) reads the number, and initView
 * mounts the goods component into its container through a fragment transaction. initData() then
 * fires two independent requests, one for the order's number and payable amount and one for its
 * goods, which may finish in either order. Failures of the order request are shown as toasts,
 * while a failed goods request leaves the goods area as it was.
 */
package com.taldetec.shuntai.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.OrderItem;
import com.taldetec.shuntai.bean.goods.OrderGoods;
import com.taldetec.shuntai.tools.PriceFormatter;

import java.util.List;

import app.api.ApiRequests;
import dialog.DialogUtils;
import order.OrderGoodsAdapter;
import request.RequestCallback;

/**
 * One order: its number, amount and goods (OrderGoodsAdapter).
 */
public class OrderDetailActivity extends BaseXActivity {
    private String orderNumber;
    private TextView numberText, priceText;
    /**
     * Added as a fragment in initView and later handed the goods; it must exist before the goods
     * response arrives.
     */
    private OrderGoodsAdapter goodsFragment;

    public static void start(Context context, String orderNumber) {
        context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("orderNumber", orderNumber));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra leaves this null, and the null is passed as is to both requests.
        orderNumber = getIntent().getStringExtra("orderNumber");
    }

    @Override
    protected void initView() {
        numberText = findViewById(R.id.order_detail_num);
        priceText = findViewById(R.id.order_detail_price);
        goodsFragment = OrderGoodsAdapter.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.order_detail_goods, goodsFragment).commit();
    }

    @Override
    protected void initData() {
        ApiRequests.requestOrderItem(orderNumber).submit(new RequestCallback<ResponseData<OrderItem>>() {
            @Override
            public void onSuccess(ResponseData<OrderItem> data) {
                if (data.getCode() == 200) {
                    // The number shown is the one the server returns, not the extra.
                    numberText.setText(data.getContent().getOrderNumber());
                    // The payable amount goes through PriceFormatter.formatYuan before display.
                    priceText.setText(PriceFormatter.formatYuan(data.getContent().getPayableAmount()));
                } else {
                    DialogUtils.showToast(OrderDetailActivity.this, data.getMessage());
                }
            }

            @Override
            public void onError(ERR err) {
                DialogUtils.showToast(OrderDetailActivity.this, err.msg);
            }
        });
        ApiRequests.requestTransactionGoods(orderNumber).submit(new RequestCallback<ResponseData<List<OrderGoods>>>() {
            @Override
            public void onSuccess(ResponseData<List<OrderGoods>> data) {
                if (data.getCode() == 200) {
                    // A non-200 code skips this, so the goods view keeps its initial state.
                    goodsFragment.setGoods(data.getContent());
                }
            }
        });
    }
}
