package com.taldetec.shuntai.tools;

import android.content.Context;
import android.text.TextUtils;

import com.taldetec.shuntai.bean.common.HomeItem;
import com.taldetec.shuntai.bean.home_bean.HomeBanner;
import com.taldetec.shuntai.main.page_home.home.quee.HomeQueeActivity;
import com.taldetec.shuntai.main.page_min.coupon_order.CouponOrderActivity;
import com.taldetec.shuntai.web.CommonWebActivity;

import logging.ErrorLogger;
import webtools.UrlRouter;

/**
 * Follows the link of a banner, ad or menu entry. Target type 4 with no url is an announcement, opened
 * by its adId. Target type 5 is a link inside the app: a web address opens in CommonWebActivity; the
 * route "/couponPackageOrder" opens the coupon-package orders; a "/nativeApp/" route goes to
 * {@link UrlRouter}, the router of the web pages' links; any other route is a page of the in-app web
 * app. Other types have no screen here and are only logged.
 */
public class JumpUtils {
    public static final int TYPE_ROUTE = 5;
    private static final String NATIVE_ROUTE = "/nativeApp/";
    private static final String WEB_APP = "https://appweb.example/#";

    public static void jump(Context context, HomeBanner banner) {
        if (banner.targetType == 4 && TextUtils.isEmpty(banner.url)) {
            HomeQueeActivity.launch(context, banner.adId);
        } else {
            jump(context, banner.targetType, banner.url);
        }
    }

    public static void jump(Context context, HomeItem item) {
        jump(context, item.getTargetType(), item.getUrl());
    }

    public static void jump(Context context, int type, String url) {
        if (type != TYPE_ROUTE || TextUtils.isEmpty(url)) {
            ErrorLogger.log("no screen for jump type " + type + ": " + url);
        } else if (url.startsWith("http")) {
            CommonWebActivity.start(context, url);
        } else if ("/couponPackageOrder".equals(url)) {
            CouponOrderActivity.start(context);
        } else if (url.startsWith(NATIVE_ROUTE)) {
            if (UrlRouter.route(context, url) == 0) {
                ErrorLogger.log("no screen for route " + url);
            }
        } else if (url.startsWith("/")) {
            CommonWebActivity.start(context, WEB_APP + url);
        } else {
            ErrorLogger.log("no screen for route " + url);
        }
    }
}
