package com.taldetec.shuntai.bean.cart_bean;

/**
 * A good offered for a price change in the cart, with the number and price typed for it.
 */
public class CartZhepBean {

    public boolean isCheck;
    public double zpEdtNum, zpEdtPrice;

    private int goodsId;
    private String name, manufacturerName, specification, sellingPrice;

    public int getGoodsId() {
        return goodsId;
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

    public String getSellingPrice() {
        return sellingPrice;
    }
}
