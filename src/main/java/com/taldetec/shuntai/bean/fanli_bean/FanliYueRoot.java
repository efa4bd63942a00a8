package com.taldetec.shuntai.bean.fanli_bean;

import model.PageData;

/**
 * A page of monthly rebate rows with the rebate total and rule.
 */
public class FanliYueRoot<T> {

    public PageData<T> data;
    public double rebateAmountAll;
    public String rule;
}
