package com.taldetec.shuntai.bean.mod_bean;

/**
 * One step of an order's delivery: when, and what happened.
 */
public class OrderShipping {

    public String time, info;
}
