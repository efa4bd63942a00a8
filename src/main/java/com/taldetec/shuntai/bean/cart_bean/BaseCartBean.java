package com.taldetec.shuntai.bean.cart_bean;

import app.adapter.MultiItemQuickAdapter;

/**
 * One row of the cart list: itemType picks the row layout, baseBean holds the row's CartItem or
 * CartGoods.
 */
public class BaseCartBean implements MultiItemQuickAdapter.MultiItem {

    public int itemType;
    public Object baseBean;

    public BaseCartBean(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
