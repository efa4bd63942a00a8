/*
 * Lists goods in pages, with pull-to-refresh and load-more, for either a home navigation entry or
 * a ready search filter. Both setData overloads store the GoodsWords filter and then call refresh.
 * Each page then takes two requests: loadData posts the search query for that page, which returns
 * goods ids plus paging info. loadGoods then posts those ids to fetch the full Goods objects and
 * passes them to setPageData. Both error paths keep any goods already shown and mark the list
 * empty only if nothing has loaded.
 */
package com.taldetec.shuntai.main.page_home.home.more;

import android.content.Context;
import android.util.AttributeSet;

import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.common.GoodsWords;
import com.taldetec.shuntai.bean.common.HomeNav;
import com.taldetec.shuntai.bean.common.ListGoodsKey;
import com.taldetec.shuntai.bean.common.PostGoods;
import com.taldetec.shuntai.bean.goods.Goods;

import java.util.ArrayList;
import java.util.List;

import http.ApiCallback;

public class MoreListView extends BaseLitsViewGroup {
    public MoreListView(Context context) {
        super(context);
    }

    public MoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
    protected app.adapter.QuickAdapter createAdapter() {
        return new GoodsListAdapter(new ArrayList<>());
    }

    /**
     * Set by either setData overload, this filter is read by every page request, so it must be set
     * before the first load.
     */
    private GoodsWords goodsWords;
    private HomeNav homeNav;

    public void setData(HomeNav homeNav) {
        this.homeNav = homeNav;
        this.goodsWords = new GoodsWords();
        // TYPE 0 filters by the entry's package id. Any other value filters by its category id.
        // Only one of the two labels is set.
        if (homeNav.TYPE == 0) {
            goodsWords.customizedLabel = homeNav.PACKAGE_ID;
        } else {
            goodsWords.newCategoryLabelId = homeNav.CATEGORY_ID;
        }

        // Runs after goodsWords is set, because loadData reads it.
        refresh();
    }

    /** Lists the goods a ready search filter finds. */
    public void setData(GoodsWords goodsWords) {
        this.goodsWords = goodsWords;
        refresh();
    }

    @Override
    protected void loadData(int page) {
        app.net.ApiRequests.postJson(app.goods2.GoodsQueryBuilder.buildQuery(page, goodsWords), "https://mall.shop.example//api/goods/search/onCondition", new ApiCallback<model.ApiResult<ListGoodsKey>>(MyApp.getContext()) {
            @Override
            public void onSuccess(http.HttpResponse<model.ApiResult<ListGoodsKey>> httpResponse) {
                ListGoodsKey content = httpResponse.body().content;
                // The page number and total from the search reply are passed on, so paging follows
                // the server's values and not the page that was asked for.
                loadGoods(content.getList(), content.pageNumber, content.totalPage);
            }

            @Override
            public void onError(http.HttpResponse<model.ApiResult<ListGoodsKey>> httpResponse) {
                // Shows the empty state only when no earlier page is on screen, so a failed
                // load-more keeps the loaded goods.
                setIsEmpty(getAdapter().getItemCount() == 0);
                // Loading is ended here because no second request will follow to end it.
                finishLoading();
            }
        });
    }


    public void loadGoods(List<ListGoodsKey.Item> items, int pageNumber, int totalPage) {
        // Ids are sent as strings in the goodsIdList of the request body.
        List<String> goodsIds = new ArrayList<>();
        for (ListGoodsKey.Item item : items) {
            goodsIds.add(String.valueOf(item.getGoodsId()));
        }

        PostGoods pg = new PostGoods();
        pg.goodsIdList = goodsIds;

        String json = convert.BeanConverter.toJson(pg);
        app.net.ApiRequests.postJson(json, "https://mall.shop.example//api/goods/goodsInfo/list", new ApiCallback<model.ApiResult<List<Goods>>>(MyApp.getContext()) {
            @Override
            public void onFinish() {
                // This request ends loading from onFinish instead of calling finishLoading from
                // each branch.
                finishLoading();
            }

            @Override
            public void onSuccess(http.HttpResponse<model.ApiResult<List<Goods>>> httpResponse) {
                setIsEmpty(false);
                List<Goods> goodsList = httpResponse.body().content;
                // Uses the paging values from the search reply together with the details just
                // fetched.
                setPageData(goodsList, pageNumber, totalPage);
            }

            @Override
            public void onError(http.HttpResponse<model.ApiResult<List<Goods>>> httpResponse) {
                setIsEmpty(getAdapter().getItemCount() == 0);
                // Unlike a search failure, a failure here also shows the error message in a
                // dialog.
                dialog.DialogUtils.showMessage(MoreListView.this.getContext(), httpResponse.getError().getMessage());
            }
        });
    }

}
