package com.taldetec.shuntai.bean.fanli_bean;

/**
 * A rebate row of the rebate lists: one order's rebate (order_number, create_time, order_amount),
 * or a month's (month, order_count); rebate_amount in both.
 */
public class FanliBean {

    public String order_number, create_time, month;
    public double order_amount, rebate_amount;
    public int order_count;
}
