package com.taldetec.shuntai.bean.vip_bean;

/**
 * The user's membership: name, text, amounts and whether a member.
 */
public class VipInfo {

    public String user_name, text, effective_end_time;
    public double member_money, order_money, buy_member_money;
    public boolean is_vip;
}
