/*
 * Data holder pairing an id, type, name and des text with a list of RecListBean prizes.
 */
package com.taldetec.shuntai.bean.rec_bean;

import java.util.List;

public class RecBean {

    public String des;
    public int id;
    public int type;
    public String name;

    public List<RecListBean> prize;
}
