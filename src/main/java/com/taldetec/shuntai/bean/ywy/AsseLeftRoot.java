package com.taldetec.shuntai.bean.ywy;

import model.PageData;

/**
 * A page of the salesman's commission log.
 */
public class AsseLeftRoot {

    public PageData<AsseList> log;
}
