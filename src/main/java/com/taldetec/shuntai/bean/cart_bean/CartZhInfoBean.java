package com.taldetec.shuntai.bean.cart_bean;

/**
 * A gift of a combination's gift pool.
 */
public class CartZhInfoBean {

    public String combinationId, name, picture;
    public int discountId, goodsId, discountType, number, select;
    public double giftPrice;
}
