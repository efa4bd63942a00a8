/*
 * Supplies the coupon-order list. The base list group calls loadData with a page number, and this
 * view requests that page of coupon-package orders. It hands back the rows with the current and
 * last page numbers, so paging and load-more can go on from there.
 */
package com.taldetec.shuntai.main.page_min.coupon_order.view;

import android.content.Context;
import android.util.AttributeSet;

import app.api.ApiRequests;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.coupon.CouponShopOrder;
import com.taldetec.shuntai.tools.ErrorReporter;

import java.util.ArrayList;

import request.RequestCallback;

import coupon.CouponOrderAdapter;

import app.adapter.QuickAdapter;

import model.PageData;

/**
 * 优惠券订单列表
 */
public class CouporListView extends BaseLitsViewGroup {
    public CouporListView(Context context) {
        super(context);
    }

    public CouporListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouporListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }


    @Override
    protected QuickAdapter createAdapter() {
        // The adapter starts empty; rows arrive only through setPageData after a successful load.
        return new CouponOrderAdapter(new ArrayList<CouponShopOrder>());
    }

    /**
     * finishLoading runs first in both callbacks, so the loading state ends whether the request
     * fails, returns a non-200 code or succeeds. Only code 200 feeds rows into the list; any other
     * code just shows the server's message and leaves the current rows alone.
     */
    @Override
    protected void loadData(int page) {
        ApiRequests.requestCouponPackageOrderList(page).submit(new RequestCallback<ResponseData<PageData<CouponShopOrder>>>() {
            @Override
            public void onError(ERR err) {
                finishLoading();
            }

            @Override
            public void onSuccess(ResponseData<PageData<CouponShopOrder>> response) {
                finishLoading();
                if (response.getCode() == 200) {
                    setPageData(response.getContent().data, response.getContent().current_page, response.getContent().last_page);
                } else {
                    ErrorReporter.reportMessage(response.getMessage());
                }
            }
        });
    }


}
