package com.taldetec.shuntai.bean.vip_bean;

/**
 * Whether the member popup shows.
 */
public class VipPopInfo {

    public boolean is_pop;
}
