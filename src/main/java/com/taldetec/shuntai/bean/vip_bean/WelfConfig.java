package com.taldetec.shuntai.bean.vip_bean;

/**
 * Images of the member welfare pages.
 */
public class WelfConfig {

    public String cover, equity;
    public VipImageInfo member_cover, prefecture_cover, equity_cover;
}
