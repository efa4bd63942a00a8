package com.taldetec.shuntai.bean.cart_bean;

import java.util.List;

/**
 * The cart: its groups, coupon amounts and rebate text.
 */
public class CartRoot {

    public List<CartItem> list;
    public CartCoupon coupon;
    public String rebateMessage;
    public RebateInfo rebateInfo;

    /**
     * The rebate rule text.
     */
    public static class RebateInfo {

        public String msg;
    }
}
