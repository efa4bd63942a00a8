/*
 * Serializable data of one listed good: identity, description texts, prices and quantities,
 * promotion and activity details, and a set of display flags. Most fields are read-only through
 * getters; cartBasketCount, sellingPrice, priceEnable, check, showCheck, label, goods_type and
 * picture also have setters, so those can be changed on a held instance. Prices come in two forms:
 * sellingPrice and after_discount_price are Strings, while the salesman, promotion, gift, initial
 * and retail prices are doubles. The nested Img holds a watermark text.
 */
package com.taldetec.shuntai.bean.goods;

import com.taldetec.shuntai.bean.home_bean.GoodsZkBean;

import java.io.Serializable;
import java.util.List;

/**
 * A good of the goods lists.
 */
public class Goods implements Serializable {

    /**
     * id and goodsId are two separate ints with their own getters; nothing here ties one to the
     * other, so code must pick the one it needs.
     */
    private int id, goodsId, ac_type, expirationStatus, pt_minimum, pt_maximum, ms_number,
            ms_quantity;
    private String name, manufacturerName, specification, expirationDate, unit, fixed_buy,
            after_discount_price;
    private String giftDesc, giftRule, goodsRebateRule, salesmanCombinationMessage,
            single_reduce_info, promotionPreTime;
    /**
     * Quantities, stock and the prices here are doubles, so fractional amounts pass through
     * unchanged.
     */
    private double quantity, stockNum, salesman_price, promotionPrice, giftPrice,
            initializeSellingPrice, retailPrice;
    private boolean showUnit, special_drugs;
    private List<String> goodsTag;
    /**
     * Two activity lists of the same GoodsInfoMsg type, kept apart by name; the getters return the
     * stored lists themselves, so edits through them change this good.
     */
    private List<GoodsInfoMsg> activity_combination_info, activity_discount_info;
    private GoodsZkBean ladanInfo;
    /**
     * cartBasketCount is the one count with a setter, so it can be changed on a held good while
     * quantity and stockNum stay as filled.
     */
    private double cartBasketCount;
    /** The medium pack, the step quantities go in (0: no pack). */
    private double packages;
    /**
     * sellingPrice is a String and settable, unlike the double price fields beside it, so any
     * arithmetic on it needs a parse first.
     */
    private String sellingPrice;
    /**
     * check and showCheck are independent flags with their own setters; setting one never changes
     * the other.
     */
    private boolean priceEnable, check, showCheck;
    private List<String> label;
    private int goods_type;
    private String picture;

    /** The picture of the good. */
    public String getImg() {
        // Returns the picture String, not the nested Img type, whose watermark is a separate
        // value.
        return picture;
    }

    public int getId() {
        return id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getAc_type() {
        return ac_type;
    }

    public int getExpirationStatus() {
        return expirationStatus;
    }

    public int getPt_minimum() {
        return pt_minimum;
    }

    public int getPt_maximum() {
        return pt_maximum;
    }

    public int getMs_number() {
        return ms_number;
    }

    public int getMs_quantity() {
        return ms_quantity;
    }

    public String getName() {
        return name;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getSpecification() {
        return specification;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getUnit() {
        return unit;
    }

    public String getFixed_buy() {
        return fixed_buy;
    }

    public String getAfter_discount_price() {
        return after_discount_price;
    }

    public String getGiftDesc() {
        return giftDesc;
    }

    public String getGiftRule() {
        return giftRule;
    }

    public String getGoodsRebateRule() {
        return goodsRebateRule;
    }

    public String getSalesmanCombinationMessage() {
        return salesmanCombinationMessage;
    }

    public String getSingle_reduce_info() {
        return single_reduce_info;
    }

    public String getPromotionPreTime() {
        return promotionPreTime;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getStockNum() {
        return stockNum;
    }

    public double getSalesman_price() {
        return salesman_price;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public double getGiftPrice() {
        return giftPrice;
    }

    public double getInitializeSellingPrice() {
        return initializeSellingPrice;
    }

    public boolean isShowUnit() {
        return showUnit;
    }

    public boolean isSpecial_drugs() {
        return special_drugs;
    }

    public List<String> getGoodsTag() {
        return goodsTag;
    }

    public List<GoodsInfoMsg> getActivity_combination_info() {
        return activity_combination_info;
    }

    public List<GoodsInfoMsg> getActivity_discount_info() {
        return activity_discount_info;
    }

    public GoodsZkBean getLadanInfo() {
        return ladanInfo;
    }

    public double getCartBasketCount() {
        return cartBasketCount;
    }

    public void setCartBasketCount(double cartBasketCount) {
        this.cartBasketCount = cartBasketCount;
    }

    public double getPackages() {
        return packages;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public boolean isPriceEnable() {
        return priceEnable;
    }

    public void setPriceEnable(boolean priceEnable) {
        this.priceEnable = priceEnable;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * A picture of a good, with its watermarked copy.
     */
    public static class Img implements Serializable {

        /**
         * watermark is read-only through getWatermark; nothing in Img writes it.
         */
        private String watermark;

        public String getWatermark() {
            return watermark;
        }
    }
}
