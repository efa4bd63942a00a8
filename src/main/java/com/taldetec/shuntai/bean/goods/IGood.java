package com.taldetec.shuntai.bean.goods;

/**
 * A good whose quantity the quantity box checks.
 */
public interface IGood {

    double getStockNum();
}
