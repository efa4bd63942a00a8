package com.taldetec.shuntai.bean.min_bean;

/**
 * A record of the user's assets: its kind (0 balance, 2 points, 5 red packets), the signed amount,
 * what it was for, and when.
 */
public class AssetLog {

    public int type;
    public String amount, remark, create_time;
}
