/*
 * One home-page entry whose public fields also have getters; img, targetType and url have setters
 * too, so its picture and its link target can be changed after it is filled.
 */
package com.taldetec.shuntai.bean.common;

/**
 * A home-page item: a good, picture or link.
 */
public class HomeItem {

    public int id, targetType;
    /**
     * Prices are Strings, shown as given; priceEnable is a separate public flag with no getter
     * here.
     */
    public String img, name, specification, sellingPrice, retailPrice, url;
    public boolean priceEnable;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public String getSpecification() {
        return specification;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getUrl() {
        return url;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
