package com.taldetec.shuntai.bean;

/**
 * A goods category: id, name, level and icon.
 */
public class CateBean {

    public int id, level;
    public String name, icon;
}
