package com.taldetec.shuntai.bean.ywy;

/**
 * The salesman's record overview.
 */
public class GaikuangBean {
}
