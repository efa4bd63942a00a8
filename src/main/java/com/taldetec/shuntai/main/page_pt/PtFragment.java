/*
 * Links two lists: a horizontal RecyclerView of group-buy activities and a vertical one of goods.
 * initData fetches the activities. When any come back, the first is chosen. choose sets one
 * isClick flag across the slots and requests page 1 of that activity's goods, which replace the
 * goods list. A slot tap calls choose again. Child clicks in the goods list go to GoodsActions
 * with the adapter, view and position.
 */
package com.taldetec.shuntai.main.page_pt;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.bean.base.PageList;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.home_bean.zone.ZPtTopListBean;
import com.taldetec.shuntai.main.page_home.home.more.GoodsListAdapter;
import com.taldetec.shuntai.tools.item.GoodsActions;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuickAdapter;
import app.api.ApiRequests;
import app.zone.adapter.ZonePtTopAdapter;
import request.RequestCallback;

/**
 * The group-buy tab of the main screen (tab 4): the group-buy activities as time-slot tabs, and
 * the goods of the chosen one (the first at the start). A goods row and its cart button go
 * through GoodsActions, as the other goods lists do: the detail, or the add-to-cart popup.
 */
public class PtFragment extends BaseFragment {

    private ZonePtTopAdapter slotAdapter;
    private GoodsListAdapter goodsAdapter;

    public static PtFragment newInstance() {
        return new PtFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pt;
    }

    @Override
    protected void initView() {
        RecyclerView slots = findView(R.id.pt_top_re);
        slots.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Both adapters start with empty lists so each RecyclerView has an adapter before any data
        // arrives; replies swap data in through setNewData.
        slotAdapter = new ZonePtTopAdapter(new ArrayList<>());
        slots.setAdapter(slotAdapter);
        RecyclerView goods = findView(R.id.pt_goods_re);
        goods.setLayoutManager(new LinearLayoutManager(getContext()));
        goodsAdapter = new GoodsListAdapter(new ArrayList<>());
        goods.setAdapter(goodsAdapter);
    }

    @Override
    protected void initListener() {
        slotAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                choose(position);
            }
        });
        goodsAdapter.setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                GoodsActions.onItemChildClick(requireContext(), adapter, view, position);
            }
        });
    }

    @Override
    protected void initData() {
        ApiRequests.requestGroupActivityList("").submit(new RequestCallback<ResponseData<List<ZPtTopListBean>>>() {
            @Override
            public void onSuccess(ResponseData<List<ZPtTopListBean>> data) {
                // A failed or empty reply leaves the slot list empty and chooses nothing, since
                // choose(0) needs at least one slot to read an id from.
                if (data.getCode() == 200 && data.getContent() != null && !data.getContent().isEmpty()) {
                    slotAdapter.setNewData(data.getContent());
                    choose(0);
                }
            }
        });
    }

    /** Marks the slot at the position chosen and lists its goods. */
    private void choose(int position) {
        List<ZPtTopListBean> slots = slotAdapter.getData();
        for (int i = 0; i < slots.size(); i++) {
            // Exactly one slot ends with isClick true. Choosing position 2 of 4 leaves the flags
            // false, false, true, false.
            slots.get(i).isClick = i == position;
        }
        slotAdapter.notifyDataSetChanged();
        // Only page 1 is requested, and its list replaces the current goods rather than adding to
        // them.
        ApiRequests.requestGroupGoodsList(1, slots.get(position).id, "").submit(new RequestCallback<ResponseData<PageList<Goods>>>() {
            @Override
            public void onSuccess(ResponseData<PageList<Goods>> data) {
                if (data.getCode() == 200 && data.getContent() != null) {
                    // A reply with null content keeps the previous choice's goods on screen.
                    goodsAdapter.setNewData(data.getContent().list);
                }
            }
        });
    }
}
