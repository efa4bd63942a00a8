package com.taldetec.shuntai.module.order;

import android.content.Context;

import net.RequestModel;
import com.taldetec.shuntai.module.order.express.ExpressActivity;

import app.api.ApiRequests;

/**
 * An order's delivery route: the shipping steps of the order, shown as the logistics are.
 */
public class OrderXluActivity extends ExpressActivity {

    public static void start(Context context, String orderNumber) {
        start(context, OrderXluActivity.class, orderNumber);
    }

    @Override
    protected RequestModel request(String orderNumber) {
        return ApiRequests.requestOrderShipping(orderNumber);
    }
}
