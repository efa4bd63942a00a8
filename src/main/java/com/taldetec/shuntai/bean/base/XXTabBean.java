package com.taldetec.shuntai.bean.base;

/**
 * A tab with its name and checked state.
 */
public class XXTabBean {

    public String name;
    public boolean isCheck;

    public XXTabBean(String name) {
        this.name = name;
    }
}
