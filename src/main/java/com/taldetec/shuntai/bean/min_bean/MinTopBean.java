package com.taldetec.shuntai.bean.min_bean;

/**
 * An order-state entry of the mine page: its title and order count.
 */
public class MinTopBean {

    public String title;
    public int number;

    public MinTopBean(String title) {
        this.title = title;
    }
}
