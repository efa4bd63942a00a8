/*
 * Serializable award item in LuckyRedyuBean.award: integer counters plus string timestamps, name
 * and image.
 */
package com.taldetec.shuntai.bean.redyu_bean;

import java.io.Serializable;

public class RedyuBean implements Serializable {

    public int id, type, award, status, sort, number, draw_id;
    public String create_time, name, update_time, img;
}
