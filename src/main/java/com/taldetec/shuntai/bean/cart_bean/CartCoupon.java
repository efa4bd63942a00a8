package com.taldetec.shuntai.bean.cart_bean;

/**
 * Coupon and freight amounts of the cart.
 */
public class CartCoupon {

    public double couponAmount, unCouponAmount, totalAmount, freightGapAmount;
}
