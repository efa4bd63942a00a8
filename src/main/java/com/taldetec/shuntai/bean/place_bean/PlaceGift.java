package com.taldetec.shuntai.bean.place_bean;

import java.io.Serializable;
import java.util.List;

/**
 * A full-gift combination of the order and its gifts.
 */
public class PlaceGift implements Serializable {

    public int id;
    public String name;
    public List<GiftList> gift;
}
