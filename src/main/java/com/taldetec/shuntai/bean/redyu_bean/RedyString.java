/*
 * Wraps one text string; LuckyRedyuBean keeps a list of these as rule_ins.
 */
package com.taldetec.shuntai.bean.redyu_bean;

public class RedyString {

    public String text;
}
