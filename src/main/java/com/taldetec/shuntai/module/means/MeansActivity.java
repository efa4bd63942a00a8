/*
 * Shows one kind of asset chosen by the int type extra: 8 for coupons, 2 for points, 5 for red
 * packets, and any other value, 0 included, for the balance. initData(Bundle) reads the type, sets
 * the title and picks the adapter. initView then attaches that adapter, so it relies on the first
 * step having run. initData() sends two requests: one for the totals, from which it shows the
 * field matching the type, and one for the rows. The rows are either unused coupons for
 * CouponAdapter or records of that type for LogAdapter, and both responses go through showRows.
 */
package com.taldetec.shuntai.module.means;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.min_bean.AssetLog;
import com.taldetec.shuntai.bean.min_bean.CouponItem;
import com.taldetec.shuntai.bean.user_bean.AssetsBean;
import com.taldetec.shuntai.tools.ErrorReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.CouponAdapter;
import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;
import app.api.ApiRequests;
import model.PageData;
import request.RequestCallback;

/**
 * My assets of one kind, by the type it is started with: the amount held, and the coupons not used
 * yet (8) or the records of the balance (0), points (2) or red packets (5).
 */
public class MeansActivity extends BaseXActivity {
    /**
     * The only type that lists coupons instead of records.
     */
    private static final int COUPON = 8;

    /**
     * Defaults to 0 when the extra is missing, which shows the balance.
     */
    private int type;
    private TextView amountText;
    private RecyclerView recycler;
    /**
     * Declared raw so either adapter fits; showRows relies on it matching the rows that the chosen
     * request returns.
     */
    private QuickAdapter adapter;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MeansActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_means;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        // Same mapping as the amount below, so 3 or 7, for example, also get the balance title.
        setTitleText(type == COUPON ? "优惠券" : type == 2 ? "积分" : type == 5 ? "红包" : "余额");
        adapter = type == COUPON ? new CouponAdapter(new ArrayList<>()) : new LogAdapter();
    }

    @Override
    protected void initView() {
        amountText = findViewById(R.id.means_amount);
        recycler = findViewById(R.id.means_list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        ApiRequests.requestAllAmount().submit(new RequestCallback<ResponseData<AssetsBean>>() {
            @Override
            public void onSuccess(ResponseData<AssetsBean> data) {
                if (data.getCode() == 200) {
                    AssetsBean assets = data.getContent();
                    // Nothing is shown on a non-200 code; the amount stays as the layout has it.
                    amountText.setText(type == COUPON ? assets.coupon : type == 2 ? assets.point
                            : type == 5 ? assets.hongbao : assets.balance);
                }
            }
        });
        if (type == COUPON) {
            ApiRequests.requestCouponAssets(0, 0).submit(new RequestCallback<ResponseData<PageData<CouponItem>>>() {
                @Override
                public void onSuccess(ResponseData<PageData<CouponItem>> data) {
                    showRows(data);
                }
            });
        } else {
            // The record request takes a list of types; only this screen's single type is sent.
            ApiRequests.requestUseLog(0, Collections.singletonList(type)).submit(new RequestCallback<ResponseData<PageData<AssetLog>>>() {
                @Override
                public void onSuccess(ResponseData<PageData<AssetLog>> data) {
                    showRows(data);
                }
            });
        }
    }

    /** Shows the rows of the first page; a failure shows the server's message. */
    @SuppressWarnings("unchecked")
    private void showRows(ResponseData<? extends PageData<?>> data) {
        if (data.getCode() == 200) {
            // The raw adapter accepts the wildcard list. Coupon pages reach CouponAdapter and log
            // pages reach LogAdapter, because the request and the adapter were both chosen from
            // the same type.
            adapter.setNewData(data.getContent().data);
        } else {
            ErrorReporter.reportMessage(data.getMessage());
        }
    }

    /** A record: what it was for, when, and the signed amount. */
    private static class LogAdapter extends QuickAdapter<AssetLog, ViewStateCallback> {
        LogAdapter() {
            super(R.layout.re_means_log, new ArrayList<>());
        }

        @Override
        protected void convert(ViewStateCallback helper, AssetLog item) {
            helper.setText(R.id.means_log_remark, item.remark);
            helper.setText(R.id.means_log_time, item.create_time);
            // The amount is shown as the server sends it, sign included.
            helper.setText(R.id.means_log_amount, item.amount);
        }
    }
}
