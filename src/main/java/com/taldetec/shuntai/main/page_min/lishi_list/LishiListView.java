/*
 * Loads the browsing history through ApiRequests.requestViewDetailLog and shows it with
 * ItemListAdapter. The response is a list of groups, each carrying a list of Goods. It is
 * flattened into one list in which each group becomes a header row with itemType 1, followed by
 * one row with itemType 2 for each of its goods. The flattened list goes to setPageData in a
 * single call.
 */
package com.taldetec.shuntai.main.page_min.lishi_list;

import android.content.Context;
import android.util.AttributeSet;

import app.api.ApiRequests;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.home_bean.GdelLsjl;

import java.util.ArrayList;
import java.util.List;

import request.RequestCallback;

import app.adapter.QuickAdapter;

import adapter.ItemListAdapter;

public class LishiListView extends BaseLitsViewGroup {

    public LishiListView(Context context) {
        super(context);
    }

    public LishiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LishiListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected QuickAdapter createAdapter() {
        return new ItemListAdapter(new ArrayList<>());
    }

    @Override
    protected void loadData(int start) {

        ApiRequests.requestViewDetailLog(0)
                .submit(new RequestCallback<ResponseData<List<GdelLsjl>>>() {
                    @Override
                    public void onError(ERR err) {
                        finishLoading();
                    }

                    @Override
                    public void onSuccess(ResponseData<List<GdelLsjl>> data) {
                        // finishLoading runs first, as in onError, so loading ends even when the
                        // method returns early on null content.
                        finishLoading();

                        List<GdelLsjl> content = data.getContent();
                        // With null content setPageData is not called, so the list keeps whatever
                        // rows it already had.
                        if (content == null) {
                            return;
                        }
                        List<GdelLsjl> finalData = new ArrayList<>();

                        // Example: groups holding 3 goods and 1 goods give 6 rows, in the order
                        // header, goods, goods, goods, header, goods.
                        for (int i=0;i<content.size();i++){
                            GdelLsjl item = content.get(i);
                            // The group object itself is reused as the header row, with its
                            // itemType overwritten to 1.
                            item.itemType = 1;
                            finalData.add(item);
                            List<Goods> goodsData = content.get(i).data;
                            for(int j=0;j<goodsData.size();j++){
                                // Each goods is wrapped in a new GdelLsjl that holds only
                                // dataItem. LishiActivity's click handler reads dataItem.getId()
                                // from these rows.
                                GdelLsjl item2 = new GdelLsjl();
                                item2.dataItem = goodsData.get(j);
                                item2.itemType  =2;
                                finalData.add(item2);
                            }

                        }

                        setPageData(finalData,0,0);
                    }
                });
    }

}
