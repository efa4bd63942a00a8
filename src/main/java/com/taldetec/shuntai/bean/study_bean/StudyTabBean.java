/*
 * Holds one tab's name, icon, times and id, with an isCheck flag that starts false.
 */
package com.taldetec.shuntai.bean.study_bean;

public class StudyTabBean {

    public String name, create_time, icon, update_time;
    public int id;

    public boolean isCheck;
}
