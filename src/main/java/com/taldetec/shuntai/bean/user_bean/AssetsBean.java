/*
 * Serializable account amounts kept as strings (balance, point, coupon, red_packet, hongbao), plus
 * id and timestamps.
 */
package com.taldetec.shuntai.bean.user_bean;

import java.io.Serializable;

public class AssetsBean implements Serializable {

    public String balance;
    public String point;
    public String coupon;
    public int id;
    public String create_time, update_time;
    public String red_packet;
    public String hongbao;

}
