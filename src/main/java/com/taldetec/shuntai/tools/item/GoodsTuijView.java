/*
 * Shows a non-refreshable list of recommended goods fetched from a promotion endpoint, and stays
 * hidden until the request returns items. initData hides the view. initView turns off nested
 * scrolling, routes item child clicks to GoodsActions, and then calls refresh(). loadData sends
 * the request; its callback fills the adapter, adds a top header once, and sets visibility by
 * whether any goods came back, while an error hides the view.
 */
package com.taldetec.shuntai.tools.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.tools.CollectionUtils;

import app.goods.GoodsAdapter;
import http.HttpResponse;
import app.net.ApiRequests;

import app.adapter.QuickAdapter;
import model.ApiResult;
import model.PageData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.ApiCallback;

public class GoodsTuijView extends BaseLitsViewGroup {
    public GoodsTuijView(Context context) {
        super(context);
    }

    public GoodsTuijView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsTuijView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        setVisibility(GONE);
    }

    @Override
    protected boolean isRefreshable() {
        return false;
    }

    @Override
    protected QuickAdapter createAdapter() {
        return new GoodsAdapter(new ArrayList<>()) ;
    }

    @Override
    protected int getBackgroundColor() {
        return getContext().getColor(R.color.transparent);
    }

    @Override
    public void initView() {
        super.initView();
        // With nested scrolling disabled, the list does not take part in nested scrolling with its
        // enclosing scroll container.
        getRecycler().setNestedScrollingEnabled(false);
        getAdapter().setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                GoodsActions.onItemChildClick(getContext(), getAdapter(), view, position);
            }
        });
        refresh();
    }


    @Override
    protected void loadData(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("client_type", 1);
        // pageNumber and pageSize are fixed, so the page argument has no effect on what is
        // fetched: each call asks for the first 20 items.
        map.put("pageNumber", 1);
        map.put("type", 1);
        map.put("pageSize", 20);
        ApiRequests.getWithParams(map, "https://shop.example//api/promotion/ad/intact/recommended_floor", new ApiCallback<ApiResult<PageData<Goods>>>(getContext()) {
            @Override
            public void onFinish() {
                finishLoading();
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<PageData<Goods>>> response) {
                List<Goods> cartGoods = response.body().content.data;
                // The list goes to setPageData before the header check, so an empty or null result
                // is still passed on and the view is then hidden below.
                setPageData(cartGoods, 0, 0);
                // Checking the header count keeps repeated loads from stacking a second top
                // header.
                if (cartGoods != null && cartGoods.size() > 0 && getAdapter().getHeaderLayoutCount() == 0) {
                    getAdapter().addHeaderView(getTopView());
                }
                setVisibility(CollectionUtils.isEmpty(cartGoods) ? GONE : VISIBLE);
            }

            @Override
            public void onError(HttpResponse<ApiResult<PageData<Goods>>> response) {
                super.onError(response);
                setVisibility(GONE);
            }
        });
    }

    private View getTopView() {
        return FrameLayout.inflate(getContext(), R.layout.view_tuij_top, null);
    }
}
