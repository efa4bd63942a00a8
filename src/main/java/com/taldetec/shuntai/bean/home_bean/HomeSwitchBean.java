package com.taldetec.shuntai.bean.home_bean;

/**
 * The home page's main-venue switch, url and title.
 */
public class HomeSwitchBean {

    public int appMainVenueSwitch;
    public String appMainVenueUrl, appMainVenueTitle;
}
