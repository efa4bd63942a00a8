package com.taldetec.shuntai.bean.coupon;

/**
 * A coupon of a coupon package.
 */
public class CouponShopItem {

    public String denomination, title, name, description, useStartDate, useEndDate;
}
