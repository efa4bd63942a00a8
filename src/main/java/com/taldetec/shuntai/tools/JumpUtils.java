package com.taldetec.shuntai.tools;

import android.content.Context;
import android.text.TextUtils;

import com.taldetec.shuntai.bean.common.HomeItem;
import com.taldetec.shuntai.bean.home_bean.HomeBanner;
import com.taldetec.shuntai.main.page_min.coupon_order.CouponOrderActivity;
import com.taldetec.shuntai.web.CommonWebActivity;

import logging.ErrorLogger;

/**
 * Follows the link of a banner, ad or menu entry. Target type 5 is a link inside the app: a web
 * address, or the route "/nativeApp/web?url=" followed by one, opens in CommonWebActivity; the route
 * "/couponPackageOrder" opens the coupon-package orders; other types and routes have no screen here
 * and are only logged.
 */
public class JumpUtils {
    public static final int TYPE_ROUTE = 5;
    private static final String WEB_ROUTE = "/nativeApp/web?url=";

    public static void jump(Context context, HomeBanner banner) {
        jump(context, banner.targetType, banner.url);
    }

    public static void jump(Context context, HomeItem item) {
        jump(context, item.getTargetType(), item.getUrl());
    }

    public static void jump(Context context, int type, String url) {
        String target = url != null && url.startsWith(WEB_ROUTE) ? url.substring(WEB_ROUTE.length()) : url;
        if (type == TYPE_ROUTE && !TextUtils.isEmpty(target) && target.startsWith("http")) {
            CommonWebActivity.start(context, target);
        } else if (type == TYPE_ROUTE && "/couponPackageOrder".equals(target)) {
            CouponOrderActivity.start(context);
        } else {
            ErrorLogger.log("no screen for jump type " + type + ": " + url);
        }
    }
}
