// Stands in for the Fuiou pay SDK (com.fuiou.pay.sdk), a vendor payment service no registry serves.
package com.fuiou.pay.sdk;

/** The order a payment is made for, as the merchant backend issued it. */
public class FUPayParamModel {
    public String mchntCd;
    public String orderId;
    public String orderAmt;
    public String orderDate;
    public String backNotifyUrl;
    public String goodsName;
    public String goodsDetail;
    public String orderTmStart;
    public String orderTmEnd;
    public String order_token;
    public boolean isHideQueryDialog;
}
