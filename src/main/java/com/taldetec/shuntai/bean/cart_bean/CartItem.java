/*
 * Carries one cart group: its totals and tip texts, its type codes, the CartGoods it contains, and
 * the gifts of a combination as a fixed list and as a pool. Most fields have only getters; color,
 * msg, tag, selection and packNum also have setters, so these can be changed on a held item.
 */
package com.taldetec.shuntai.bean.cart_bean;

import java.util.List;

/**
 * A group of the cart (a basket, a package or a combination) with its goods.
 */
public class CartItem {

    /**
     * allPrice is a String and nothing here sums the goods of list into it, so the group total is
     * whatever value was stored.
     */
    private String allPrice, combinationId, limitTip;
    private int basketType, combinationType, discountType, packId, minimum, quantity;
    /**
     * list holds the CartGoods of this group; getList returns the field's own reference, so
     * callers that edit it change the group's contents.
     */
    private List<CartGoods> list;
    private List<CartZhBean> giftList;
    private CartZhLyoutBean giftPool;
    private String color, msg, tag;
    private int selection;
    private double packNum;

    public String getAllPrice() {
        return allPrice;
    }

    public String getCombinationId() {
        return combinationId;
    }

    public String getLimitTip() {
        return limitTip;
    }

    public int getBasketType() {
        return basketType;
    }

    public int getCombinationType() {
        return combinationType;
    }

    public int getDiscountType() {
        return discountType;
    }

    public int getPackId() {
        return packId;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getQuantity() {
        return quantity;
    }

    public List<CartGoods> getList() {
        return list;
    }

    public List<CartZhBean> getGiftList() {
        return giftList;
    }

    public CartZhLyoutBean getGiftPool() {
        return giftPool;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public double getPackNum() {
        return packNum;
    }

    public void setPackNum(double packNum) {
        this.packNum = packNum;
    }
}
