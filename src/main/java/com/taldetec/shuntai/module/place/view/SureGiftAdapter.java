/*
 * Binds each gift of one full-gift combination to a row from the list handed to the QuickAdapter
 * base. The row shows the gift's name, with a checked box when select is 1 and an unchecked box
 * for any other value.
 */
package com.taldetec.shuntai.module.place.view;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.place_bean.GiftList;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The gifts of a full-gift combination, the chosen one (select 1) checked.
 */
public class SureGiftAdapter extends QuickAdapter<GiftList, ViewStateCallback> {

    public SureGiftAdapter(List<GiftList> data) {
        super(R.layout.re_sure_gift_item, data);
    }

    @Override
    protected void convert(ViewStateCallback holder, GiftList item) {
        holder.setText(R.id.re_gift_name, item.name);
        holder.setImageResource(R.id.re_gift_img, item.select == 1
                ? R.drawable.icon_checkbox_regist_h : R.drawable.icon_checkbox_cart_un);
    }
}
