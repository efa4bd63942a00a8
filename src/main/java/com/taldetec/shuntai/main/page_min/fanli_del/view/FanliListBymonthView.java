/*
 * Shows a paged, pull-to-refresh list of rebate records grouped by month, drawn by
 * FanliMonthAdapter. A caller sets the filters with search, which stores the PostSearchBean and
 * calls refresh. The base class then calls loadData with a page number, and later load-more calls
 * reuse the same stored filters. Each response goes to setPageData with its current and last page.
 * The whole content object is then forwarded to the listener with code 100, so a host can read the
 * other fields of the response.
 */
package com.taldetec.shuntai.main.page_min.fanli_del.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.fanli_bean.FanliBean;
import com.taldetec.shuntai.bean.fanli_bean.FanliYueRoot;
import com.taldetec.shuntai.bean.ywy.PostSearchBean;

import http.ApiCallback;

import fanliadapter.FanliMonthAdapter;

import http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.ApiResult;
import model.PageData;

import app.adapter.QuickAdapter;

import app.net.ApiRequests;

public class FanliListBymonthView extends BaseLitsViewGroup {
    /**
     * Filters used for every page request; kept between loads so load-more pages are fetched with
     * the same filters as the first page, and replaced only by search.
     */
    private PostSearchBean searchBean;

    public FanliListBymonthView(Context context) {
        super(context);
    }

    public FanliListBymonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanliListBymonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected int getBackgroundColor() {
        return getContext().getColor(R.color.transparent);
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
        return new FanliMonthAdapter(new ArrayList<>());
    }

    /**
     * Replaces the whole query and reloads through refresh. A null argument is turned into an
     * empty PostSearchBean on the next load.
     */
    public void search(PostSearchBean searchBean) {
        this.searchBean = searchBean;
        refresh();
    }

    @Override
    protected void loadData(int pageNum) {
        // Created lazily so that a load before any search sends the bean's default field values
        // instead of failing on null.
        if (searchBean == null) {
            searchBean = new PostSearchBean();
        }
        String url = "https://api.shop.example//api/rebate/byMonth";
        // Every filter is sent on each request, with the page number chosen by the base class and
        // a fixed page size of 20.
        Map<String, Object> params = new HashMap<>();
        params.put("order_number", searchBean.order_ddh);
        params.put("start_time", searchBean.start_time);
        params.put("end_time", searchBean.end_time);
        params.put("time", searchBean.yue_time);
        params.put("page", pageNum);
        params.put("page_size", 20);

        ApiRequests.getWithParams(params, url, new ApiCallback<ApiResult<FanliYueRoot<FanliBean>>>(getContext()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<FanliYueRoot<FanliBean>>> response) {
                // content.data carries the rows together with current_page and last_page, and all
                // three are passed to setPageData before the listener gets the full content.
                PageData pageData = response.body().content.data;
                setPageData(pageData.data, pageData.current_page, pageData.last_page);
                getListener().onViewChange(100,response.body().content);
            }

            @Override
            public void onFinish() {
                // Ends the refresh or load-more state once the request is over.
                finishLoading();
            }
        });
    }
}
