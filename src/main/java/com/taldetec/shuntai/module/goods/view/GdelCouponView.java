/*
 * Shows a horizontal row of coupons for a goods item and sends every tap to CouponActivity. The
 * view starts hidden. setData shows it and hands the list to the adapter only when the list is
 * non-empty; otherwise it hides the view. Both the header and any coupon item open the same
 * activity, with no coupon passed.
 */
package com.taldetec.shuntai.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.goods.CouponAdapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.min_bean.CouponItem;
import com.taldetec.shuntai.module.coupon.CouponActivity;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuickAdapter;

public class GdelCouponView extends BaseXViewGroup {
    private LinearLayout okLayout;
    private RecyclerView recyclerView;
    private CouponAdapter adapter;
    /**
     * Replaced by setData with the caller's list, which then backs the adapter.
     */
    private List<CouponItem> couponItems;

    public GdelCouponView(Context context) {
        super(context);
    }

    public GdelCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GdelCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData(Context context) {
        // Creates the list and adapter here, because initView attaches the adapter and
        // initListener registers its click handler.
        couponItems = new ArrayList<>();
        adapter = new CouponAdapter(couponItems);
    }

    @Override
    public void initView() {
        super.initView();
        okLayout = findViewById(R.id.re_cop_okt);
        recyclerView = findViewById(R.id.re_cop_re);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        // Hidden until setData receives at least one coupon.
        setVisibility(GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
        okLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                CouponActivity.start(getContext());
            }
        });
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                // The tapped position is ignored; every item opens the same coupon screen.
                CouponActivity.start(getContext());
            }
        });
    }

    public void setData(List<CouponItem> lists) {
        // A null or empty list hides the view and returns before the adapter changes, so it keeps
        // the earlier coupons while hidden.
        if (CollectionUtils.isEmpty(lists)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The field and the adapter share the caller's list.
        couponItems = lists;
        adapter.setNewData(couponItems);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gdel_coupon;
    }
}
