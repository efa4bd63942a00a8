/*
 * A paged rebate goods list with no filter. The base list calls loadData with a page number, and
 * each request sends that number and a page size of 30. On success, the rows are passed to
 * setPageData with the response's own page number and total page count. Loading ends both in
 * onFinish and in onError.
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

public class FanliListView extends BaseLitsViewGroup {
    public FanliListView(Context context) {
        super(context);
    }

    @Override
    protected QuickAdapter createAdapter() {
        // Rows start empty, and setPageData fills them after each successful request.
        return new GoodsListAdapter(new ArrayList());
    }

    @Override
    protected void loadData(int pageNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", pageNumber);
        // For page 3 the query is pageNumber=3 and pageSize=30; unlike the search list, no
        // keyWords key is sent.
        map.put("pageSize", 30);
        ApiRequests.getWithParams(map, "https://shop.example//api/rebate/goodsList", new ApiCallback<ApiResult<PageResult<Goods>>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                super.onFinish();
                // Calling finishLoading here as well as in onError ends the loading state once the
                // request completes.
                FanliListView.this.finishLoading();
            }

            @Override
            public void onError(HttpResponse<ApiResult<PageResult<Goods>>> response) {
                // Both onError and onFailure mark the list empty when it holds no rows. Only
                // onFailure reports the server's message.
                FanliListView.this.setIsEmpty(FanliListView.this.getAdapter().getItemCount() == 0);
                FanliListView.this.finishLoading();
            }

            @Override
            public void onFailure(HttpResponse<ApiResult<PageResult<Goods>>> response) {
                ErrorReporter.reportMessage(response.body().message);
                FanliListView.this.setIsEmpty(FanliListView.this.getAdapter().getItemCount() == 0);
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<PageResult<Goods>>> response) {
                FanliListView.this.setPageData(response.body().content.list, response.body().content.pageNumber, response.body().content.totalPage);
                // Unlike FanliCoudanListView, no view-change listener is notified after a page
                // loads.
                FanliListView.this.setIsEmpty(false);
            }
        });
    }

    public FanliListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanliListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
