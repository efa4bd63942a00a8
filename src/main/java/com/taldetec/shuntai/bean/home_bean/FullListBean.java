package com.taldetec.shuntai.bean.home_bean;

import com.taldetec.shuntai.bean.goods.Goods;

import java.io.Serializable;
import java.util.List;

/**
 * A full-gift combination: name, description, dates and its goods.
 */
public class FullListBean implements Serializable {

    public int id;
    public String name, describe, start_time, end_time;
    public List<Goods> item;
}
