package com.taldetec.shuntai.bean.home_bean;

import java.io.Serializable;

/**
 * The discount of a good.
 */
public class GoodsZkBean implements Serializable {

    public double discount;
}
