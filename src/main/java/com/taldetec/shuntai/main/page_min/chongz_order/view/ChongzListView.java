/*
 * Feeds a paged list of recharge orders to its BaseLitsViewGroup base. createAdapter supplies an
 * empty RechargeAdapter, and loadData requests the given page and ends the loading state however
 * the request ends. On code 200 the rows, the current page number and the last page number go to
 * setPageData. Any other code reports the server message and adds nothing.
 */
package com.taldetec.shuntai.main.page_min.chongz_order.view;

import android.content.Context;
import android.util.AttributeSet;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.ChongzBean;
import com.taldetec.shuntai.tools.ErrorReporter;

import java.util.ArrayList;

import app.adapter.QuickAdapter;
import app.api.ApiRequests;
import app.recharge.RechargeAdapter;
import model.PageData;
import request.RequestCallback;

/**
 * The recharge orders, a page at a time.
 */
public class ChongzListView extends BaseLitsViewGroup {

    public ChongzListView(Context context) {
        super(context);
    }

    public ChongzListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChongzListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected QuickAdapter createAdapter() {
        return new RechargeAdapter(new ArrayList<>());
    }

    @Override
    protected void loadData(int page) {
        ApiRequests.requestRechargeOrders(page).submit(new RequestCallback<ResponseData<PageData<ChongzBean>>>() {
            @Override
            public void onError(ERR err) {
                // A failed request ends the loading state and leaves the list untouched.
                finishLoading();
            }

            @Override
            public void onSuccess(ResponseData<PageData<ChongzBean>> response) {
                // Called before the code check, so the loading state also ends for error codes.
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
