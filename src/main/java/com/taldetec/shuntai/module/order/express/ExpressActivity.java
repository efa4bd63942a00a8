/*
 * Shows an order's shipping steps, one text line each. The request comes from the overridable
 * request hook, so a subclass can reuse the layout and rendering with another endpoint. The
 * protected start, which takes a screen class, keeps the orderNumber extra key the same for all of
 * them. initData() shows a loading state, submits the request, and hides the loading state on
 * success or error.
 */
package com.taldetec.shuntai.module.order.express;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import net.RequestModel;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.mod_bean.OrderShipping;

import java.util.List;

import app.api.ApiRequests;
import dialog.DialogUtils;
import request.RequestCallback;

/**
 * An order's logistics: the delivery steps of the order, one line each.
 */
public class ExpressActivity extends BaseXActivity {
    private LinearLayout lines;

    public static void start(Context context, String orderNumber) {
        start(context, ExpressActivity.class, orderNumber);
    }

    /**
     * Starts whichever screen class is given, with the order number under the key that initData
     * reads.
     */
    protected static void start(Context context, Class<?> screen, String orderNumber) {
        context.startActivity(new Intent(context, screen).putExtra("orderNumber", orderNumber));
    }

    /** The request for the steps shown. */
    protected RequestModel request(String orderNumber) {
        return ApiRequests.requestLogistics(orderNumber);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express;
    }

    @Override
    protected void initView() {
        lines = findViewById(R.id.express_lines);
    }

    @Override
    protected void initData() {
        showLoading();
        request(getIntent().getStringExtra("orderNumber")).submit(new RequestCallback<ResponseData<List<OrderShipping>>>() {
            @Override
            public void onSuccess(ResponseData<List<OrderShipping>> data) {
                hideLoading();
                // A non-200 code shows the server's message and adds no lines.
                if (data.getCode() != 200) {
                    DialogUtils.showToast(ExpressActivity.this, data.getMessage());
                    return;
                }
                for (OrderShipping step : data.getContent()) {
                    TextView line = new TextView(ExpressActivity.this);
                    // Each line reads the time, two spaces, then the info text.
                    line.setText(step.time + "  " + step.info);
                    lines.addView(line);
                }
            }

            @Override
            public void onError(ERR err) {
                hideLoading();
            }
        });
    }
}
