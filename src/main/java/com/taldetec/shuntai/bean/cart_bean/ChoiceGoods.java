/*
 * A serializable request line naming one cart good, built from a CartGoods or field by field
 * through the setters.
 */
package com.taldetec.shuntai.bean.cart_bean;

import java.io.Serializable;

/**
 * A chosen cart line, sent to the coupon, settle, delete and order requests.
 */
public class ChoiceGoods implements Serializable {

    private int goodsId, type;
    private String fullCombinationId;

    public ChoiceGoods() {
    }

    /**
     * Takes CartGoods.getId(), not cartGoodsId; a null goods throws NullPointerException.
     */
    public ChoiceGoods(CartGoods goods) {
        this.goodsId = goods.getId();
        this.type = goods.getBasketType();
        this.fullCombinationId = goods.getFullCombinationId();
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFullCombinationId(String fullCombinationId) {
        this.fullCombinationId = fullCombinationId;
    }
}
