/*
 * Draws each recommendation tab's title, styling it as selected or unselected from its isChack
 * flag. CartRecommendFragment changes the flags and calls notifyDataSetChanged, so only that
 * fragment changes the highlight.
 */
package com.taldetec.shuntai.main.page_cart.cart_emp;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.cart_bean.CartButTitleInfo;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class CartTitleAdapter extends QuickAdapter<CartButTitleInfo, ViewStateCallback> {

    public CartTitleAdapter(List<CartButTitleInfo> data) {
        super(R.layout.item_view_cart_bt_title, data);
    }

    @Override
    protected void convert(ViewStateCallback holder, CartButTitleInfo item) {
        holder.setText(R.id.re_hbt_txt, item.title); // 文字
        // A selected tab uses colour C7 on the c1 background; the others use C2 on c7. Both
        // branches set both properties because holders are reused across tabs.
        if (item.isChack){
            holder.setTextColor(R.id.re_hbt_txt, getContext().getColor(R.color.C7));
            holder.setBackgroundRes(R.id.re_hbt_txt, R.drawable.bg_card_c1_3dp); // 背景
        }else {
            holder.setTextColor(R.id.re_hbt_txt, getContext().getColor(R.color.C2));
            holder.setBackgroundRes(R.id.re_hbt_txt, R.drawable.bg_card_c7_3dp); // 背景
        }
    }
}
