/*
 * Holds the settlement of the chosen cart goods: the goods as PlaceGoods, the amounts as
 * PlaceAmount, the full-combination gift groups and the order's full-gift note. choiceGoods is the
 * only field with a setter, so the chosen cart goods can be attached to a settlement after it is
 * loaded and kept with it.
 */
package com.taldetec.shuntai.bean.place_bean;

import com.taldetec.shuntai.bean.cart_bean.ChoiceGoods;
import com.taldetec.shuntai.bean.goods.PlaceGoods;

import java.io.Serializable;
import java.util.List;

/**
 * The settlement of the chosen cart goods: goods, amounts and gifts.
 */
public class PlaceSureData implements Serializable {

    private List<PlaceGoods> list;
    private PlaceAmount moneyDetail;
    private List<PlaceGift> full_combination_gift;
    private OrderFullGift order_full_gift;
    /**
     * The only field that can be replaced after construction. Its getter returns whatever list was
     * last set, or null.
     */
    private List<ChoiceGoods> choiceGoods;

    public List<PlaceGoods> getList() {
        return list;
    }

    public PlaceAmount getMoneyDetail() {
        return moneyDetail;
    }

    public List<PlaceGift> getFull_combination_gift() {
        return full_combination_gift;
    }

    public OrderFullGift getOrder_full_gift() {
        return order_full_gift;
    }

    public List<ChoiceGoods> getChoiceGoods() {
        return choiceGoods;
    }

    public void setChoiceGoods(List<ChoiceGoods> choiceGoods) {
        this.choiceGoods = choiceGoods;
    }

    /**
     * The order's full-gift note.
     */
    public static class OrderFullGift implements Serializable {

        /**
         * A single remark string, read as a public field.
         */
        public String remark;
    }
}
