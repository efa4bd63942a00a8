package com.taldetec.shuntai.bean.coupon;

/**
 * A note line of a coupon package.
 */
public class CouponShopMsg {

    public String tips;
}
