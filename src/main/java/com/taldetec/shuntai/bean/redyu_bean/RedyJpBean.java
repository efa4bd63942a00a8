/*
 * Holds one prize record's name, sys_des, get_time, image and integer type.
 */
package com.taldetec.shuntai.bean.redyu_bean;

public class RedyJpBean {

    public String name, sys_des, get_time, img;
    public int type;

}
