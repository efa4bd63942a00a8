package bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.web.base.BaseWebActivity;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import webtools.UrlRouter;

/**
 * What the app's web pages may call as window.japp: read the log-in token (pages on the app's
 * own hosts alone), follow a link into the app (see UrlRouter) and close the page.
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
        // 只给应用自己网页主机上的页面token；页面地址只能在界面线程读
        FutureTask<String> pageUrl = new FutureTask<>(webView::getUrl);
        activity.runOnUiThread(pageUrl);
        try {
            return BaseWebActivity.isAppHost(pageUrl.get()) ? MyApp.getInstance().getToken() : "";
        } catch (ExecutionException | InterruptedException e) {
            return "";
        }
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
