/*
 * Lists goods for a cart popup through a two-step request. loadData posts the page number and
 * GoodsWords criteria to a condition search whose result carries goods ids and paging.
 * loadGoodsInfo then posts those ids to a goods-info request and hands the returned beans to
 * setPageData. setData must supply the criteria before any load runs. Loading ends either through
 * the detail request or when the search itself fails.
 */
package com.taldetec.shuntai.main.page_cart.cart_view;

import android.content.Context;
import android.util.AttributeSet;

import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.cart_bean.CartZhepBean;
import com.taldetec.shuntai.bean.common.GoodsWords;
import com.taldetec.shuntai.bean.common.ListGoodsKey;
import com.taldetec.shuntai.bean.common.PostGoods;

import cart.adapter.CartZhepAdapter;
import http.HttpResponse;
import dialog.DialogUtils;
import http.ApiCallback;
import convert.BeanConverter;
import app.goods2.GoodsQueryBuilder;
import app.net.ApiRequests;
import model.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class CartZhenpinListView extends BaseLitsViewGroup {

    /**
     * Search criteria. Both requests read this field, and it is null until setData is called.
     */
    private GoodsWords goodsWords;

    public CartZhenpinListView(Context context) {
        super(context);
    }

    @Override
    protected app.adapter.QuickAdapter createAdapter() {
        return new CartZhepAdapter(new ArrayList<>());
    }

    // Loads the full goods details for the ids found by the search page
    public void loadGoodsInfo(List<ListGoodsKey.Item> list, int pn, int totalPage) {
        // Ids are sent as strings in the order the search returned them. An empty page still posts
        // an empty id list.
        List<String> goodsIds = new ArrayList<>();
        for (ListGoodsKey.Item item : list) {
            goodsIds.add(String.valueOf(item.getGoodsId()));
        }
        PostGoods postGoods = new PostGoods();
        postGoods.goodsIdList = goodsIds;
        postGoods.columnType = goodsWords.columnType;
        postGoods.customizedLabel = goodsWords.customizedLabel;
        ApiRequests.postJson(BeanConverter.toJson(postGoods), "https://shop.example//api/goods/goodsInfo/list", new ApiCallback<ApiResult<List<CartZhepBean>>>(MyApp.getInstance()) {
            @Override
            public void onFinish() {
                finishLoading();
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<List<CartZhepBean>>> response) {
                setIsEmpty(false);
                List<CartZhepBean> content = response.getData().content;
                // Paging comes from the search response passed in by loadData, not from this
                // detail request.
                setPageData(content, pn, totalPage);
            }

            @Override
            public void onFailure(HttpResponse<ApiResult<List<CartZhepBean>>> response) {
                // A failed detail load marks the list empty only when nothing is shown yet, so
                // earlier pages stay visible. It then shows the error message.
                setIsEmpty(getAdapter().getItemCount() == 0);
                DialogUtils.showMessage(CartZhenpinListView.this.getContext(), response.getError().getMessage());
            }
        });
    }

    public void setData(GoodsWords goodsWords) {
        this.goodsWords = goodsWords;
        // A null argument is stored, but no refresh runs.
        if (goodsWords != null) {
            refresh();
        }
    }

    @Override
    protected void loadData(int pageNumber) {
        ApiRequests.postJson(GoodsQueryBuilder.buildQuery(pageNumber, goodsWords), "https://shop.example//api/goods/search/onCondition", new ApiCallback<ApiResult<ListGoodsKey>>(MyApp.getInstance()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<ListGoodsKey>> response) {
                ListGoodsKey data = response.getData().content;
                // The search's own pageNumber and totalPage are forwarded, not the requested page
                // number.
                loadGoodsInfo(data.getList(), data.pageNumber, data.totalPage);
            }

            @Override
            public void onFailure(HttpResponse<ApiResult<ListGoodsKey>> response) {
                // When the search fails, loading has to end here, because loadGoodsInfo never
                // runs.
                setIsEmpty(getAdapter().getItemCount() == 0);
                finishLoading();
            }
        });
    }

    public CartZhenpinListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartZhenpinListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
