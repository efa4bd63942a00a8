package com.taldetec.shuntai.bean.cart_bean;

/**
 * A title tab over the recommended goods of the empty cart.
 */
public class CartButTitleInfo {

    public String title;
    public int type;
    public boolean isChack;

    public CartButTitleInfo(String title, int type) {
        this.title = title;
        this.type = type;
    }
}
