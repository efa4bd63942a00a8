/*
 * Holds the home page's sections as public fields that are read directly: menus and entries as
 * HomeItem lists, banner groups as HomeBanner lists, one top image and a service flag. Only
 * app_entry_num is private and read-only.
 */
package com.taldetec.shuntai.bean.home_bean;

import com.taldetec.shuntai.bean.common.HomeItem;
import com.taldetec.shuntai.bean.common.HomeNav;

import java.util.List;

/**
 * The home page: top tabs, bottom menu, banners, entries and pictures.
 */
public class NewHomeItem {

    public List<HomeNav> app_top_menu;
    public List<HomeItem> appBottomMenu, indexTopApp, indexTopAppRight, app_entry;
    public List<HomeBanner> banner, index_content, mainpushappA, mainpushmiddle, recommendPic;
    public HomeBanner top_img;
    public boolean show_service;

    private int app_entry_num;

    public int getApp_entry_num() {
        return app_entry_num;
    }
}
