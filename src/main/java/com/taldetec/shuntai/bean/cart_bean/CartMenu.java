package com.taldetec.shuntai.bean.cart_bean;

/**
 * Menu state of the cart top bar.
 */
public class CartMenu {

    public boolean isBanji;
}
