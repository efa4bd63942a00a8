package com.taldetec.shuntai.bean.coupon;

/**
 * An order of a coupon package.
 */
public class CouponShopOrder {

    public int id;
    public String order_number, total_amount;
}
