package com.taldetec.shuntai.bean.mod_bean;

/**
 * Settings of the goods detail page.
 */
public class GdelConfigBean {

    public String buy_after_imageurl;
}
