package com.taldetec.shuntai.tools;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays a signed Alipay order string with the Alipay SDK off the main thread and reports the
 * outcome on the activity's main thread: status 9000 paid, 6001 cancelled, anything else failed.
 */
public class AlipayLauncher {

    /** The outcome of one payment. */
    public interface AlipayCallback {
        void onSuccess();

        void onFailure();

        void onCancel();
    }

    public static void pay(Activity activity, String orderInfo, AlipayCallback callback) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            String status = result == null ? null : result.get("resultStatus");
            activity.runOnUiThread(() -> {
                if ("9000".equals(status)) {
                    callback.onSuccess();
                } else if ("6001".equals(status)) {
                    callback.onCancel();
                } else {
                    callback.onFailure();
                }
            });
        }).start();
    }
}
