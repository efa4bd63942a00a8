/*
 * Binds a list of Goods into re_vip_list rows. Drawing is left to the GoodsItemView inside each
 * row, which receives both the item and the row's ViewStateCallback.
 */
package app.vip.adapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.tools.item.GoodsItemView;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class VipGoodsAdapter extends QuickAdapter<Goods, ViewStateCallback> {

    public VipGoodsAdapter(List<Goods> data) {
        super(R.layout.re_vip_list, data);
    }

    @Override
    protected void convert(ViewStateCallback view, Goods value) {
        GoodsItemView goodsItemView = (GoodsItemView) view.getView(R.id.view_goods_item);
        goodsItemView.bindGoods(value,view);
    }
}
