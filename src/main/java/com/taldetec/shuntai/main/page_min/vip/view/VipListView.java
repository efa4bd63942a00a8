/*
 * Shows member goods page by page: each loadData call requests one page, marks every returned
 * goods item with a type that depends on current membership, and passes the list and page numbers
 * to setPageData. On the first successful response, while no header is present, it adds a fresh
 * VipListTop and then the VipSpecialView, which is created once and kept in a field.
 * Pull-to-refresh and load-more are both on, and both colours are transparent so the host's
 * background shows through.
 */
package com.taldetec.shuntai.main.page_min.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseLitsMultipleView;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.goods.Goods;

import app.api.ApiRequests;
import app.vip.adapter.VipGoodsAdapter;

import vip.VipManager;

import request.RequestCallback;

import app.adapter.QuickAdapter;

import model.PageData;

import java.util.ArrayList;

/**
 * Paged list of member goods with pull-to-refresh and load-more; the VipListTop header and a single
 * VipSpecialView header sit above the list, the latter reused across loads.
 */
public class VipListView extends BaseLitsMultipleView{
    public VipListView(Context context) {
        super(context);
    }

    public VipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Created in loadData the first time headers are inserted, and reused by any later insertion
     * instead of being built again.
     */
    private VipSpecialView vipSpecialView;

    @Override
    protected int getBackgroundColor() {
        return getContext().getColor(R.color.transparent);
    }

    @Override
    protected int getHeaderColor() {
        return getContext().getColor(R.color.transparent);
    }


    public View getHanderView() {
        return new VipListTop(getContext());
    }

    /**
     * Returns a new instance on every call; loadData keeps the first one in vipSpecialView so
     * later loads reuse it.
     */
    public VipSpecialView getHanderTwoView() {
        return new VipSpecialView(getContext());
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
        return new VipGoodsAdapter(new ArrayList<>());
    }

    @Override
    protected void loadData(int page) {
        ApiRequests.requestApiPeopleReceivingItem(page).submit(new RequestCallback<ResponseData<PageData<Goods>>>() {
            @Override
            public void onSuccess(ResponseData<PageData<Goods>> response) {
                // finishLoading runs on success and on error, so the refresh or load-more
                // indicator always stops; a non-200 code changes nothing else.
                finishLoading();
                if(response.getCode()==200){
                    try{
                    // Headers are added only while the count is zero, so later pages and refreshes
                    // don't stack a second pair.
                    if(getHanderCount()==0){
                        addHeaderView(getHanderView());
                        if(null==vipSpecialView){
                            vipSpecialView = getHanderTwoView();
                        }
                        addHeaderView(vipSpecialView);
                    }
                    for(int i=0;i<response.getContent().list.size();i++){
                        // Membership is checked for each item on every page: members get type 7
                        // and everyone else gets 77, so a page loaded after membership changes
                        // uses the new state.
                        if(VipManager.getInstance().isVip()){
                            response.getContent().list.get(i).setGoods_type(7);
                        }else{
                            response.getContent().list.get(i).setGoods_type(77);
                        }

                    }
                        setPageData(response.getContent().list,
                                response.getContent().current_page,
                                response.getContent().last_page);
                    }catch (Exception e){
                        // Any exception in header setup, typing or paging falls back to an empty
                        // list with page numbers 0 and 0.
                        setPageData(new ArrayList(),0,0);
                    }
                }
            }

            @Override
            public void onError(ERR err) {
                finishLoading();
            }
        });
    }
}
