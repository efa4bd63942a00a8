package com.taldetec.shuntai.bean.coupon;

import java.util.List;

/**
 * A coupon package on sale, with its coupons and notes.
 */
public class CouponShopBean {

    public int id, pay_status;
    public String name, recharge_amount;
    public List<CouponShopItem> coupon_info;
    public List<CouponShopMsg> des;
}
