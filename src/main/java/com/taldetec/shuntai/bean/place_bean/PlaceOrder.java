/*
 * Holds a submitted order: ids, order number, payable amount and payment method, all read through
 * getters. address_id is the only field with a setter, so it can be filled in after the order
 * object arrives.
 */
package com.taldetec.shuntai.bean.place_bean;

import java.io.Serializable;

/**
 * A submitted order.
 */
public class PlaceOrder implements Serializable {

    private String id, orderNumber;
    /**
     * Kept as a double with no rounding here.
     */
    private double payableAmount;
    private int paymentMethod;
    private String address_id;

    public String getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }
}
