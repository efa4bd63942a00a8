package com.taldetec.shuntai.bean.home_bean;

import com.taldetec.shuntai.bean.common.HomeItem;

import java.util.List;

/**
 * A floor of the home page's custom floors: its name and entries.
 */
public class HomeDiyTitle {

    public String name;
    public List<HomeItem> items;
}
