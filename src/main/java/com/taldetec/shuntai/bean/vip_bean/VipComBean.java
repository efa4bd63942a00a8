/*
 * Holds a member welfare combination as public fields: counts, backdrop, selection state and its
 * goods.
 */
package com.taldetec.shuntai.bean.vip_bean;

import com.taldetec.shuntai.bean.goods.Goods;

import java.util.List;

/**
 * A member welfare combination of goods.
 */
public class VipComBean {

    public int id, astrict_number, goods_total_count, minimum, num;
    public String backdrop_color, backdrop_image;
    /**
     * Public and writable, so the selection can change after loading.
     */
    public boolean is_select;
    public List<Goods> items;
}
