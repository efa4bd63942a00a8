package bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.taldetec.shuntai.app.MyApp;

import webtools.UrlRouter;

/**
 * What the app's web pages may call as window.japp: read the log-in token, follow a link into
 * the app (see UrlRouter) and close the page.
 */
public class JsBridge {
    private final Activity activity;
    private final WebView webView;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public String getToken() {
        return MyApp.getInstance().getToken();
    }

    @JavascriptInterface
    public void openUrl(final String url) {
        webView.post(() -> {
            if (UrlRouter.route(activity, url) == 0) {
                webView.loadUrl(url);
            }
        });
    }

    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(activity::finish);
    }
}
