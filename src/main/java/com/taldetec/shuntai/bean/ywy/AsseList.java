package com.taldetec.shuntai.bean.ywy;

/**
 * A commission of the salesman.
 */
public class AsseList {

    public String order_number, mark, create_time, commission;
}
