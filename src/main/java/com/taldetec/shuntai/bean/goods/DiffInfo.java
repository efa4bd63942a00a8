package com.taldetec.shuntai.bean.goods;

import java.io.Serializable;
import java.util.List;

/**
 * Promotion limits of a good: its purchase limit and, for price_type 1, its ladder prices.
 */
public class DiffInfo implements Serializable {

    private double xg_number_total;
    private int price_type;
    private List<DiffPrice> differential_price;

    public double getXg_number_total() {
        return xg_number_total;
    }

    public int getPrice_type() {
        return price_type;
    }

    public List<DiffPrice> getDifferential_price() {
        return differential_price;
    }
}
