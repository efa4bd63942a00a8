/*
 * Shows a list that starts with an optional banner row, passed in as JSON through the arguments by
 * newInstance, followed by goods rows fetched page by page. The paging state lives in page,
 * totalPage and loading: initData asks for the first page, the scroll listener asks again whenever
 * the list cannot scroll further down, and loadGoods returns at once while a request is running or
 * once the last page is known. Each goods arrives wrapped in a HomeButListBase of item type 2,
 * while the banner row uses type 1, and both share the rows list the adapter shows. setFooter is
 * optional, and without it the no-more-data state is simply not displayed.
 */
package com.taldetec.shuntai.main.page_home.home.view.but;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.bean.base.PageList;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.home_bean.HomeBanner;
import com.taldetec.shuntai.bean.home_bean.HomeButListBase;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.item.GoodsActions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.QuickAdapter;
import app.net.ApiRequests;
import convert.BeanConverter;
import http.ApiCallback;
import http.HttpResponse;
import model.ApiResult;

/**
 * The goods the home page recommends, under its recommendation banners: goods cards page by page
 * as the list is scrolled to its end; a card opens the goods or its add-to-cart popup. The
 * host's refresh footer tells when the last page is shown.
 */
public class HomeBottomFragment extends BaseFragment {

    /**
     * Backing list handed to the adapter; any banner row is added before the adapter is built, so
     * it sits first.
     */
    private final List<HomeButListBase> rows = new ArrayList<>();
    private HomeButAdapter adapter;
    private ClassicsFooter footer;
    /**
     * Number of the last page loaded; it is 0 before any load, so the first request asks for page
     * 1.
     */
    private int page;
    /**
     * Starts at 1 so the first load passes the page >= totalPage check; each reply with goods
     * replaces it with the server's value.
     */
    private int totalPage = 1;
    /**
     * Set while a request is in flight, so repeated scroll events at the bottom start only one
     * request.
     */
    private boolean loading;

    public static HomeBottomFragment newInstance(List<HomeBanner> banners) {
        Bundle args = new Bundle();
        // The banners travel as JSON in the arguments, which are kept when the fragment is
        // recreated; initView parses them back.
        args.putString("banners", BeanConverter.toJson(banners));
        HomeBottomFragment fragment = new HomeBottomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setFooter(ClassicsFooter footer) {
        this.footer = footer;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_bottom;
    }

    @Override
    protected void initView() {
        // getArguments is expected to be present, which holds when the fragment comes from
        // newInstance.
        HomeBanner[] banners = BeanConverter.fromJson(getArguments().getString("banners"), HomeBanner[].class);
        // A null or empty parse adds no banner row, and the list starts directly with goods.
        if (banners != null && banners.length > 0) {
            HomeButListBase bannerRow = new HomeButListBase();
            bannerRow.itemType = 1;
            bannerRow.recommendPic = Arrays.asList(banners);
            rows.add(bannerRow);
        }
        RecyclerView recycler = findView(R.id.home_bottom_re);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeButAdapter(rows);
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false once the bottom is reached, and also for a list
                // too short to scroll.
                if (!view.canScrollVertically(1)) {
                    loadGoods();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter quickAdapter, View view, int position) {
                // The banner row has no goodsList, so clicks inside it are ignored here.
                Goods goods = adapter.getData().get(position).goodsList;
                if (goods != null) {
                    GoodsActions.handleChildClick(getContext(), adapter, view, goods, position);
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadGoods();
    }

    /** Loads the page after the last one shown, unless one is loading or the last is shown. */
    private void loadGoods() {
        if (loading || page >= totalPage) {
            return;
        }
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("position", "indexRecommendFor");
        // Asks for the page after the last one loaded: with page 2 loaded, the request is for page
        // 3.
        params.put("pageNumber", page + 1);
        params.put("pageSize", 30);
        ApiRequests.postMap(params, "https://mall.example//api/promotion/ad/adIndexByPosition", new ApiCallback<ApiResult<PageList<Goods>>>(getContext()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<PageList<Goods>>> response) {
                PageList<Goods> content = response.body().content;
                // A missing or empty page is treated as the end: totalPage drops to the current
                // page, so later calls return early.
                if (content == null || CollectionUtils.isEmpty(content.list)) {
                    totalPage = page;
                    if (footer != null) {
                        footer.setNoMoreData(true);
                    }
                    return;
                }
                // The page number and total come from the reply, not from the requested number.
                page = content.pageNumber;
                totalPage = content.totalPage;
                List<HomeButListBase> added = new ArrayList<>();
                for (Goods goods : content.list) {
                    HomeButListBase row = new HomeButListBase();
                    row.itemType = 2;
                    row.goodsList = goods;
                    added.add(row);
                }
                // New rows are appended after the existing ones, so the banner row and earlier
                // pages stay in place.
                adapter.addData(added);
                if (footer != null) {
                    // With page 3 of 3 loaded the footer shows no more data, while page 2 of 3
                    // keeps it open.
                    footer.setNoMoreData(page >= totalPage);
                }
            }

            @Override
            public void onFinish() {
                // The flag is cleared in onFinish rather than onSuccess, so the empty-reply path,
                // which returns early, still releases it.
                loading = false;
            }
        });
    }
}
