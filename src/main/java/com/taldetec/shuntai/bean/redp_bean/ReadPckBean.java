/*
 * Flat packet record: id, sort and points as ints, all else strings.
 */
package com.taldetec.shuntai.bean.redp_bean;

public class ReadPckBean {

    public int id, sort, points;
    public String end_time, del_time, create_time, start_time,
            status, amount, name;

}
