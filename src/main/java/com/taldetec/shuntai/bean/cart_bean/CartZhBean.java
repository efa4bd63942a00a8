package com.taldetec.shuntai.bean.cart_bean;

/**
 * A gift of a combination in the cart.
 */
public class CartZhBean {

    public String name, price;
    public int number;
}
