package com.taldetec.shuntai.bean.home_bean;

/**
 * A title tab of the home bottom list.
 */
public class HomeButTitleInfo {

    public String title;
    public boolean isChack;
}
