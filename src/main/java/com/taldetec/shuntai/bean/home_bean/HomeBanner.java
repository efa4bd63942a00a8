package com.taldetec.shuntai.bean.home_bean;

import com.taldetec.shuntai.bean.common.HomeItem;

import java.util.List;

/**
 * A banner or marquee entry of the home page (an announcement in the marquee is its adId).
 */
public class HomeBanner {

    public String name, img;
    public int adId;
    public List<HomeItem> items;
    /** Where a tap leads, as on the home item it is converted from. */
    public int targetType;
    public String url;
}
