package com.taldetec.shuntai.bean.cart_bean;

/**
 * A special price of a cart good: its title, price and number.
 */
public class MultiPrice {

    private String title, price;
    private int number;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public int getNumber() {
        return number;
    }
}
