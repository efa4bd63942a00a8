package com.taldetec.shuntai.bean.pay_bean;

/**
 * A QR-code payment: the code content.
 */
public class EwmBean {

    public String order_info;
}
