/*
 * Has the fields of StudyFenjiBean except isCheck, and adds a cover string; it is serializable.
 */
package com.taldetec.shuntai.bean.study_bean;

import java.io.Serializable;

public class StudyPayBean implements Serializable {

    public String name, create_time, video, description, update_time, lecturer_description, lecturer, avatar, cover;

    public int id, course_id, sort, status;
}
