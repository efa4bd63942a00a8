package com.taldetec.shuntai.bean.home_bean;

/**
 * A good of a home floor: its goods id, and its floor price and original (crossed) price.
 */
public class HomeXGoods {

    public int id;
    public String name, specification, pic, price, crossed_price;
}
