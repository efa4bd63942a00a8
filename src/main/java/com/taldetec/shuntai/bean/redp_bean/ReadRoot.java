/*
 * Groups a point string and image with lists of ReadPckBean packets and ReadPckTxtBean rules.
 */
package com.taldetec.shuntai.bean.redp_bean;

import java.util.List;

public class ReadRoot {

    public String point, image;
    public List<ReadPckBean> packet;
    public List<ReadPckTxtBean> rule;
}
