package com.taldetec.shuntai.bean.cart_bean;

import java.util.List;

/**
 * Coupon details of the cart.
 */
public class CouponDelBean {

    public String title;
    public double tj_pre;
    public List<CouponDelList> list;
}
