/*
 * Extends Goods with the detail fields of one good and implements IGood, so the quantity box can
 * check it. getBuyLimit turns Restriction and maximum into the single limit IGood expects, where 0
 * means no limit. getStockNum is inherited from Goods, since this class does not declare it.
 * favoriteStatus and mnum are the only fields with setters, so they are the only ones that change
 * after the object is built.
 */
package com.taldetec.shuntai.bean.home_bean;

import com.taldetec.shuntai.bean.goods.DiffInfo;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.goods.GoodsDetailDesc;
import com.taldetec.shuntai.bean.goods.IGood;

import java.util.List;
import java.util.Map;

/**
 * The detail of a good: a Goods with its brand, media, attributes, limits and offers.
 */
public class GoodsDetail extends Goods implements IGood {

    private int brandId, cartBasketType, goodsStatus, hasVideo;
    private String brandName, logo, mly, ybPrice, video, cover;
    /**
     * maximum counts as a buy limit only while Restriction is 1, and getMaximum returns it
     * unchanged either way.
     */
    private double maximum, marketPrice;
    private List<Map<String, String>> desc;
    private List<GoodsDetailDesc> desc_r;
    private List<Goods.Img> pictures;
    private DiffInfo promotionInfo;
    private FullListBean full_combination_info;
    private int favoriteStatus;
    /**
     * mnum can be written but is not read anywhere in this class.
     */
    private double mnum;

    /**
     * Read only by Restriction() and getBuyLimit, and any value other than 1 leaves the good
     * without a limit.
     */
    private int Restriction;

    /** 1 when the good has a purchase limit (see getMaximum). */
    public int Restriction() {
        return Restriction;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getCartBasketType() {
        return cartBasketType;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public int getHasVideo() {
        return hasVideo;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getLogo() {
        return logo;
    }

    public String getMly() {
        return mly;
    }

    public String getYbPrice() {
        return ybPrice;
    }

    public String getVideo() {
        return video;
    }

    public String getCover() {
        return cover;
    }

    public double getMaximum() {
        return maximum;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public List<Map<String, String>> getDesc() {
        return desc;
    }

    public List<GoodsDetailDesc> getDesc_r() {
        return desc_r;
    }

    public List<Goods.Img> getPictures() {
        return pictures;
    }

    public DiffInfo getPromotionInfo() {
        return promotionInfo;
    }

    public FullListBean getFull_combination_info() {
        return full_combination_info;
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public void setMnum(double mnum) {
        this.mnum = mnum;
    }

    @Override
    public double getBuyLimit() {
        // With Restriction 1 and maximum 50 the limit is 50. With Restriction 0 and maximum 50 it
        // is 0, meaning no limit. With Restriction 1 and maximum 0 it is also 0, so no limit.
        return Restriction == 1 ? maximum : 0;
    }
}
