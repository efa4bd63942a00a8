package com.taldetec.shuntai.bean.common;

/**
 * Quantity and basket type of a good being added to a shop's cart.
 */
public class PostGoodsAddBean {

    public double mnum;
    public int cartBasketType;

    /** The quantity as typed, without a trailing ".0". */
    public String getStringNum() {
        return mnum == (long) mnum ? String.valueOf((long) mnum) : String.valueOf(mnum);
    }
}
