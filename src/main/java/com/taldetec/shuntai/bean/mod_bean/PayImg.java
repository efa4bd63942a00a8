package com.taldetec.shuntai.bean.mod_bean;

import java.util.List;

/**
 * The payment voucher uploaded for an order: its pictures and remarks.
 */
public class PayImg {

    public List<String> img_url;
    public String remarks;
}
