package com.taldetec.shuntai.bean.home_bean;

/**
 * The activity floors of the home page.
 */
public class HomeXItem {

    public HomeXActTitle flashSaleData, specialFlash, promotional, groupPurchaseData,
            jingpinProduct, hotProduct;
}
