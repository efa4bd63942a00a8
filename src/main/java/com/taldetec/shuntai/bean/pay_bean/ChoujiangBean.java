package com.taldetec.shuntai.bean.pay_bean;

/**
 * The lottery state after a payment: pan_no 200 shows the lottery with its image.
 */
public class ChoujiangBean {

    public int pan_no;
    public String img;
}
