package com.taldetec.shuntai.bean.pay_bean;

/**
 * An Alipay payment of the bank: the url to open.
 */
public class CMBAliPayBean {

    public String code_url;
}
