/*
 * Coupon shop list that loads the coupon package index and fills its adapter from the first
 * package returned. On the first successful load it attaches a title header and a message footer
 * and fills them from that package. Each response first ends the loading state. On success the
 * package's coupons go to the adapter and the whole package is passed to the listener. A failed
 * request only ends loading, and a non-200 code reports the server message.
 */
package com.taldetec.shuntai.main.page_min.coupon_shop.view;

import android.content.Context;
import android.util.AttributeSet;

import app.api.ApiRequests;
import app.coupon.CouponShopAdapter;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.coupon.CouponShopBean;
import com.taldetec.shuntai.tools.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import request.RequestCallback;

import app.adapter.QuickAdapter;

import logging.ErrorLogger;

public class CoushopListView extends BaseLitsViewGroup {
    public CoushopListView(Context context) {
        super(context);
    }

    public CoushopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoushopListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected QuickAdapter createAdapter() {
        return new CouponShopAdapter(new ArrayList());
    }

    @Override
    protected void loadData(int pager) {
        // The pager argument is not sent, so every load requests the same package index.
        ApiRequests.requestCouponPackageIndex().submit(new RequestCallback<ResponseData<List<CouponShopBean>>>() {
            @Override
            public void onError(ERR err) {
                finishLoading();
            }

            @Override
            public void onSuccess(ResponseData<List<CouponShopBean>> data) {
                finishLoading();
                if (data.getCode() == 200) {
                    try {
                        // Only the first package is shown. An empty content list throws here and
                        // ends in the catch below, which logs the error.
                        CouponShopBean bean = data.getContent().get(0);
                        CoushopListTopView topView = null;
                        CoushopListButView butView = null;
                        // The header and footer are added only when no header exists yet, so the
                        // title and messages are set only on that first load. On later loads both
                        // locals stay null and the existing views keep their first values.
                        if (getAdapter().getHeaderLayoutCount() == 0) {
                            topView = new CoushopListTopView(getContext());
                            butView = new CoushopListButView(getContext());
                            getAdapter().addHeaderView(topView);
                            getAdapter().addFooterView(butView);
                        }
                        if (topView != null) {
                            topView.setTitle(bean.name);
                        }
                        if (butView != null) {
                            butView.setMsg(bean.des);
                        }
                        setPageData(bean.coupon_info, 0, 0);
                        // Passes the whole package to the listener with event code 100. A missing
                        // listener would also end in the catch.
                        getListener().onViewChange(100, bean);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                } else {
                    // Any non-200 code shows the server message and leaves the list data
                    // unchanged.
                    ErrorReporter.reportMessage(data.getMessage());
                }
            }
        });
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }
}
