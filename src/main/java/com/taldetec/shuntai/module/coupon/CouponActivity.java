/*
 * Lists the coupons the account may take and lets a tap take one. initView makes the adapter over
 * the shared coupons list, initListener hooks taps to it, and initData starts load. load replaces
 * the list's contents in place and notifies the adapter, so the adapter and the list must stay the
 * same objects. Taking a coupon sends the single-take request and then reloads the whole list,
 * which is how a newly taken coupon comes to show as taken.
 */
package com.taldetec.shuntai.module.coupon;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.base.PageResult;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.min_bean.CouponItem;
import com.taldetec.shuntai.tools.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CouponAdapter;
import app.adapter.QuickAdapter;
import app.api.ApiRequests;
import request.RequestCallback;

/**
 * The coupon centre: the coupons the account may take, those taken marked; a tap on one not yet
 * taken takes it.
 */
public class CouponActivity extends BaseXActivity {

    /**
     * Owned by the activity and shared with the adapter; it is cleared and refilled, never
     * replaced.
     */
    private final List<CouponItem> coupons = new ArrayList<>();
    private CouponAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("领券中心");
        adapter = new CouponAdapter(coupons);
        RecyclerView recycler = findViewById(R.id.coupon_re);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter quickAdapter, View view, int position) {
                // A receive value of 1 marks a coupon already taken; any other value, 0 included,
                // lets the tap take it.
                if (coupons.get(position).getReceive() != 1) {
                    take(coupons.get(position));
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        load();
    }

    private void load() {
        // Only page 1 is fetched; a code other than 200 leaves the current list as it was.
        ApiRequests.requestCouponHomePage(1).submit(new RequestCallback<ResponseData<PageResult<CouponItem>>>() {
            @Override
            public void onSuccess(ResponseData<PageResult<CouponItem>> data) {
                if (data.getCode() == 200) {
                    coupons.clear();
                    coupons.addAll(data.getContent().getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void take(CouponItem coupon) {
        ApiRequests.requestGetCouponSingle(String.valueOf(coupon.getId())).submit(new RequestCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode() != 200) {
                    ErrorReporter.reportMessage(data.getMessage());
                }
                // Reloads whether or not the take succeeded, so the marks follow the server after
                // either outcome; a failure also shows the server's message first.
                load();
            }
        });
    }
}
