/*
 * Loads a web page into a FixedWebView and sends the app's session token as request headers, also
 * appending it to the query when the URL lacks one. setUrl must be called before onInitView runs,
 * because onInitView starts the load and an empty URL makes loadPageWithToken return without
 * loading anything. Page start and finish callbacks show and hide the progress indicator.
 */
package app.promotion;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.enjoy.xbase.view.FixedWebView;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.app.MyApp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import base.BaseWebFragment;

public class PromotionWebFragment extends BaseWebFragment {


    private String url;
    private FixedWebView webView;

    public static PromotionWebFragment newInstance() {
        Bundle args = new Bundle();
        PromotionWebFragment fragment = new PromotionWebFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Gives the base class the host and the URL before the token is appended, so setWebUrl
     * receives the URL without the added query parameter.
     */
    private void loadPageWithToken() {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A malformed URL only skips setHost: the stack trace is printed and loading still goes
        // ahead.
        try {
            final URL pUrl = new URL(url);
            setHost(pUrl.getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        setWebUrl(url);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        Map<String, String> extraHeaders = new HashMap<>();
        String token = MyApp.getInstance().getToken();
        extraHeaders.put("Cache-Control", "max-age=0");
        extraHeaders.put("Content-Type", "application/json;charset=UTF-8");
        extraHeaders.put("hesytoken", token);
        extraHeaders.put("token", token);

        // Append the token to the query when the URL does not carry one yet
        if (url != null && !TextUtils.isEmpty(token)) {
            // Any substring "token" counts, even inside another parameter name. "/page" becomes
            // "/page?token=T", and "/page?a=1" gets "&token=T" appended, with each colon in the
            // token turned into a comma. The field itself is rewritten, so a second call appends
            // nothing.
            if (!url.contains("token")) {
                if (url.contains("?")) {
                    url = url + "&token=" + token.replace(":", ",");
                } else {
                    url = url + "?token=" + token.replace(":", ",");
                }
            }
        }

        webView.loadUrl((url), extraHeaders);
    }

    @Override
    protected WebView initWebView() {
        webView = (FixedWebView) findView(R.id.prom_web);
        return webView;
    }

    public void setUrl(String url) {

        this.url = url;
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        showProgress();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        hideProgress();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        loadPageWithToken();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_prom;
    }
}
