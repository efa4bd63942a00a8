package com.taldetec.shuntai.bean.home_bean.zone;

/**
 * A time slot of the group-buy zone: its activity's id, status, times and whether it is chosen.
 */
public class ZPtTopListBean {

    public int id, status;
    public String start_time, end_time;
    public boolean isClick;
}
