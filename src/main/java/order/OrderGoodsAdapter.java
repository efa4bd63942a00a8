/*
 * Shows an order's goods through the BaseGoodsListFragment list, although the class is named an
 * adapter. setGoods wraps each OrderGoods as an Object item. The base class then calls loadImage,
 * convert and openDetail for each item, and each of these does nothing for items that are not
 * OrderGoods. convert gives the goods to the row's goods view and attaches a panel with prices,
 * quantities and gift rows. openDetail opens the goods detail screen by the goods id.
 */
package order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.goods.OrderGoods;
import com.taldetec.shuntai.module.goods.GoodsDetailActivity;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

import goodslist.BaseGoodsListFragment;

public class OrderGoodsAdapter extends BaseGoodsListFragment {
    /**
     * Builds one gift row. The price shown is the unit gift price times the gift count; for
     * example, 2.5 × 4 gives 10 before PriceFormatter.formatYuan formats it.
     */
    private View createGiftView(OrderGoods.GiveView zpData) {
        View itemView = View.inflate(getContext(), R.layout.item_cart_goods_zp, null);
        TextView tvName = itemView.findViewById(R.id.tv_zp_name);
        TextView tvNum = itemView.findViewById(R.id.tv_zp_num);
        TextView tvPrice = itemView.findViewById(R.id.tv_zp_price);

        tvName.setText(zpData.getGiftName());
        tvNum.setText(zpData.getGiftNumber() + "");
        tvPrice.setText(PriceFormatter.formatYuan(zpData.getGiftPrice() * zpData.getGiftNumber()));
        return itemView;
    }

    /**
     * The arguments are an empty Bundle, and nothing in this class reads them back.
     */
    public static OrderGoodsAdapter newInstance() {
        Bundle args = new Bundle();
        OrderGoodsAdapter fragment = new OrderGoodsAdapter();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the custom panel for one item, showing the original price, discount price, subtotal,
     * ordered quantity and delivered quantity, followed by one row per gift.
     */
    private View createDeleteGoodsView(OrderGoods goods) {
        View itemView = View.inflate(getContext(), R.layout.view_goods_del_zyd, null);
        LinearLayout llBc = itemView.findViewById(R.id.ll_bc);
        LinearLayout llZp = itemView.findViewById(R.id.ll_zp);
        LinearLayout llZc = itemView.findViewById(R.id.ll_zc);

        TextView tvYj = itemView.findViewById(R.id.tv_price_yj);
        TextView tvZhj = itemView.findViewById(R.id.tv_price_zhj);
        TextView tvSfxj = itemView.findViewById(R.id.tv_price_sfxj);
        TextView tvSl = itemView.findViewById(R.id.tv_price_xds);
        TextView tvFhsl = itemView.findViewById(R.id.tv_price_fhs);

        tvYj.setText(PriceFormatter.formatYuan(goods.getSellingPrice()) + "");
        tvZhj.setText(PriceFormatter.formatYuan(goods.getDiscountPrice2()) + "");
        tvSfxj.setText(PriceFormatter.formatYuan(goods.getSubtotal2()) + "");
        tvSl.setText(CommonUtils.doubleToTrimmedString(goods.getQuantity()) + "");
        tvFhsl.setText(CommonUtils.doubleToTrimmedString(goods.getDeliveryQuantity()) + "");

        // The delivered quantity shows only when the order type is 4 or higher. Lower types use
        // GONE, so the view also takes no space.
        tvFhsl.setVisibility(goods.getOrderType() >= 4 ? View.VISIBLE : View.GONE);
        // Gift rows appear only when the list is non-empty and the first gift has a positive
        // count. Later gifts are not checked, so once the first gift qualifies, every gift in the
        // list gets a row.
        if (goods.getGiveaways() != null && goods.getGiveaways().size() > 0
                && goods.getGiveaways().get(0).getGiftNumber() > 0) {
            llZp.setVisibility(View.VISIBLE);
            llZp.removeAllViews();
            for (int i = 0; i < goods.getGiveaways().size(); i++) {
                llZp.addView(createGiftView(goods.getGiveaways().get(i)));
            }
        } else llZp.setVisibility(View.GONE);

        return itemView;
    }

    @Override
    public void loadImage(ImageView image, Object o) {
        if (o instanceof OrderGoods) {
            OrderGoods goods = (OrderGoods) o;
            ImageLoader.loadDefault(image, goods.getPicture());
        }
    }

    @Override
    public void convert(GoodsHolder helper, Object o) {
        if (o instanceof OrderGoods) {
            OrderGoods goods = (OrderGoods) o;
            helper.goodsView.setData(goods);
            helper.goodsView.setCustomView(createDeleteGoodsView(goods));
        }
    }

    @Override
    public void openDetail(Object o) {
        if (o instanceof OrderGoods) {
            OrderGoods goods = (OrderGoods) o;
            GoodsDetailActivity.start(getContext(), goods.getId());
        }
    }

    /**
     * Copies the goods into a List<Object> because setItems takes Object items. A null list throws
     * in the for-each loop.
     */
    public void setGoods(List<OrderGoods> goods) {
        List<Object> datas = new ArrayList<>();
        for (OrderGoods good : goods) {
            datas.add(good);
        }
        setItems(datas);
    }
}
