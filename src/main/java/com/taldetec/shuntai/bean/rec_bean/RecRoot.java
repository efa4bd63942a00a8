/*
 * Top-level page data: image addresses, remark, id, name, RecTxtBean description lines, plus
 * is_get and hongbao_id values.
 */
package com.taldetec.shuntai.bean.rec_bean;

import java.util.List;

public class RecRoot {

    public String app_bottom_background_img;
    public String app_top_background_img;
    public String app_hongbao_img;
    public String app_top_banner_img;

    public String remark;

    public int id;
    public String name;

    public List<RecTxtBean> des;

    public int is_get;
    public int hongbao_id;
}
