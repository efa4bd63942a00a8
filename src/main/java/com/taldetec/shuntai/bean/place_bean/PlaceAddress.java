/*
 * Holds a delivery address and the freight terms that go with it. The address fields are public
 * and also have getters, so either way reads the same value. select is a public int, while click
 * is private with both a getter and a setter, so the two are separate flags.
 */
package com.taldetec.shuntai.bean.place_bean;

import java.io.Serializable;

/**
 * A delivery address and its freight terms.
 */
public class PlaceAddress implements Serializable {

    public String address_id, consignee, mobile, district, address;
    public int select;

    private String expressDeliveryName, freightDescription;
    private int isNewCustomer;

    /**
     * Not part of the address data. It is the one private field that can be set after the object
     * is built.
     */
    private boolean click;

    public String getAddress_id() {
        return address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public String getExpressDeliveryName() {
        return expressDeliveryName;
    }

    public String getFreightDescription() {
        return freightDescription;
    }

    public int getIsNewCustomer() {
        return isNewCustomer;
    }
}
