package com.taldetec.shuntai.bean.cart_bean;

/**
 * Coupon summary of the chosen cart goods.
 */
public class CouponBean {

    public String reminder;
    public double denomination;
}
