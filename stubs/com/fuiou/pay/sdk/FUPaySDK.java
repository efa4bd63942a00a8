// Stands in for the Fuiou pay SDK (com.fuiou.pay.sdk), a vendor payment service no registry serves.
package com.fuiou.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A plain stand-in of the payment service: no payment can be made here, so every payment is
 * reported back, on the main thread, as not paid.
 */
public class FUPaySDK {
    public static final String CODE_NOT_PAID = "NOT_PAID";
    private static EnvType envType = EnvType.PRO;

    public static void setPayEnvType(EnvType type) {
        envType = type;
    }

    public static void startPayType(Activity activity, FUPayType payType, FUPayParamModel order, FUPayCallBack callBack) {
        final String msg = "no payment service (" + envType + ", " + payType + ", order " + order.orderId + ")";
        new Handler(Looper.getMainLooper()).post(() -> callBack.payResultCallBack(false, CODE_NOT_PAID, msg));
    }
}
