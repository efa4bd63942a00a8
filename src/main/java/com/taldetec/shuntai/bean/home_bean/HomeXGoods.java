package com.taldetec.shuntai.bean.home_bean;

/**
 * A good of a home floor.
 */
public class HomeXGoods {

    public String name, specification, pic, price, crossed_price;
}
