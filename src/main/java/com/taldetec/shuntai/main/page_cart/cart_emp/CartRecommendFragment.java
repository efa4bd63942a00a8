/*
 * Lists recommended goods in a two-column grid, under three selectable tabs of types 1, 2 and 3.
 * Tab taps, pull-to-refresh, load-more and taps on the empty view all call loadGoods. loadGoods
 * requests page pageNumber + 1, with 20 goods per page, for the current goodsType. Replies from a
 * type that is no longer selected are dropped by comparing the type captured at send time. The
 * page numbers the server returns drive the next request and whether load-more stays enabled. The
 * add button opens GoodsAddPop, and its changes are forwarded to the CartEmpView set through
 * setCartEmpView.
 */
package com.taldetec.shuntai.main.page_cart.cart_emp;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.cart_bean.CartButTitleInfo;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.main.page_home.goods_list.GoodsAddPop;
import com.taldetec.shuntai.module.goods.GoodsDetailActivity;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.ScreenUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.ApiResult;
import model.PageData;

import http.ApiCallback;

import app.net.ApiRequests;

import app.adapter.QuickAdapter;

import dialog.DialogUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class CartRecommendFragment extends BaseFragment {

    private RecyclerView goodsRecycler; // 推荐商品
    private CartGoodsAdapter goodsAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView titleRecycler; // 标题

    private CartTitleAdapter titleAdapter;
    private List<CartButTitleInfo> titles;

    /**
     * Holds the last page received; 0 means the next request asks for page 1. lastPage comes from
     * the server.
     */
    private int pageNumber = 0;
    private int lastPage = 0;
    /**
     * Starts at 0, but initData sets it to 1 to match the first tab.
     */
    private int goodsType = 0;

    private CartEmpView cartEmpView;

    public CartRecommendFragment() {
        // Required empty public constructor
    }


    public static  CartRecommendFragment newInstance( ) {
        Bundle args = new Bundle();
        CartRecommendFragment fragment = new CartRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart_but;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        goodsAdapter = new CartGoodsAdapter(new ArrayList<>());
        titles = new ArrayList<>();
        titles.add(new CartButTitleInfo("热销商品", 1));
        titles.add(new CartButTitleInfo("猜您喜欢", 2));
        titles.add(new CartButTitleInfo("常购清单", 3));
        // The first tab is preselected to match goodsType 1.
        titles.get(0).isChack = true;
        titleAdapter = new CartTitleAdapter(titles);
        goodsType = 1;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // Resetting the page makes the first visible load fetch page 1.
        pageNumber = 0;
        loadGoods();
    }

    private void hideEmpty() {
        findView(R.id.but_empty).setVisibility(View.GONE);
    }

    private void hideLoadingView() {
        findView(R.id.but_loading).setVisibility(View.GONE);
    }

    private void showEmpty() {
        findView(R.id.but_empty).setVisibility(View.VISIBLE);
        // The listener is set again each time the empty view is shown; a tap retries page 1 of the
        // current type.
        findView(R.id.but_empty).setOnClickListener(new SafeClickListener() {

            @Override
            protected void onSafeClick(View mView) {
                pageNumber = 0;
                loadGoods();
            }
        });
        // Hiding the loading view leaves only the empty view visible.
        hideLoadingView();
    }

    private void showLoadingView() {
        findView(R.id.but_loading).setVisibility(View.VISIBLE);
        hideEmpty();
    }


    public void loadGoods() {
        Map<String ,Object> mMap = new HashMap<>();
        mMap.put("client_type",1);
        // The server counts pages from 1: pageNumber 0 requests page 1, and after page 3 arrives,
        // load-more requests page 4.
        mMap.put("pageNumber",pageNumber + 1);
        mMap.put("type",goodsType);
        mMap.put("pageSize",20);
        // Snapshot of the type at send time. If a type-1 request is pending when the user switches
        // to tab 2, its reply finds requestType 1 and goodsType 2, and is dropped.
        final int requestType = goodsType;
        ApiRequests
                .getWithParams(mMap, "https://mall.example//api/promotion/ad/intact/recommended_floor",
                new ApiCallback<ApiResult<PageData<Goods>>>(getContext()) {
                    @Override
                    public void onFinish() {
                        // Stops both the refresh and load-more indicators, without checking
                        // requestType.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(HttpResponse<ApiResult<PageData<Goods>>> response) {
                        if (requestType != goodsType) {
                            return;
                        }
                        try {
                            if (response.body().code == 200) {
                                // An empty data list shows the empty view on any page, including a
                                // load-more page.
                                if (CollectionUtils.isEmpty(response.body().content.data)) {
                                    showEmpty();
                                } else {
                                    lastPage = response.body().content.last_page;
                                    pageNumber = response.body().content.current_page; // 当前页
                                    // Current page 2 of last page 2 turns load-more off; page 1 of
                                    // 3 keeps it on.
                                    if (pageNumber >= lastPage) {
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                    hideEmpty();
                                    hideLoadingView();
                                    List<Goods> gotDatas = response.body().content.data;
                                    // Page 1 replaces the grid's contents; later pages are
                                    // appended.
                                    if (pageNumber <= 1) {
                                        goodsAdapter.setNewData(gotDatas);
                                    } else {
                                        goodsAdapter.addData(gotDatas);
                                    }
                                }
                            } else {
                                // A non-200 code shows the server's message in a dialog and then
                                // the empty view.
                                DialogUtils.show(getContext(), response.body().message);
                                showEmpty();
                            }
                        } catch (Exception e) {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(HttpResponse<ApiResult<PageData<Goods>>> response) {
                        super.onError(response);
                        // Errors for a type that is no longer selected are ignored, so the current
                        // tab is not replaced by the empty view.
                        if (requestType == goodsType) {
                            showEmpty();
                        }
                    }
                });
    }

    /**
     * 设置空购物车视图
     */
    public void setCartEmpView(CartEmpView cartEmpView) {
        this.cartEmpView = cartEmpView;
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                // Single selection: all flags are cleared, the tapped tab is marked and its type
                // becomes goodsType. The loading view is then shown and page 1 of that type is
                // requested. The old goods stay in the grid until the new page 1 replaces them.
                for (int i = 0; i < titles.size(); i++) {
                    titles.get(i).isChack = false;
                }
                CartButTitleInfo be = titles.get(position);
                be.isChack = true;
                goodsType = be.type;
                titleAdapter.notifyDataSetChanged();
                showLoadingView(); // 显示加载
                pageNumber = 0;
                loadGoods();
            }
        });
        goodsAdapter.setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                // The goods is read from the adapter's current data at the tapped position.
                Goods mGoods = (Goods) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.cart_but_lyout:

                        // An id of 0 is treated as no goods found, so no detail screen opens.
                        if (mGoods.getId() == 0) {
                            ErrorReporter.reportMessage("未查询到商品信息");
                        } else {
                            GoodsDetailActivity.start(getContext(),mGoods.getId()); // 进入商品详情
                        }

                        break;
                    case R.id.cart_but_add:
                        // Only goods with quantity above zero open the add popup; otherwise a
                        // no-stock message is shown.
                        if (mGoods.getQuantity() > 0){
                            BaseXPopup pop = new GoodsAddPop(getContext(), GoodsAddPop.toPopAddBean(mGoods));
                            pop.setOnViewChangeListener(new OnViewChangeListener() {
                                @Override
                                public void onViewChange(int type, Object... values) {
                                    // Any change in the popup is passed to the empty-cart view's
                                    // listener with the value 100, whatever type and values
                                    // arrive; cartEmpView must be set before this fires.
                                    cartEmpView.getListener().onViewChange(100);
                                }
                            });
                            pop.show();
                        }else {
                            ErrorReporter.reportMessage("暂无库存");
                        }
                        break;
                }
            }
        });

        // 设置刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Pull-to-refresh resets to page 1. Load-more keeps pageNumber, so it requests the
                // page after the last one received.
                pageNumber = 0;
                loadGoods(); // 刷新执行逻辑
            }
        });
        refreshLayout.setOnLoadMoreListener((new OnLoadMoreListener() { // 加载更多
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadGoods(); // 刷新执行逻辑
            }
        }));
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = (SmartRefreshLayout) findView(R.id.but_refresh);
        titleRecycler = (RecyclerView) findView(R.id.tjbut_title_re);

        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableLoadMore(true);
        // Load-more starts by itself when the list scrolls to its end, as long as it is enabled.
        refreshLayout.setEnableAutoLoadMore(true);
        goodsRecycler = (RecyclerView) findView(R.id.tjbut_re);
        // goodsAdapter and titleAdapter must already exist here, so initData has to run before
        // initView.
        goodsRecycler.setAdapter(goodsAdapter);
        // Two goods per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        goodsRecycler.setLayoutManager(layoutManager);
        // 计算高度
        goodsRecycler.setMinimumHeight(ScreenUtils.getScreenHeight(getActivity()));
        // Looks up the same view id again; both lookups refer to the same title list.
        titleRecycler = (RecyclerView) findView(R.id.tjbut_title_re);
        titleRecycler.setAdapter(titleAdapter);
        titleRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Turns off nested scrolling for the horizontal tab row.
        titleRecycler.setNestedScrollingEnabled(false);

    }
}
