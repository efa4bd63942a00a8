/*
 * Shows the full-combination promotion of a goods item: its name, its description and a horizontal
 * list of its goods. setData shows the section only when the detail carries combination info, and
 * hides it otherwise. Tapping a goods item opens GoodsDetailActivity with that item's id; tapping
 * the header opens FullListActivity. initData creates the list and the adapter that initView
 * attaches and initListener hooks.
 */
package com.taldetec.shuntai.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.goods.GoodsAdapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.home_bean.GoodsDetail;
import com.taldetec.shuntai.main.page_home.full_list.FullListActivity;
import com.taldetec.shuntai.module.goods.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuickAdapter;

/**
 * 商品详情组合widget
 */
public class GDelZuheView extends BaseXViewGroup {
    private RecyclerView recyclerView;
    /**
     * Replaced by setData with the combination's own list; the item-click handler reads positions
     * from whichever list is current.
     */
    private List<Goods> goodsList;
    private GoodsAdapter adapter;
    private LinearLayout fullGoLayout;
    private TextView titleText, messageText;

    public GDelZuheView(Context context) {
        super(context);
    }

    public GDelZuheView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        // Adapter and list are created here because initView attaches the adapter and initListener
        // sets its click handler, so both need it to exist.
        goodsList = new ArrayList<>();
        adapter = new GoodsAdapter(goodsList);
    }

    public GDelZuheView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_del_zuhe;
    }

    @Override
    public void initView() {
        super.initView();
        fullGoLayout = findViewById(R.id.dfull_go);
        titleText = findViewById(R.id.dfull_title);
        messageText = findViewById(R.id.dfull_msg);
        recyclerView = findViewById(R.id.dfull_re);
        recyclerView.setAdapter(adapter);
        // Horizontal layout, so the goods scroll sideways in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is turned off, so the row does not take part in nested scrolling with
        // the page that contains it.
        recyclerView.setNestedScrollingEnabled(false);
        // Hidden until setData finds combination info.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                // Looks up the id in the field goodsList, which setData keeps as the same list
                // handed to the adapter, so the position matches the row that was tapped.
                GoodsDetailActivity.start(getContext(), goodsList.get(position).getId());
            }
        });
        //查看完整列表
        fullGoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full list without passing this goods or its combination.
                FullListActivity.start(getContext());
            }
        });
    }

    public void setData(GoodsDetail goodsDetail) {
        // Only the presence of the info object decides visibility; an info with an empty item list
        // still shows the section.
        if (goodsDetail.getFull_combination_info() != null) {
            setVisibility(VISIBLE);
            messageText.setText(goodsDetail.getFull_combination_info().describe);
            titleText.setText(goodsDetail.getFull_combination_info().name);
            // Both the field and the adapter are pointed at the new list, so later clicks index
            // the displayed data.
            goodsList = goodsDetail.getFull_combination_info().item;
            adapter.setNewData(goodsList);
        } else {
            setVisibility(GONE);
        }
    }
}
