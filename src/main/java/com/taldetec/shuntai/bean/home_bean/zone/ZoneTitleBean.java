package com.taldetec.shuntai.bean.home_bean.zone;

/**
 * A zone: its url key, title, search keyword and tab name.
 */
public class ZoneTitleBean {

    public String url, title, keyword, name;
    public boolean isCheck;
}
