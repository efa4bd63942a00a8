package com.taldetec.shuntai.bean.cart_bean;

/**
 * A cart line whose selection changes, sent to the select update.
 */
public class CheckGoods {

    public int goodsId, type, selection;
}
