/*
 * A paged rebate goods list that filters by a keyword. setKeyWords stores the text and refreshes
 * the list, and the base list then calls loadData with a page number. Each request sends that
 * number, a page size of 30 and the current keywords, so later pages keep the same filter. On
 * success the page goes to setPageData and the registered view-change listener is notified with
 * 100, which the search activity uses to update its rebate tip.
 */
package com.taldetec.shuntai.main.page_home.fanli_list;

import android.content.Context;
import android.util.AttributeSet;

import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.tools.ErrorReporter;

import app.net.ApiRequests;

import com.taldetec.shuntai.main.page_home.home.more.GoodsListAdapter;

import http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapter.QuickAdapter;

import model.ApiResult;
import com.taldetec.shuntai.bean.base.PageResult;

import http.ApiCallback;

public class FanliCoudanListView extends BaseLitsViewGroup {
    /**
     * Read on every loadData, including load-more pages. Change it through setKeyWords so that the
     * list is refreshed.
     */
    public String keyWords = "";

    public FanliCoudanListView(Context context) {
        super(context);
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
    protected QuickAdapter createAdapter() {
        // The adapter starts with no rows; in this class rows arrive only through setPageData.
        return new GoodsListAdapter(new ArrayList());
    }

    public void setKeyWords(String keyWords){
        this.keyWords=keyWords;
        refresh();
    }

    @Override
    protected void loadData(int pageNumber) {
        Map<String, Object> map = new HashMap<>();
        // For example, loading the second page after searching "tea" sends pageNumber=2,
        // pageSize=30 and keyWords="tea".
        map.put("pageNumber", pageNumber);
        map.put("pageSize", 30);
        map.put("keyWords", keyWords);
        ApiRequests.getWithParams(map, "https://shop.example//api/rebate/goodsList", new ApiCallback<ApiResult<PageResult<Goods>>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish ends the loading state in addition to onError, so a request that
                // completes does not leave the list loading.
                FanliCoudanListView.this.finishLoading();
            }

            @Override
            public void onError(HttpResponse<ApiResult<PageResult<Goods>>> response) {
                // onError marks the list empty when it holds no rows and ends loading. onFailure
                // reports the body's message and marks the list empty the same way.
                FanliCoudanListView.this.setIsEmpty(FanliCoudanListView.this.getAdapter().getItemCount() == 0);
                FanliCoudanListView.this.finishLoading();
            }

            @Override
            public void onFailure(HttpResponse<ApiResult<PageResult<Goods>>> response) {
                ErrorReporter.reportMessage(response.body().message);
                FanliCoudanListView.this.setIsEmpty(FanliCoudanListView.this.getAdapter().getItemCount() == 0);
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<PageResult<Goods>>> response) {
                // The page number and total page count come from the response body, not from the
                // requested pageNumber.
                FanliCoudanListView.this.setPageData(response.body().content.list, response.body().content.pageNumber, response.body().content.totalPage);
                FanliCoudanListView.this.getListener().onViewChange(100);
                FanliCoudanListView.this.setIsEmpty(false);
            }
        });
    }

    public FanliCoudanListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanliCoudanListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
