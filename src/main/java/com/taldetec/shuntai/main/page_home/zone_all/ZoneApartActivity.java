/*
 * Lists the goods of one promotion zone. start copies the bean's url, title and keyword into the
 * intent. initData(Bundle) sets the title, initView builds a list with an empty GoodsListAdapter,
 * and initListener attaches the click handler to that adapter. initData() requests the zone and
 * replaces the adapter's rows on success. The adapter field is shared by the view setup, the click
 * handler and the response callback, so initView must run before initListener and before the
 * response arrives.
 */
package com.taldetec.shuntai.main.page_home.zone_all;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.base.PageList;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.home_bean.zone.ZoneTitleBean;
import com.taldetec.shuntai.main.page_home.goods_list.GoodsAddPop;
import com.taldetec.shuntai.main.page_home.home.more.GoodsListAdapter;
import com.taldetec.shuntai.module.goods.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapter.QuickAdapter;
import app.net.ApiRequests;
import http.ApiCallback;
import http.HttpResponse;
import model.ApiResult;

/**
 * A goods zone (group buying "groupZone", salesman combinations "combZone", ...): the zone's
 * goods matching the keyword, from the zone path the bean's url names. A row opens the goods'
 * detail; its cart button opens the add-to-cart popup.
 */
public class ZoneApartActivity extends BaseXActivity {

    /**
     * Created empty in initView; the response replaces its data, and clicks read rows from it.
     */
    private GoodsListAdapter adapter;

    public static void start(Context context, ZoneTitleBean bean) {
        Intent intent = new Intent(context, ZoneApartActivity.class);
        intent.putExtra("url", bean.url);
        intent.putExtra("title", bean.title);
        intent.putExtra("keyword", bean.keyword);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zone_apart;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initView() {
        RecyclerView recycler = findViewById(R.id.zone_goods_re);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty and stays empty when the request fails or returns no content.
        adapter = new GoodsListAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter quickAdapter, View view, int position) {
                // The position indexes the adapter's current rows, which are the latest response's
                // list.
                Goods goods = adapter.getData().get(position);
                // Only the cart button opens the add popup; a click on any other child view opens
                // the goods detail by id.
                if (view.getId() == R.id.regmn_add_view) {
                    new GoodsAddPop(ZoneApartActivity.this, GoodsAddPop.toPopAddBean(goods)).show();
                } else {
                    GoodsDetailActivity.start(ZoneApartActivity.this, goods.getId());
                }
            }
        });
    }

    @Override
    protected void initData() {
        Map<String, Object> params = new HashMap<>();
        String keyword = getIntent().getStringExtra("keyword");
        // Without a keyword the request carries no keyWords parameter at all.
        if (keyword != null) {
            params.put("keyWords", keyword);
        }
        // The url extra supplies the zone path segment appended to the fixed prefix.
        String url = "https://mall.example//api/promotion/zone/" + getIntent().getStringExtra("url");
        ApiRequests.getWithParams(params, url, new ApiCallback<ApiResult<PageList<Goods>>>(this) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<PageList<Goods>>> response) {
                // A response without content leaves the current rows; otherwise setNewData swaps
                // in the page's list.
                if (response.body().content != null) {
                    adapter.setNewData(response.body().content.list);
                }
            }
        });
    }
}
