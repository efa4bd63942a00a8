/*
 * Paged list of VIP opening records built on BaseLitsViewGroup, with both pull-to-refresh and
 * load-more switched on. For each page number the base class asks for, loadData requests that
 * page. On a 200 code it passes the page's items, along with current_page and last_page, to
 * setPageData.
 */
package com.taldetec.shuntai.main.page_min.vip.view;

import android.content.Context;
import android.util.AttributeSet;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.vip_bean.VipktingBean;

import app.api.ApiRequests;
import app.vip.adapter.VipKaitongAdapter;

import java.util.ArrayList;

import request.RequestCallback;

import app.adapter.QuickAdapter;

import model.PageData;

public class VipKtListView extends BaseLitsViewGroup {

    public VipKtListView(Context context) {
        super(context);
    }

    public VipKtListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipKtListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void loadData(int page) {
        // The page number from the base class is passed unchanged to requestVipRecord.
        ApiRequests.requestVipRecord(page).submit(new RequestCallback<ResponseData<PageData<VipktingBean>>>(){
            @Override
            public void onSuccess(ResponseData<PageData<VipktingBean>> data) {
                // finishLoading runs on success, on a non-200 code and on error, so the refresh and
                // load-more indicators always stop.
                finishLoading();
                // A non-200 response adds no rows and leaves the list as it was.
                if(data.getCode()==200){
                    setPageData(data.getContent().data,data.getContent().current_page,data.getContent().last_page);
                }
            }

            @Override
            public void onError(ERR err) {
               finishLoading();
            }
        });
    }

    @Override
    protected QuickAdapter createAdapter() {
        // The adapter starts empty; rows arrive only through setPageData.
        return new VipKaitongAdapter(new ArrayList<>());
    }
}
