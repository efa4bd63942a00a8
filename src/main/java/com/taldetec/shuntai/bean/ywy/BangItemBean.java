package com.taldetec.shuntai.bean.ywy;

/**
 * A row of a salesman ranking.
 */
public class BangItemBean {

    public String name, goods_name, order_amount, amount;
}
