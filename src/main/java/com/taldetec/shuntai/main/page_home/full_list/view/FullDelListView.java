/*
 * Lists one campaign's goods. setIds records the campaign's id and restarts paging, and loadData
 * asks for each page, whose reply pageCallback turns into Goods rows for the goods card adapter.
 */
package com.taldetec.shuntai.main.page_home.full_list.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.home_bean.FullListBean;
import com.taldetec.shuntai.main.page_home.home.more.GoodsListAdapter;

import java.util.ArrayList;

import app.adapter.QuickAdapter;
import app.api.ApiRequests;

/**
 * The goods of one buy-and-get campaign (set with setIds), as goods cards, page by page.
 */
public class FullDelListView extends BaseLitsViewGroup {

    private int campaignId;

    public FullDelListView(Context context) {
        super(context);
    }

    public FullDelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullDelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected QuickAdapter createAdapter() {
        return new GoodsListAdapter(new ArrayList<>());
    }

    /** Lists the campaign's goods from the first page. */
    public void setIds(FullListBean campaign) {
        // The id is set before refresh because loadData reads it for every page. Before setIds it
        // is 0.
        campaignId = campaign.id;
        refresh();
    }

    @Override
    protected void loadData(int page) {
        // Each page sends the same campaign id, and only the page number changes.
        ApiRequests.requestFullCombinationInfo(campaignId, page).submit(pageCallback(Goods.class));
    }
}
