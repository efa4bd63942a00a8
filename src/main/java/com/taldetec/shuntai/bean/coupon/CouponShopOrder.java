package com.taldetec.shuntai.bean.coupon;

/**
 * An order of a coupon package; pay_status 0 is unpaid.
 */
public class CouponShopOrder {

    public int id, pay_status;
    public String order_number, total_amount;
}
