package com.taldetec.shuntai.bean.home_bean;

/**
 * A title tab of the promotion page.
 */
public class PromTitleBean {

    public String name;
    public boolean isCheck;
}
