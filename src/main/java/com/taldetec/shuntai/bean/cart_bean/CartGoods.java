/*
 * Holds one cart good as private fields read through getters. Quantities, selection, basket type,
 * weizhi, labels and the full-combination id can also be changed through setters. getNumPrice is
 * the only computed value: it picks a unit price from the promotion's ladder tiers, falling back
 * to the plain price. ChoiceGoods copies id, basketType and fullCombinationId from an instance to
 * build a request line. The nested GoodsLabelsBean and VogueRule each hold one label code or one
 * rule text.
 */
package com.taldetec.shuntai.bean.cart_bean;

import com.taldetec.shuntai.bean.goods.DiffInfo;
import com.taldetec.shuntai.bean.goods.DiffPrice;
import com.taldetec.shuntai.bean.goods.GoodsInfoMsg;
import com.taldetec.shuntai.bean.goods.IGood;
import com.taldetec.shuntai.bean.goods.PlaceGoods;
import com.taldetec.shuntai.bean.home_bean.FullListBean;
import com.taldetec.shuntai.bean.home_bean.GoodsZkBean;

import java.util.List;

/**
 * A good in the cart.
 */
public class CartGoods implements IGood {

    private String name, manufacturerName, specification, expirationDate, productionDate, thumbnail,
            unit, msg;
    private int cartGoodsId, basketStatus, isUpdateNumber, restrictBuyNumber,
            group_purchase_sale_id;
    /**
     * Quantities and stock are doubles, so fractional amounts such as 0.5 pass through unchanged;
     * getNumPrice compares them against the int tier numbers of DiffPrice.
     */
    private double price, cartNumber, discountPrice, all_discount, packages, stockNum;
    private String fixed_buy;
    private boolean couponEnabled, showUnit;
    private List<String> goodsTag;
    private List<GoodsLabelsBean> goodsLabels;
    private List<MultiPrice> multiPrice;
    private List<PlaceGoods.GiftGoods> giftGoodsViews;
    private DiffInfo promotionInfo;
    private GoodsZkBean ladanInfo;
    private FullListBean full_combination;
    private VogueRule vogueRule;
    /**
     * id, basketType and fullCombinationId are the three values ChoiceGoods(CartGoods) copies into
     * a request line, so changing them through the setters changes what that line sends.
     */
    private int id, basketType, selection, weizhi;
    private double cartTempNumber;
    private List<String> label;
    private String fullCombinationId;
    private List<GoodsInfoMsg> activity_combination_info;

    /**
     * Unit price at the given quantity: the price of the last ladder tier (price_type 1) the
     * quantity reaches, else the plain price.
     */
    public double getNumPrice(double number) {
        // Starts from the plain price, so a missing promotion, a price_type other than 1, a null
        // tier list or an empty one all fall through to it.
        double p = price;
        if (promotionInfo != null && promotionInfo.getPrice_type() == 1
                && promotionInfo.getDifferential_price() != null) {
            // Tiers are scanned in list order and each one the quantity reaches overwrites p, so
            // the last reached tier in the list wins, not the cheapest; with tiers (5 at 9.0, 10
            // at 8.0), price 10.0 and number 7, p goes from 10.0 to 9.0 and stays there, giving
            // 9.0, while number 12 gives 8.0.
            for (DiffPrice tier : promotionInfo.getDifferential_price()) {
                // The comparison is inclusive and number is a double, so exactly 5.0 already earns
                // the tier starting at 5, while 4.5 does not.
                if (number >= tier.getNumber()) {
                    p = tier.getPrice();
                }
            }
        }
        return p;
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

    public String getProductionDate() {
        return productionDate;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUnit() {
        return unit;
    }

    public String getMsg() {
        return msg;
    }

    public int getCartGoodsId() {
        return cartGoodsId;
    }

    public int getBasketStatus() {
        return basketStatus;
    }

    public int getIsUpdateNumber() {
        return isUpdateNumber;
    }

    public int getRestrictBuyNumber() {
        return restrictBuyNumber;
    }

    /**
     * Satisfies IGood with the cart's restrict-buy count widened to double; it returns the same
     * value as getRestrictBuyNumber.
     */
    @Override
    public double getBuyLimit() {
        return restrictBuyNumber;
    }

    public int getGroup_purchase_sale_id() {
        return group_purchase_sale_id;
    }

    public double getPrice() {
        return price;
    }

    public double getCartNumber() {
        return cartNumber;
    }

    /**
     * cartNumber and cartTempNumber are kept apart with their own setters; writing one leaves the
     * other unchanged.
     */
    public void setCartNumber(double cartNumber) {
        this.cartNumber = cartNumber;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public double getAll_discount() {
        return all_discount;
    }

    public double getPackages() {
        return packages;
    }

    public double getStockNum() {
        return stockNum;
    }

    public String getFixed_buy() {
        return fixed_buy;
    }

    public boolean isCouponEnabled() {
        return couponEnabled;
    }

    public boolean isShowUnit() {
        return showUnit;
    }

    public List<String> getGoodsTag() {
        return goodsTag;
    }

    public List<GoodsLabelsBean> getGoodsLabels() {
        return goodsLabels;
    }

    public List<MultiPrice> getMultiPrice() {
        return multiPrice;
    }

    public List<PlaceGoods.GiftGoods> getGiftGoodsViews() {
        return giftGoodsViews;
    }

    public DiffInfo getPromotionInfo() {
        return promotionInfo;
    }

    public GoodsZkBean getLadanInfo() {
        return ladanInfo;
    }

    public FullListBean getFull_combination() {
        return full_combination;
    }

    public VogueRule getVogueRule() {
        return vogueRule;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBasketType() {
        return basketType;
    }

    public void setBasketType(int basketType) {
        this.basketType = basketType;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public int getWeizhi() {
        return weizhi;
    }

    public void setWeizhi(int weizhi) {
        this.weizhi = weizhi;
    }

    public double getCartTempNumber() {
        return cartTempNumber;
    }

    public void setCartTempNumber(double cartTempNumber) {
        this.cartTempNumber = cartTempNumber;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public String getFullCombinationId() {
        return fullCombinationId;
    }

    public void setFullCombinationId(String fullCombinationId) {
        this.fullCombinationId = fullCombinationId;
    }

    public void setActivity_combination_info(List<GoodsInfoMsg> activity_combination_info) {
        this.activity_combination_info = activity_combination_info;
    }

    /**
     * One label of the good; its type is the label code.
     */
    public static class GoodsLabelsBean {

        /**
         * The label code is held as a bare int; this class gives its values no meaning of its own.
         */
        private int type;

        public int getType() {
            return type;
        }
    }

    /**
     * The hot-product rule of the good.
     */
    public static class VogueRule {

        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
