/*
 * Holds a good's display fields and its commission terms, each given separately for the salesman
 * and the master.
 */
package com.taldetec.shuntai.bean.ywy;

/**
 * The commission rule of a good.
 */
public class TichengBean {

    public String picture, goods_name, manufacturer_name, specification;
    public String salesamount_baseline, salesamount_scale_salesman, salesamount_scale_master;
    public int lable;
    public double commission_number_salesman, commission_number_master;
}
