/*
 * Opens a url, optionally with a title, as a full-screen web page built on BaseWebActivity.
 * initData reads the intent extras, syncs the cookie and attaches the token only when the url is
 * on one of the app's own hosts, finishes at once when the url is empty or UrlRouter handles it,
 * and otherwise loads it with cache and token headers. A JsBridge is exposed to page scripts as
 * "japp", alerts use a shared non-cancelable dialog builder, page titles update the title bar, and
 * the base loading view shows from page start to page finish.
 */
package com.taldetec.shuntai.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.web.base.BaseWebActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import bridge.JsBridge;
import dialog.DialogUtils;
import webtools.UrlRouter;

/**
 * 通用的H5界面
 */
public class CommonWebActivity extends BaseWebActivity{
    /**
     * Built once in initViews and reused for every alert, so each alert sets its message and
     * button again; being non-cancelable, the dialog closes only through its button, which
     * confirms the JsResult.
     */
    AlertDialog.Builder alertBuilder;
    private String title;
    private TextView titleCenterView, titleRightView;
    private View titleBar;

    /**
     * Without a title extra the title bar starts hidden and appears only once the page reports a
     * non-empty title.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startWithTitle(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_common;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // These ids must exist in activity_web_common; the base initContent runs initViews before
        // initData, so they are set when initData uses them.
        titleBar = findViewById(R.id.unit_title);
        titleCenterView = (TextView) findViewById(R.id.tv_title_center);
        titleRightView = (TextView) findViewById(R.id.tv_title_right);
        alertBuilder = new AlertDialog.Builder(this).setTitle("提示").setCancelable(false);
    }

    @Override
    protected void addJsBridge(WebView webView) {
        JsBridge jsBridge = new JsBridge(this, webView);
        // Page scripts reach the bridge as the global object japp.
        webView.addJavascriptInterface(jsBridge, "japp");
    }

    @Override
    public void initData(WebView webView) {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            // A missing title hides the bar; onReceivedTitle may show it again later.
            if (title == null) {
                titleBar.setVisibility(View.GONE);
            } else {
                titleCenterView.setText(title + "");
                titleBar.setVisibility(View.VISIBLE);
                // The refresh button appears only when a title was given and the "refresh" extra
                // is true.
                if (intent.getBooleanExtra("refresh", false)) {
                    titleRightView.setText("刷新");
                    titleRightView.setOnClickListener(view -> onRefreshClick(view));
                }
            }
            String url = intent.getStringExtra("url");
            // An empty or missing url ends the activity without loading anything.
            if (TextUtils.isEmpty(url)) {
                finish();
                return;
            }
            // 仅对应用自己的网页主机携带token
            boolean appHost = isAppHost(url);
            try {
                // A malformed url only skips the cookie sync; loading still goes ahead.
                URL mURl = new URL(url);
                if (appHost) {
                    syncCookie(mURl.getHost());
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // Recorded before the token is appended, so the start url used by the base class for
            // back navigation and host checks holds no token.
            setCurrentUrl(url);
            // A url handled natively closes this activity instead of loading it.
            if (UrlRouter.route(this, url) > 0) {
                finish();
                return;
            }
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            Map<String, String> header = new HashMap<>();
            // Other hosts get empty token headers, and the empty token also skips the query step
            // below.
            String token = appHost ? MyApp.getInstance().getToken() : "";
            header.put("Cache-Control", "max-age=0");
            header.put("Content-Type", "application/json;charset=UTF-8");
            header.put("hesytoken", token);
            header.put("token", token);
            if (url != null && !TextUtils.isEmpty(token)) {
                // Any url already containing the text "token" anywhere, such as a tokenId
                // parameter, is loaded unchanged.
                if (!url.contains("token")) {
                    if (url.contains("?")) {
                        url = url + "&token=" + token.replace(":", ",");
                    } else {
                        url = url + "?token=" + token.replace(":", ",");
                    }
                }
            }
            // Replaces the chrome client set by the base setupWebView, so JS confirms fall back to
            // the WebView's default handling and onTitleReceived is not called.
            webView.setWebChromeClient(chromeClient);
            webView.loadUrl(url, header);
        }
    }

    private void onRefreshClick(View view) {
        reloadPage();
    }

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Waits for the button before confirming; the fallback shows a message and confirms
            // the alert straight away.
            if (alertBuilder != null) {
                alertBuilder.setMessage(message).setPositiveButton("确定", (dialog, which) -> confirm(result, dialog, which)).create().show();
            } else {
                DialogUtils.showMessage(CommonWebActivity.this, message);
                result.confirm();
            }
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A non-empty page title overwrites the title from the intent and shows the bar.
            if (null != titleCenterView && !TextUtils.isEmpty(title)) {
                titleCenterView.setText(title);
                titleBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return CommonWebActivity.this.openFileChooser(filePathCallback);
        }

        private void confirm(JsResult result, DialogInterface dialogInterface, int which) {
            result.confirm();
        }
    };

    @Override
    public void onPageStart(WebView webView, String url, Bitmap bm) {
        super.onPageStart(webView, url, bm);
        // The base onPageStart is empty; showLoading swaps the load view into its loading state.
        showLoading();
    }

    @Override
    public void onPageFinish(WebView webView, String s) {
        super.onPageFinish(webView, s);
        hideLoading();
    }
}
