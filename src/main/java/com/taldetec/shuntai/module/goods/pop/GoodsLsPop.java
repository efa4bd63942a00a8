/*
 * Right-side popup that flattens grouped goods history into a single RecyclerView list. setData
 * builds the rows, and initView must run after it, because the adapter is created on the items
 * list. Tapping a goods row opens its detail screen.
 */
package com.taldetec.shuntai.module.goods.pop;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.home_bean.GdelLsjl;
import com.taldetec.shuntai.module.goods.GoodsDetailActivity;
import com.taldetec.shuntai.tools.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import dialog.DialogUtils;

import app.goods.GdelLsjlAdapter;

import app.adapter.QuickAdapter;

public class GoodsLsPop extends BaseXPopup {

    private List<GdelLsjl> items;
    private RecyclerView recyclerView;
    private GdelLsjlAdapter adapter;

    public GoodsLsPop(Context c, Object... args) {
        super(c, TYPE_RIGHT, args);
    }

    @Override
    public void setData(Object... args) {
        super.setData(args);
        List<GdelLsjl> list = (List<GdelLsjl>) args[0];
        if (CollectionUtils.isEmpty(list)) {
            // An empty or null input closes the popup without adding any rows.
            dismissPopup();
        } else {
            // Rows are appended, not replaced, so a second setData call adds its groups after the
            // existing rows.
            if (items == null) {
                items = new ArrayList<>();
            }
            // Each group object is itself reused as a header (type 1), followed by one wrapper row
            // (type 2) per goods item. For example, groups holding 2 and 1 goods produce 5 rows:
            // H, G, G, H, G.
            for (int i = 0; i < list.size(); i++) {
                GdelLsjl gdelLsjl = list.get(i);
                gdelLsjl.itemType = 1;
                items.add(gdelLsjl);
                List<Goods> listx = list.get(i).data;
                for (int j = 0; j < listx.size(); j++) {
                    GdelLsjl gdelLsjlx = new GdelLsjl();
                    gdelLsjlx.dataItem = listx.get(j);
                    gdelLsjlx.itemType = 2;
                    items.add(gdelLsjlx);
                }
            }
        }
    }

    @Override
    protected void initStyle() {
        super.initStyle();
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter quickAdapter, View view, int i) {
                // The click position indexes items directly, which relies on the adapter showing
                // items in the same order.
                GdelLsjl gdelLsjl = items.get(i);
                // Header rows carry no goods, so a tap on one does nothing.
                if (gdelLsjl.itemType == 1) {
                    return;
                }
                // A goods id of 0 is treated as having no record, so a dialog is shown instead of
                // opening the detail screen.
                if (gdelLsjl.dataItem.getId() == 0) {
                    DialogUtils.show(getContext(),"未查询到商品信息");
                    return;
                }
                GoodsDetailActivity.start(getContext(), gdelLsjl.dataItem.getId());
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = (RecyclerView) findViewById(R.id.view_ls_re);
        adapter = new GdelLsjlAdapter(items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_ls_goods;
    }
}
