package com.taldetec.shuntai.bean.base;

/**
 * One line of an order's amount breakdown: name, sign type (0 none, above 0 plus, below 0 minus),
 * value and colour.
 */
public class AmountItem {

    private String name, color;
    private int type;
    private double value;

    public AmountItem(String name, int type, double value, String color) {
        this.name = name;
        this.type = type;
        this.value = value;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public int getType() {
        return type;
    }

    public double getValue() {
        return value;
    }
}
