package com.taldetec.shuntai.bean.ywy;

/**
 * A withdrawal of the salesman.
 */
public class AsseRightList {

    public String create_time, commission, mark;
    public int status;
}
