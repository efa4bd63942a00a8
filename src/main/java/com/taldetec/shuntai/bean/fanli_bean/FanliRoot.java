package com.taldetec.shuntai.bean.fanli_bean;

import model.PageData;

/**
 * A page of rebate rows with the rebate total and rule.
 */
public class FanliRoot<T> {

    public PageData<T> data;
    public double rebateAmountAll;
    public String rule;
}
