package webtools;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taldetec.shuntai.main.page_home.live.live_list.VideoListActivity;
import com.taldetec.shuntai.main.page_home.live_list.LiveListActivity;
import com.taldetec.shuntai.web.CommonWebActivity;

/**
 * Settings of the app's WebViews, and the links of its web pages that lead back into the app:
 * "/nativeApp/web?url=X" opens X in a new web screen, "/nativeApp/videoList" the live and replay
 * lists, "/nativeApp/liveList" the live feed (1); "/nativeApp/close" closes the web screen (2).
 * Any other link stays in the page (0).
 */
public class UrlRouter {
    private static final String NATIVE = "/nativeApp/";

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
        if (route.startsWith("videoList")) {
            VideoListActivity.start(context);
            return 1;
        }
        if (route.startsWith("liveList")) {
            LiveListActivity.start(context);
            return 1;
        }
        if (route.startsWith("close")) {
            return 2;
        }
        return 0;
    }
}
