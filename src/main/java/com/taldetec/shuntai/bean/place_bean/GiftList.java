package com.taldetec.shuntai.bean.place_bean;

import java.io.Serializable;

/**
 * A gift to choose in a full-gift combination; select 1 marks the chosen one.
 */
public class GiftList implements Serializable {

    public int id, select;
    public String name;
}
