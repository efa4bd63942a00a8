package com.taldetec.shuntai.bean.cart_bean;

/**
 * A cart filter: a goods label to show and a search keyword.
 */
public class CartSiftBean {

    public String name, keyword;
    public int goodsLabel;
    public boolean isClick;
}
