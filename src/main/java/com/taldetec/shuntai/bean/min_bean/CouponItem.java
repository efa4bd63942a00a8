/*
 * Holds one coupon as read-only data: titles, description, validity dates kept as unparsed
 * strings, a double denomination, and int receive and id flags. It implements Serializable because
 * PlaceAmount, itself Serializable, holds a list of these.
 */
package com.taldetec.shuntai.bean.min_bean;

import java.io.Serializable;

/**
 * A coupon of the user.
 */
public class CouponItem implements Serializable {

    private String title, name, description, useStartDate, useEndDate;
    private double denomination;
    /**
     * receive and id are plain ints, and no value is given a meaning here.
     */
    private int receive, id;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUseStartDate() {
        return useStartDate;
    }

    public String getUseEndDate() {
        return useEndDate;
    }

    public double getDenomination() {
        return denomination;
    }

    public int getReceive() {
        return receive;
    }

    public int getId() {
        return id;
    }
}
