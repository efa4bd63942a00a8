/*
 * A plain public coupon row; its dates and denomination stay Strings, so nothing here parses them.
 */
package com.taldetec.shuntai.bean.cart_bean;

/**
 * A coupon row.
 */
public class CouponList {

    public String category_string, name, description, use_start_date, use_end_date, denomination,
            title;
    public boolean is_use;
}
