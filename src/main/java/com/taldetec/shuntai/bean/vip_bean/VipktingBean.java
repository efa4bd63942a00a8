package com.taldetec.shuntai.bean.vip_bean;

/**
 * A membership period.
 */
public class VipktingBean {

    public String start_time, end_time, remark;
}
