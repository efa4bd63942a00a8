/*
 * Holds an order outcome: its number, id and payable amount.
 */
package com.taldetec.shuntai.bean.rec_bean;

public class RecOkBean {

    public double payableAmount;
    public String order_number;
    public String order_id;
}
