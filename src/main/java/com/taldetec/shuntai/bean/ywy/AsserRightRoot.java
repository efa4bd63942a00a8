package com.taldetec.shuntai.bean.ywy;

import model.PageData;

/**
 * A page of the salesman's withdrawals.
 */
public class AsserRightRoot {

    public PageData<AsseRightList> log;
}
