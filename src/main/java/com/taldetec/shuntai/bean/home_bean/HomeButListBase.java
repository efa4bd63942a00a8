package com.taldetec.shuntai.bean.home_bean;

import app.adapter.MultiItemQuickAdapter;

import com.taldetec.shuntai.bean.goods.Goods;

import java.util.List;

/**
 * A row of the home bottom list: a banner row (itemType 1, recommendPic) or a goods row (itemType
 * 2, goodsList).
 */
public class HomeButListBase implements MultiItemQuickAdapter.MultiItem {

    public int itemType;
    public Goods goodsList;
    public List<HomeBanner> recommendPic;

    public int getItemType() {
        return itemType;
    }
}
