/*
 * Serializable item under a course, linked by course_id, with video, lecturer details and a
 * boolean isCheck that starts false.
 */
package com.taldetec.shuntai.bean.study_bean;

import java.io.Serializable;

public class StudyFenjiBean implements Serializable {

    public String name, create_time, video, description, update_time, lecturer_description, lecturer, avatar;

    public int id, course_id, sort, status;

    public boolean isCheck;
}
