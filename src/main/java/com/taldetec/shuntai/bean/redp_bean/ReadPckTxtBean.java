/*
 * Pairs an integer id with a string value; ReadRoot keeps these as rule.
 */
package com.taldetec.shuntai.bean.redp_bean;

public class ReadPckTxtBean {

    public int id;
    public String value;
}
