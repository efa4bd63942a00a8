package com.taldetec.shuntai.bean.common;

import com.taldetec.shuntai.bean.home_bean.GoodsDetail;
import com.taldetec.shuntai.bean.min_bean.AccountItem;

/**
 * A good to add to the cart of one of the user's shops.
 */
public class GdelShopAddBean {

    public GoodsDetail goodsDetail;
    public AccountItem accountItem;

    public GdelShopAddBean(GoodsDetail goodsDetail, AccountItem accountItem) {
        this.goodsDetail = goodsDetail;
        this.accountItem = accountItem;
    }
}
