/*
 * Opens a titled page that shows one announcement's HTML content in a WebView. launch passes the
 * announcement id as an intent extra, and initData(Bundle) reads it and sets up the title bar.
 * initView finds and configures the WebView, and initData() then fetches the content by id through
 * ApiRequests. loadAnnouncement uses both adId and webView, so both must be set before it runs.
 */
package com.taldetec.shuntai.main.page_home.home.quee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.api.ApiRequests;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.base.ResponseData;

import request.RequestCallback;

public class HomeQueeActivity extends BaseXActivity {

    private WebView webView;
    /**
     * Defaults to 0 when the intent carries no adId extra.
     */
    private int adId;

    public static void launch(Context context, int adId) {
        Intent intent = new Intent(context, HomeQueeActivity.class);
        // The key must match the one read in initData.
        intent.putExtra("adId", adId);
        context.startActivity(intent);
    }

    public void loadAnnouncement() {

        showLoading();
        ApiRequests.requestAdContent(adId)
                .submit(new RequestCallback<ResponseData<String>>() {
                    @Override
                    public void onError(ERR err) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(ResponseData<String> data) {
                        hideLoading();
                        try {
                            // Only a 200 code loads content. Any other code or any exception
                            // leaves the page empty, with the loading indicator already hidden in
                            // both callbacks.
                            if (data.getCode() == 200) {
                                // With a null base URL the WebView uses about:blank as the page's
                                // base.
                                webView.loadDataWithBaseURL(null, data.getContent(), "text/html", "UTF-8", null);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_quee;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("公告");
        setBackVisible(true);
        setTitleBarVisible(true);
        adId = getIntent().getIntExtra("adId", 0);
    }

    @Override
    protected void initData() {
        super.initData();
        loadAnnouncement();
    }

    @Override
    protected void initView() {
        super.initView();
        webView = findViewById(R.id.quee_html);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Wide viewport with overview mode fits wide HTML to the screen width. Pinch zoom stays
        // available while the on-screen zoom buttons are hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
    }
}
