package base;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.base.xxbase.BaseFragment;

import webtools.CookieHelper;
import webtools.UrlRouter;

/**
 * A fragment showing a web page: the subclass gives its WebView (initWebView), which gets the
 * app's settings and a client that routes links into the app; onInitView then loads the page.
 */
public abstract class BaseWebFragment extends BaseFragment {
    private WebView webView;
    private String webUrl;

    protected abstract WebView initWebView();

    @Override
    protected void initView() {
        webView = initWebView();
        UrlRouter.configure(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return UrlRouter.route(getContext(), url) > 0;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                BaseWebFragment.this.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                BaseWebFragment.this.onPageFinished(view, url);
            }
        });
        onInitView();
    }

    protected void onInitView() {
    }

    /** Gives the pages of the host the log-in token as a cookie. */
    protected void setHost(String host) {
        CookieHelper.syncCookie(getContext(), host, MyApp.getInstance().getToken());
    }

    /** The page this fragment shows. */
    protected void setWebUrl(String url) {
        webUrl = url;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    protected void showProgress() {
        showLoading();
    }

    protected void hideProgress() {
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
        }
    }
}
