package com.taldetec.shuntai.bean.home_bean.zone;

/**
 * A search tab of a zone.
 */
public class ZTitleItemBean {

    public String name;
    public boolean isCheck;
}
