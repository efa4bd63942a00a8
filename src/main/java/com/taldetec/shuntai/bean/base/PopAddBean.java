package com.taldetec.shuntai.bean.base;

import com.taldetec.shuntai.bean.goods.DiffInfo;

import java.util.List;

/**
 * The price and label fields of a good that the add-to-cart views show, converted from Goods or
 * CartGoods.
 */
public class PopAddBean {

    public String sellingPrice, promotionPreTime, unit, unitR;
    public double quantity, promotionPrice, retailPrice, salesman_price, ac_price, promotionMaximum,
            promotionMaximumNew;
    public int ac_type, cartBasketType, can_change_price;
    public boolean priceEnable, showUnit;
    public List<String> label, goodsTag;
    public DiffInfo promotionInfo;
}
