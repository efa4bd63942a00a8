package com.taldetec.shuntai.bean.home_bean;

import app.adapter.MultiItemQuickAdapter;

import com.taldetec.shuntai.bean.goods.Goods;

import java.util.List;

/**
 * A row of the browsing history: a date header (itemType 1, title and data) or one of its goods
 * (itemType 2, dataItem).
 */
public class GdelLsjl implements MultiItemQuickAdapter.MultiItem {

    public int itemType;
    public String title;
    public List<Goods> data;
    public Goods dataItem;

    public int getItemType() {
        return itemType;
    }
}
