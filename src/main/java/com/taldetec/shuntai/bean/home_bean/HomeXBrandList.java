package com.taldetec.shuntai.bean.home_bean;

import com.taldetec.shuntai.bean.common.HomeItem;

import java.util.List;

/**
 * The brand floor of the home page: its title and brands.
 */
public class HomeXBrandList {

    public String title;
    public List<HomeItem> list;
}
