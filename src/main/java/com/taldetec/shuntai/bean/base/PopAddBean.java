package com.taldetec.shuntai.bean.base;

import com.taldetec.shuntai.bean.goods.DiffInfo;
import com.taldetec.shuntai.bean.goods.IGood;

import java.util.List;

/**
 * The price and label fields of a good that the add-to-cart views show, converted from Goods or
 * CartGoods, with the good's id, name, picture, stock and pack for the add-to-cart popup.
 */
public class PopAddBean implements IGood {

    public int id;
    public String name, picture;
    public double stockNum, packages;

    public String sellingPrice, promotionPreTime, unit, unitR;
    public double quantity, promotionPrice, retailPrice, salesman_price, ac_price, promotionMaximum,
            promotionMaximumNew;
    public int ac_type, cartBasketType, can_change_price;
    public boolean priceEnable, showUnit;
    public List<String> label, goodsTag;
    public DiffInfo promotionInfo;

    @Override
    public double getStockNum() {
        return stockNum;
    }

    @Override
    public double getPackages() {
        return packages;
    }
}
