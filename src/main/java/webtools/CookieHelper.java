package webtools;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

/** Hands the log-in token to the web pages of a host as the cookie "token". */
public class CookieHelper {

    public static void syncCookie(Context context, String host, String token) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(token)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(host, "token=" + token);
        cookieManager.flush();
    }
}
