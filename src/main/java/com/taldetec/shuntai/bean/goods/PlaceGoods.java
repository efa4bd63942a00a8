package com.taldetec.shuntai.bean.goods;

import java.io.Serializable;
import java.util.List;

/**
 * A good of the order being placed.
 */
public class PlaceGoods implements Serializable {

    private int id;
    private String name, thumbnail;
    /** Read by the goods card (GoodsItemView, through Goods); a quantity of 0 shows 缺货. */
    private String manufacturerName, specification, expirationDate;
    private double price, quantity;
    private List<GoodsLabelsBean> goodsLabels;

    public int getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public double getPrice() {
        return price;
    }

    public double getQuantity() {
        return quantity;
    }

    public List<GoodsLabelsBean> getGoodsLabels() {
        return goodsLabels;
    }

    /**
     * A gift offer of the good: its gift, remark, quantity and gift price.
     */
    public static class GiftGoods implements Serializable {

        private String name, remark;
        private int giveawayQuantity;
        private double giftPrice;

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public int getGiveawayQuantity() {
            return giveawayQuantity;
        }

        public double getGiftPrice() {
            return giftPrice;
        }
    }

    /**
     * One label of the good; its type is the label code.
     */
    public static class GoodsLabelsBean implements Serializable {

        private int type;

        public int getType() {
            return type;
        }
    }
}
