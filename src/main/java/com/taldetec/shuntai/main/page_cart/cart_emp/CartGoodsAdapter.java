/*
 * Binds each recommended Goods into a grid cell. The cell shows the image, name, specification,
 * expiry date, manufacturer, a label icon, the price or an under-review text, an add button whose
 * icon depends on stock, and an out-of-stock marker. Taps on the cell and on the add button go to
 * the item child click listener that CartRecommendFragment sets.
 */
package com.taldetec.shuntai.main.page_cart.cart_emp;

import android.widget.ImageView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.item.GoodsAddView;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class CartGoodsAdapter extends QuickAdapter<Goods, ViewStateCallback> {

    public CartGoodsAdapter(List<Goods> data) {
        super(R.layout.item_view_cart_bt_goods, data);
    }


    private void bindGoods(ViewStateCallback holder, Goods goods) {
        // 商品信息
        ImageLoader.loadWithDefault((ImageView)holder.getView(R.id.cart_but_img),goods.getImg());
        holder.setText(R.id.cart_but_name,goods.getName());
        holder.setText(R.id.cart_but_gg,"规格: "+ goods.getSpecification());
        holder.setText(R.id.cart_but_xq,"有效期至: "+ goods.getExpirationDate());
        holder.setText(R.id.cart_but_cj,goods.getManufacturerName());
        // Registers both views, so the child click listener receives them together with the
        // adapter position.
        holder.addOnClickListener(R.id.cart_but_lyout, R.id.cart_but_add); // 绑定
        ((GoodsAddView) holder.getView(R.id.cart_but_add)).setCartImg(goods.getQuantity() > 0);
        CommonUtils.updateLabelVisibility(goods, (ImageView) holder.getView(R.id.cart_but_xq_img)); // 标签
        // The formatted price appears only when the price is enabled; otherwise the cell shows the
        // fixed review text.
        if (goods.isPriceEnable()) {
            holder.setText(R.id.cart_but_price, PriceFormatter.buildPriceSpanFromString(goods.getSellingPrice(), goods.getUnit(),goods.isShowUnit())); // 设置价格
        } else {
            holder.setText(R.id.cart_but_price, "审核中");
        }
        // Quantity zero or below shows the error marker. Both branches set visibility because
        // holders are reused, so a recycled cell would otherwise keep the previous goods' marker.
        if (goods.getQuantity() <=0){
            holder.setVisible(R.id.cart_but_error, true);
        }else {
            holder.setVisible(R.id.cart_but_error, false);
        }
    }


    @Override
    protected void convert(ViewStateCallback holder, Goods item) {
        bindGoods(holder, item);
    }
}
