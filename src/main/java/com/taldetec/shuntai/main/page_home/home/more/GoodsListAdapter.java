/*
 * Shows goods in the re_goods_list layout for MoreListView. Each row holds a GoodsItemView that
 * draws itself from the Goods object.
 */
package com.taldetec.shuntai.main.page_home.home.more;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.tools.item.GoodsItemView;

import java.util.List;

public class GoodsListAdapter extends app.adapter.QuickAdapter<Goods, app.adapter.ViewStateCallback> {

    public GoodsListAdapter(List<Goods> list) {
        super(R.layout.re_goods_list, list);
    }

    @Override
    protected void convert(app.adapter.ViewStateCallback q, Goods goods) {
        bindGoodsItem(q,goods);
    }

    private void bindGoodsItem(app.adapter.ViewStateCallback q,Goods goods) {
        // The row layout must contain a GoodsItemView with id view_goods_item. The view helper is
        // passed along so the item view can bind its own child views.
        GoodsItemView view = (GoodsItemView) q.getView(R.id.view_goods_item);
        view.bindGoods(goods, q);
    }

}
