/*
 * Serializable course entry: integer id, status, category, type and sort, plus text times, names
 * and cover.
 */
package com.taldetec.shuntai.bean.study_bean;

import java.io.Serializable;

public class StudyBean implements Serializable {

    public int id, status, category_id, type, sort;

    public String create_time, name, start_time,
            update_time, end_time, category_name, cover;
}
