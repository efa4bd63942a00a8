package com.taldetec.shuntai.bean.home_bean;

import java.util.List;

/**
 * A page of the flash-sale banner: its goods.
 */
public class BannerMsBean {

    public List<HomeXGoods> list;

    public BannerMsBean(List<HomeXGoods> list) {
        this.list = list;
    }
}
