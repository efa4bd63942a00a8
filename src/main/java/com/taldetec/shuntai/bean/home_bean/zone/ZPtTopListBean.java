package com.taldetec.shuntai.bean.home_bean.zone;

/**
 * A time slot of the group-buy zone: status, times and whether it is chosen.
 */
public class ZPtTopListBean {

    public int status;
    public String start_time, end_time;
    public boolean isClick;
}
