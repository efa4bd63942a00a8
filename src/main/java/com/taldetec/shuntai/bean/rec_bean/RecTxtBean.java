/*
 * Wraps one line of text; the no-argument constructor leaves text null.
 */
package com.taldetec.shuntai.bean.rec_bean;

public class RecTxtBean {

    public String text;

    public RecTxtBean() {

    }

    public RecTxtBean(String text) {
        this.text = text;
    }
}
