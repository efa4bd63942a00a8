/*
 * A read-only, serializable record of one user purchase request and its reply: nothing in the
 * class writes its fields, which are exposed only through getters.
 */
package com.taldetec.shuntai.bean.common;

import java.io.Serializable;

/**
 * A purchase request of the user and its reply.
 */
public class DemandData implements Serializable {

    /**
     * reply sits beside the request fields, so one object carries both the request and its answer.
     */
    private String name, manufacturer, specification, expirationTime, reply;
    private int quantity;
    private double price;

    public String getName() {
        return name;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getSpecification() {
        return specification;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public String getReply() {
        return reply;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }
}
