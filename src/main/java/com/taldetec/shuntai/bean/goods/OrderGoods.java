/*
 * Holds one good of an order as read-only data, with getters for most fields: its id, order type,
 * picture, ordered and delivered quantities, prices, gifts and labels. Name, manufacturer,
 * specification and expiry have no getter here. The nested GiveView and GoodsLabelsBean carry each
 * gift and each label. No setter or constructor is shown, so nothing in this class assigns the
 * fields.
 */
package com.taldetec.shuntai.bean.goods;

import java.util.List;

/**
 * A good of an order.
 */
public class OrderGoods {

    private int id, orderType;
    private String name, picture;
    /** Read by the goods card (GoodsItemView, through Goods). */
    private String manufacturerName, specification, expirationDate;
    /**
     * Amounts and quantities are doubles, and this class does no rounding or arithmetic on them.
     */
    private double quantity, deliveryQuantity, sellingPrice, discountPrice2, subtotal2;
    /**
     * Both lists stay null until set, and their getters return the field itself, so a caller that
     * changes the list changes this object's list.
     */
    private List<GiveView> giveaways;
    private List<GoodsLabelsBean> goodsLabels;

    public int getId() {
        return id;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPicture() {
        return picture;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getDeliveryQuantity() {
        return deliveryQuantity;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public double getDiscountPrice2() {
        return discountPrice2;
    }

    public double getSubtotal2() {
        return subtotal2;
    }

    public List<GiveView> getGiveaways() {
        return giveaways;
    }

    public List<GoodsLabelsBean> getGoodsLabels() {
        return goodsLabels;
    }

    /**
     * A gift given with the good.
     */
    public static class GiveView {

        private String giftName;
        private int giftNumber;
        private double giftPrice;

        public String getGiftName() {
            return giftName;
        }

        public int getGiftNumber() {
            return giftNumber;
        }

        public double getGiftPrice() {
            return giftPrice;
        }
    }

    /**
     * One label of the good; its type is the label code.
     */
    public static class GoodsLabelsBean {

        private int type;

        public int getType() {
            return type;
        }
    }
}
