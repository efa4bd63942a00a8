/*
 * Lists coupons that can be bought with points, as a pull-to-refresh list backed by a
 * CouponAdapter. loadData ignores its page argument and fetches the whole exchange list in one
 * request. On code 200 it writes the user's point total into the TextView passed to setTextView,
 * copies that total into each item, and hands the list to setPageData. Load more is off, so the
 * list only ever holds this single result.
 */
package com.taldetec.shuntai.main.page_min.duihuan_coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.GdelConpen;

import java.util.ArrayList;

import app.api.ApiRequests;
import app.ui.coupon.CouponAdapter;

import request.RequestCallback;

import app.adapter.QuickAdapter;

import model.PageData;

public class DuihListView extends BaseLitsViewGroup {
    /**
     * Optional balance display supplied from outside; while it is null the balance is simply not
     * shown.
     */
    private TextView tvJifen;

    @Override
    protected QuickAdapter createAdapter() {
        // Starts empty; items arrive only through setPageData.
        return new CouponAdapter(new ArrayList());
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }

    @Override
    protected int getBackgroundColor() {
        // Context.getColor(int) needs API level 23 or higher.
        return getContext().getColor(R.color.C7);
    }

    public DuihListView(Context context) {
        super(context);
    }

    public DuihListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DuihListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView view) {
        tvJifen = view;
    }

    @Override
    protected void loadData(int page) {
        ApiRequests.requestExchangeCouponList()
                .submit(new RequestCallback<ResponseData<PageData<GdelConpen>>>() {
                    @Override
                    public void onFailure(ERR err) {
                        // finishLoading runs on both paths so the refresh indicator stops even
                        // when the request fails.
                        finishLoading();
                    }

                    @Override
                    public void onSuccess(ResponseData<PageData<GdelConpen>> data) {
                        // On a non-200 code loading stops but the current items stay as they were.
                        finishLoading();
                        if (data.getCode() == 200) {
                            // Any exception here, for example from null content or a null item
                            // list, replaces the list with an empty one.
                            try {
                                if (tvJifen != null) {
                                    tvJifen.setText(data.getContent().userPoints + "");
                                }
                                // each item keeps the user's balance so it can be compared with its price
                                for (int i = 0; i < data.getContent().data.size(); i++) {
                                    // With userPoints 500, every coupon gets my_points 500, which
                                    // the screen later compares with that coupon's points.
                                    data.getContent().data.get(i).my_points = data.getContent().userPoints;
                                }
                                setPageData(data.getContent().data, 0, 0);
                            } catch (Exception e) {
                                setPageData(new ArrayList<>(), 0, 0);
                            }
                        }
                    }
                });
    }
}
