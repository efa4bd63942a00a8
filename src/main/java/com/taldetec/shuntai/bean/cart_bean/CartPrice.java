package com.taldetec.shuntai.bean.cart_bean;

/**
 * Price of the selected cart goods.
 */
public class CartPrice {

    public double price;
}
