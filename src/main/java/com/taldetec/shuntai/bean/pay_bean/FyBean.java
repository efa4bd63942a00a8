package com.taldetec.shuntai.bean.pay_bean;

/**
 * Parameters of a Fuiou payment.
 */
public class FyBean {

    public String mchntCd, orderId, orderAmt, orderDate, backNotifyUrl, goodsName, goodsDetail,
            orderTmStart, orderTmEnd, order_token;
}
