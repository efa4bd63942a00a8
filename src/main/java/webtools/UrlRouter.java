package webtools;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taldetec.shuntai.main.page_home.live.live_list.VideoListActivity;
import com.taldetec.shuntai.main.page_home.live_list.LiveListActivity;
import com.taldetec.shuntai.main.page_min.coupon_shop.CouponShopActivity;
import com.taldetec.shuntai.main.page_min.duihuan_coupon.DuihuanCouponActivity;
import com.taldetec.shuntai.main.page_min.duihuan_pack.ReadPackActivity;
import com.taldetec.shuntai.main.page_min.duihuan_pack.RecPackActivity;
import com.taldetec.shuntai.main.page_min.invoice_manage.InvoiceEditActivity;
import com.taldetec.shuntai.main.page_min.red_lucky.RedLuckyActivity;
import com.taldetec.shuntai.main.page_min.vip.VipRightActivity;
import com.taldetec.shuntai.web.CommonWebActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Settings of the app's WebViews, and the links of its web pages that lead back into the app:
 * "/nativeApp/web?url=X" opens X in a new web screen, "/nativeApp/" and the name of one of
 * {@link #SCREENS} that screen (1); "/nativeApp/close" closes the web screen (2). Any other link
 * stays in the page (0).
 */
public class UrlRouter {
    private static final String NATIVE = "/nativeApp/";
    /** The app's screens that only the links of its pages open, by the link's name. */
    private static final Map<String, Consumer<Context>> SCREENS = new HashMap<>();

    static {
        SCREENS.put("videoList", VideoListActivity::start);
        SCREENS.put("liveList", LiveListActivity::start);
        SCREENS.put("couponShop", CouponShopActivity::start);
        SCREENS.put("pointsCoupon", DuihuanCouponActivity::start);
        SCREENS.put("pointsRedPacket", ReadPackActivity::start);
        SCREENS.put("redPacket", RecPackActivity::start);
        SCREENS.put("redPacketRain", RedLuckyActivity::start);
        SCREENS.put("invoice", InvoiceEditActivity::start);
        SCREENS.put("vipRights", VipRightActivity::startVipRight);
    }

    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public static int route(Context context, String url) {
        if (TextUtils.isEmpty(url) || !url.contains(NATIVE)) {
            return 0;
        }
        String route = url.substring(url.indexOf(NATIVE) + NATIVE.length());
        if (route.startsWith("web?url=")) {
            CommonWebActivity.start(context, route.substring("web?url=".length()));
            return 1;
        }
        Consumer<Context> screen = SCREENS.get(route.split("[?#]")[0]);
        if (screen != null) {
            screen.accept(context);
            return 1;
        }
        if (route.startsWith("close")) {
            return 2;
        }
        return 0;
    }
}
