package com.taldetec.shuntai.bean.goods;

/**
 * A good whose quantity the quantity box checks.
 */
public interface IGood {

    double getStockNum();

    /** The medium pack, the step quantities go in (0: no pack, steps of 1). */
    default double getPackages() {
        return 0;
    }

    /** The most one account may buy (0: no limit). */
    default double getBuyLimit() {
        return 0;
    }
}
