package com.taldetec.shuntai.bean.goods;

import java.io.Serializable;

/**
 * A ladder price: from number units on, price per unit.
 */
public class DiffPrice implements Serializable {

    private int number;
    private double price;
    private String unit;

    public int getNumber() {
        return number;
    }

    public double getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
