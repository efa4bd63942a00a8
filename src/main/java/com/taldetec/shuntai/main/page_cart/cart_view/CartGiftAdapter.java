/*
 * Binds one gift row per CartZhInfoBean: image, name, x-prefixed quantity, formatted gift price,
 * and a check icon chosen from select. Tapping the icon passes the bean to CartManager.selectGift.
 * The icon changes only when the list is bound again.
 */
package com.taldetec.shuntai.main.page_cart.cart_view;

import android.view.View;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.cart_bean.CartZhInfoBean;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.SafeClickListener;

import cart.CartManager;

import java.util.List;

public class CartGiftAdapter extends app.adapter.QuickAdapter<CartZhInfoBean, app.adapter.ViewStateCallback> {
    public CartGiftAdapter(List<CartZhInfoBean> list) {
        super(R.layout.item_cart_goods_new_zh_zp_lyout_item, list);
    }

    @Override
    protected void convert(app.adapter.ViewStateCallback callback, CartZhInfoBean bean) {
        ImageLoader.loadDefault(callback.getView(R.id.cart_zpitem_img), bean.picture);
        callback.setText(R.id.cart_zpitem_name, bean.name);
        callback.setText(R.id.cart_zpitem_num, "x" + bean.number);
        callback.setText(R.id.cart_zpitem_price, PriceFormatter.formatYuan(bean.giftPrice));
        // Only select == 1 shows the checked icon; 0 or any other value shows the unchecked one.
        callback.setImageResource(R.id.cart_zpitem_check, bean.select == 1 ? R.drawable.icon_cart_zp_check_ok : R.drawable.icon_cart_zp_check_no);
        callback.getView(R.id.cart_zpitem_check).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                CartManager.selectGift(bean);
            }
        });
    }
}
