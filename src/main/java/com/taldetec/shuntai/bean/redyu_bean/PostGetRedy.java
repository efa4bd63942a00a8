/*
 * Single-field holder for a list of strings named get.
 */
package com.taldetec.shuntai.bean.redyu_bean;

import java.util.List;

public class PostGetRedy {

    public List<String> get;
}
