/*
 * Wraps one price string; the no-argument constructor leaves price null.
 */
package com.taldetec.shuntai.bean.rec_bean;

public class RecPriceBean {

    public RecPriceBean() {

    }

    public RecPriceBean(String price) {
        this.price = price;
    }

    public String price;
}
