package com.taldetec.shuntai.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.tools.item.GoodsActions;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuickAdapter;
import app.goods.GoodsAdapter;

/**
 * The recommended goods at the foot of the older single-scroll home page, page by page as the
 * page loads them: a card opens the goods or its add-to-cart popup. The page's refresh layout
 * loads more while there are pages left.
 */
public class HomeButTjListView extends RecyclerView {
    private final GoodsAdapter adapter = new GoodsAdapter(new ArrayList<>());
    private int page;

    public HomeButTjListView(Context context) {
        this(context, null);
    }

    public HomeButTjListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setNestedScrollingEnabled(false);
        setAdapter(adapter);
        adapter.setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter quickAdapter, View view, int position) {
                GoodsActions.onItemChildClick(getContext(), adapter, view, position);
            }
        });
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /** Shows a loaded page: the first replaces the goods, a later one is added to them. */
    public void setData(List<Goods> goods, int pageNumber, int totalPage, SmartRefreshLayout refreshLayout) {
        page = pageNumber;
        if (pageNumber <= 1) {
            adapter.setNewData(goods);
        } else {
            adapter.addData(goods);
        }
        refreshLayout.setEnableLoadMore(pageNumber < totalPage);
    }
}
