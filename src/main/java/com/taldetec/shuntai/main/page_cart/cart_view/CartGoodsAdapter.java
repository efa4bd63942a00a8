/*
 * Binds a plain cart goods row from one CartGoods: label tabs, thumbnail, name, prefixed
 * manufacturer and specification, expiry and production dates, a price for the current cart
 * quantity, and the fixed purchase amount. convert hands all the work to bindGoodsView, and the
 * adapter keeps no per-row state of its own.
 */
package com.taldetec.shuntai.main.page_cart.cart_view;

import android.text.TextUtils;
import android.widget.ImageView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.cart_bean.CartGoods;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.item.GoodsTabsView;

import java.util.ArrayList;
import java.util.List;

public class CartGoodsAdapter extends app.adapter.QuickAdapter<CartGoods, app.adapter.ViewStateCallback> {

    public CartGoodsAdapter(List<CartGoods> list) {
        super(R.layout.re_cart_bao, list);
    }

    private void bindGoodsView(app.adapter.ViewStateCallback helper, CartGoods item) {

        GoodsTabsView tabsView = helper.getView(R.id.cb_cart_tabs);
        List<String> labels = new ArrayList<>();
        if (item.getGoodsLabels() != null) {
            for (CartGoods.GoodsLabelsBean lb : item.getGoodsLabels()) {
                labels.add(lb.getType() + "");
            }
        }
        tabsView.setTabs(item);
        ImageView imageView = helper.getView(R.id.cb_iv_img);
        ImageLoader.loadDefault(imageView, item.getThumbnail());
        helper.setText(R.id.cb_tv_name, item.getName());
        helper.setText(R.id.cb_tv_company, "厂家:" + item.getManufacturerName());
        helper.setText(R.id.cb_tv_model, "规格:" + item.getSpecification());
        // An empty or null date shows the 无 fallback instead of a bare prefix. The production date
        // on the next line follows the same rule.
        helper.setText(R.id.cb_tv_date, TextUtils.isEmpty(item.getExpirationDate()) ? "效期：无" : "效期：" + item.getExpirationDate());
        helper.setText(R.id.cb_tv_scrq, TextUtils.isEmpty(item.getProductionDate()) ? "生产日期：无" : "生产日期：" + item.getProductionDate());
        // The price shown is getNumPrice evaluated at the temporary cart quantity and then passed
        // through formatMoney. It is not a fixed unit price.
        helper.setText(R.id.cb_tv_price, PriceFormatter.formatMoney(item.getNumPrice(item.getCartTempNumber())));
        helper.setText(R.id.cb_tv_xg, "购买量: " + item.getFixed_buy());
    }

    @Override
    protected void convert(app.adapter.ViewStateCallback helper, CartGoods item) {
        bindGoodsView(helper, item);
    }
}
