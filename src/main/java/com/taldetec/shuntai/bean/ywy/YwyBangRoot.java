package com.taldetec.shuntai.bean.ywy;

/**
 * A salesman ranking.
 */
public class YwyBangRoot {
}
