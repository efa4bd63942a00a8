package com.taldetec.shuntai.bean.ywy;

/**
 * A state filter of a ranking.
 */
public class ConStateBean {

    public String txt;
    public boolean isCheck;
}
