package com.taldetec.shuntai.bean.common;

/**
 * Payment result posted on the event bus: status 0 is paid.
 */
public class OrderPay {

    private int status;
    private String orderNumber;

    public OrderPay(int status, String orderNumber) {
        this.status = status;
        this.orderNumber = orderNumber;
    }

    public int getStatus() {
        return status;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
