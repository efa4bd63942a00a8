package com.taldetec.shuntai.bean.home_bean;

/**
 * A colour setting of the home page: its position, colour and image.
 */
public class HomeColorBean {

    public String position, color, img;
}
