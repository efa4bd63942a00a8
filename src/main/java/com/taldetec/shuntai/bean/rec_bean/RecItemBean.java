/*
 * Plain data holder for one prize item, whose num is kept as text rather than a number.
 */
package com.taldetec.shuntai.bean.rec_bean;

public class RecItemBean {

    public int id;
    public String name;
    public String num;
}
