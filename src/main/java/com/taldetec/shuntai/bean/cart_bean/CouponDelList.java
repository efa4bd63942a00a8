package com.taldetec.shuntai.bean.cart_bean;

/**
 * A coupon of the cart's coupon details; same row as CouponList.
 */
public class CouponDelList extends CouponList {
}
