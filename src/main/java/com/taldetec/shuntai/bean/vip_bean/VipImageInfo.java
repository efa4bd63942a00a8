package com.taldetec.shuntai.bean.vip_bean;

/**
 * A member-page image and the url it opens.
 */
public class VipImageInfo {

    public String image, url;
}
