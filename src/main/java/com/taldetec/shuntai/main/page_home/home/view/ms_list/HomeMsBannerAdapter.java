/*
 * Feeds a banner whose pages each hold one BannerMsBean. onBindView gives each page's RecyclerView
 * a four-column grid of that bean's goods. Tapping any goods cell opens SeckillActivity.
 */
package com.taldetec.shuntai.main.page_home.home.view.ms_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.home_bean.BannerMsBean;
import com.taldetec.shuntai.bean.home_bean.HomeXGoods;
import com.taldetec.shuntai.module.activits.SeckillActivity;
import com.youth.banner.adapter.BannerAdapter;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

import java.util.List;

public class HomeMsBannerAdapter extends BannerAdapter<BannerMsBean, HomeMsBannerAdapter.BannerGoodsViewHolder> {
    public HomeMsBannerAdapter(List<BannerMsBean> banners) {
        super(banners);
    }

    @Override
    public BannerGoodsViewHolder onCreateHolder(ViewGroup viewGroup, int i) {
        return new BannerGoodsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_home_banner_goods, viewGroup, false));
    }

    @Override
    public void onBindView(BannerGoodsViewHolder holder, BannerMsBean data, int position, int size) {
        Context context = holder.itemView.getContext();
        // Each bind builds a fresh goods adapter and layout manager for the page, so a recycled
        // holder shows only the current bean's goods.
        setupGoodsList(context, holder.goodsRecycler, data.list);
    }

    /**
     * Caches the page's inner RecyclerView so binding does not look it up again.
     */
    class BannerGoodsViewHolder extends RecyclerView.ViewHolder {
        RecyclerView goodsRecycler;

        public BannerGoodsViewHolder(View itemView) {
            super(itemView);
            goodsRecycler = itemView.findViewById(R.id.banner_goods_re);
        }
    }

    private void setupGoodsList(Context context, RecyclerView goodsRecycler, List<HomeXGoods> goodsList) {
        QuickAdapter<HomeXGoods, ViewStateCallback> goodsAdapter = new HomeMsGoodsAdapter(goodsList);
        goodsRecycler.setAdapter(goodsAdapter);
        goodsRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        // Turns off nested scrolling, so the inner grid does not scroll on its own inside the
        // banner page.
        goodsRecycler.setNestedScrollingEnabled(false);
        goodsAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter quickAdapter, View view, int i) {
                SeckillActivity.start(context);
            }
        });
    }
}
