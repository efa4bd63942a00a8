package com.taldetec.shuntai.bean.pay_bean;

/**
 * A WeChat mini-program payment of the bank.
 */
public class CMBWxPayBean {

    public String cmbMiniAppId, cmbOrderId, orderId, encryptedTradeInfo, merId, encryptedCmbOrderId;
}
