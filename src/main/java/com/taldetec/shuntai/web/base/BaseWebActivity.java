/*
 * Base activity for web pages, whose final initContent fixes the setup order: layout, initViews,
 * setupWebView, then the subclass's initData. Its page client reports page start and finish back
 * to the activity, sends phone links to the dialer, lets UrlRouter claim urls, and loads every
 * other link itself with cache headers and a token only for the start page's app host. Its chrome
 * client routes JS dialogs, titles and file-chooser requests to overridable methods. currentUrl
 * (the start page) and loadedUrl (the latest page) drive back navigation and the reload on resume,
 * and backFromChooser suppresses one reload after a file pick.
 */
package com.taldetec.shuntai.web.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.enjoy.xbase.xui.load.LoadView;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.base.BaseActivity;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.tools.TimeUtils;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import loading.LoadingStyle;
import dialog.DialogUtils;
import com.permissionx.guolindev.PermissionX;
import dialog.DialogUtil;
import webpage.WebPageListener;
import webtools.CookieHelper;
import webtools.UrlRouter;

/**
 * 通用的H5界面
 */
public abstract class BaseWebActivity extends BaseActivity implements WebPageListener {

    /**
     * Request code shared by the chooser launch and both result handlers.
     */
    private static final int RESULT_PICK_IMAGE = 20;
    private LinearLayout backButton;
    private WebView webView;
    private LoadView loadView;
    /**
     * Start page url, set by subclasses through setCurrentUrl.
     */
    public String currentUrl;
    /**
     * Updated on every finished page and every link this activity loads itself.
     */
    public String loadedUrl;
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> filePathCallback;
    private boolean backFromChooser;
    private void openInBrowser(String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(str));
        startActivity(intent);
    }

    private void setupWebView() {
        UrlRouter.configure(webView);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebChromeDelegate());
        // Downloads are handed to an external ACTION_VIEW intent instead of being saved by the
        // WebView.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                openInBrowser(url);
            }
        });
        // Runs after both clients are set and before initData loads the first page.
        addJsBridge(webView);
    }

    protected void addJsBridge(WebView webView) {
    }


    /**
     * Passes the given string and the current token to CookieHelper; CommonWebActivity passes a
     * host, not a full url.
     */
    protected void syncCookie(String url) {
        CookieHelper.syncCookie(this, url, MyApp.getInstance().getToken());
    }

    public abstract void initData(WebView webView);

    private void onBackClick(View view) {
        goBackOrFinish();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RESULT_PICK_IMAGE || filePathCallback == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multi-select results come as ClipData with one Uri per item; if the intent also
                // has a data string, that single Uri replaces the list.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Null is sent when the pick was cancelled or returned no data.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    /**
     * Both dialog callbacks cancel the JsResult, which releases the blocked JS alert.
     */
    public boolean showJsAlert(String message, final JsResult result) {
        DialogUtil.showOneButtonDialog(this, message, "确定", new DialogUtil.DialogClickListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                result.cancel();
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                result.cancel();
            }
        });
        return true;
    }

    /**
     * Positive confirms and negative cancels, so the JS confirm returns true or false accordingly.
     */
    public boolean showJsConfirm(String message, final JsResult result) {
        DialogUtil.showConfirm(this, "温馨提示", message, "取消", "确定", new DialogUtil.DialogClickListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                result.confirm();
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                result.cancel();
            }
        });

        return true;
    }

    /**
     * Hiding first resets the load view before the loading state is shown; both methods do nothing
     * before initViews sets loadView.
     */
    public synchronized void showLoading() {
        if (loadView != null) {
            loadView.hide();
            loadView.showLoading();
        }
    }

    public synchronized void hideLoading() {
        if (loadView != null) {
            loadView.hide();
        }
    }

    @Override
    protected final void initContent(Bundle savedInstanceState) {
        setContentView(getLayoutResId());
        initViews();
        setupWebView();
        initData(webView);
    }


    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // Any positive route type means the url was handled; type 2 also closes the activity.
        int type = UrlRouter.route(this, url);
        if (type > 0) {
            if (type == 2) {
                finish();
            }
            return true;
        }
        return false;
    }


    @Override
    public void onPageStart(WebView webView, String s, Bitmap bitmap) {

    }

    @Override
    public void onPageFinish(WebView webView, String s) {

    }

    protected void initViews() {
        // The layout must provide webview, v_load and iv_btn_back; the home button is optional.
        webView = (WebView) findViewById(R.id.webview);
        loadView = (LoadView) findViewById(R.id.v_load);

        loadView.setLoad(new LoadingStyle());
        loadView.hide();
        backButton = (LinearLayout) findViewById(R.id.iv_btn_back);
        backButton.setOnClickListener(this::onBackClick);
        View homeButton = findViewById(R.id.tv_btn_home);
        if (homeButton != null) {
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.start(BaseWebActivity.this, 0);
                }
            });
        }
    }


    public void onTitleReceived(String title) {

    }
    /**
     * Returns true at once; the callback is answered on denial or later from onActivityResult.
     * Only images can be chosen here.
     */
    public boolean openFileChooser(ValueCallback<Uri[]> filePathCallback) {
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope chain, List<String> deniedList) {
                        chain.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用该功能", "同意", "取消");
                    }
                })
                .request(new RequestCallback() {

                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            BaseWebActivity.this.filePathCallback = filePathCallback;
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            startActivityForResult(Intent.createChooser(i, "Image Chooser"), RESULT_PICK_IMAGE);
                        } else {
                            // Denial answers the page with null so its file request does not stay
                            // pending.
                            filePathCallback.onReceiveValue(null);
                            DialogUtils.showMessage(BaseWebActivity.this, "请开启SD查看权限");
                        }
                    }
                });
        return true;
    }

    public boolean isAtStartPage() {
        if (currentUrl != null) {
            return currentUrl.equals(loadedUrl);
        } else {
            return currentUrl == loadedUrl;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_PICK_IMAGE) {
            // Set even when no callback is waiting, so the next onResume skips its reload either
            // way.
            backFromChooser = true;
            if (uploadCallback == null && filePathCallback == null)
                return;
            // Only the uploadCallback path uses this single Uri; the filePathCallback path reads
            // the intent again itself.
            Uri result = data == null || resultCode != Activity.RESULT_OK
                    ? null
                    : data.getData();
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }
    }


    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    /**
     * Hook consulted on back; returning false keeps the activity open when there is no page to go
     * back to.
     */
    protected boolean canFinishOnBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    protected abstract int getLayoutResId();

    @Override
    public void onPointerCaptureChanged(boolean b) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // 从文件选择返回时不刷新，以免丢掉刚选的文件
        if (!TextUtils.isEmpty(loadedUrl) && !loadedUrl.contains("time") && !backFromChooser) {
            String url;
            if (loadedUrl.contains("?")) {
                url = loadedUrl + "&time=" + TimeUtils.currentMillis();
            } else {
                url = loadedUrl + "?time=" + TimeUtils.currentMillis();
            }
            webView.loadUrl(url);
        }
        // Reset on every resume, so a file pick suppresses only one reload.
        backFromChooser = false;
    }

    // 日志中去掉查询参数，避免输出token
    private static String stripQuery(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    // 仅对与起始页同一主机、且是应用自己网页主机的地址携带token
    private boolean isStartHost(String url) {
        // False until a start url is set.
        if (currentUrl == null || url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // The host must match the start page's host (ignoring case) and also be one of the listed
        // app hosts.
        return host != null && host.equalsIgnoreCase(Uri.parse(currentUrl).getHost()) && isAppHost(url);
    }

    // 应用自己的网页所在的主机
    private static final List<String> APP_HOSTS = Arrays.asList("appweb.example", "appweb.shop.example", "web.example",
            "web.shop.example", "web.store.example", "statistics.example", "appweb.vendor.example");

    /**
     * Exact match on the lowercased host, so subdomains of a listed host do not match; a url
     * without a host becomes "null" through String.valueOf and is rejected.
     */
    public static boolean isAppHost(String url) {
        return url != null && APP_HOSTS.contains(String.valueOf(Uri.parse(url.trim()).getHost()).toLowerCase());
    }

    class WebChromeDelegate extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            return showJsAlert(message, jsResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            return showJsConfirm(message, jsResult);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            // Prompts keep the default WebChromeClient handling.
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            onTitleReceived(title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return BaseWebActivity.this.openFileChooser(filePathCallback);
        }
    }

    class WebPageClient extends WebViewClient {
        /**
         * Receives this activity, so page start, finish and url checks come back to the
         * overridable methods above.
         */
        private WebPageListener listener = null;


        public WebPageClient(WebPageListener listener) {
            this.listener = listener;
        }

        /**
         * 完成加载网页
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // The back button is hidden only on pages whose url contains this path and shown again
            // on every other page.
            if(url!=null && url.contains("/succeChange?type=1")){
                backButton.setVisibility(View.GONE);
            }else {
                backButton.setVisibility(View.VISIBLE);
            }
            Log.e("webactivity", "完成加载网页" + stripQuery(url));
            // Updating here lets isAtStartPage and onResume see the page actually finished.
            loadedUrl = url;
            listener.onPageFinish(webView, url);
        }


        /**
         * 加载网页
         */
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bm) {
            super.onPageStarted(webView, url, bm);
            Log.e("webactivity", "加载网页" + stripQuery(url));
            listener.onPageStart(webView, url, bm);

        }

        /**
         * 网页加载出错
         */
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            Log.e("webactivity", "完成加载网页页面错误" + error.toString());
            findViewById(R.id.cl_unit_err);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            Log.e("webactivity", "1--正在打开" + stripQuery(request.getUrl().toString()));
            // The framework's default implementation forwards to the String overload below, where
            // the routing happens.
            return super.shouldOverrideUrlLoading(webView, request);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Phone links open through an ACTION_VIEW intent, and true keeps the WebView from
            // loading them.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            boolean ret = listener.shouldOverrideUrl(webView, url);
            if (ret) return true;
            // Set before loading so back navigation compares against the link being opened.
            loadedUrl = url;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                Map<String, String> header = new HashMap<>();
                header.put("Cache-Control", "max-age=0");
                header.put("Content-Type", "application/json;charset=UTF-8");
                // The token header is added only when the link is on the start page's host and
                // that host is an app host.
                if (isStartHost(url)) {
                    header.put("token", MyApp.getInstance().getToken());
                }
                BaseWebActivity.this.webView.loadUrl(url, header);
            } else {
                Map<String, String> header = new HashMap<>();
                header.put("Cache-Control", "max-age=0");
                header.put("Content-Type", "application/json;charset=UTF-8");
                if (isStartHost(url)) {
                    header.put("token", MyApp.getInstance().getToken());
                }
                BaseWebActivity.this.webView.loadUrl(url, header);
            }
            // Always true, since every link not claimed above has been loaded here already.
            return true;
        }

    }

    public void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void setCurrentUrl(String url) {
        currentUrl = url;
    }

    /**
     * At the start page, or with no WebView history left, the activity finishes if canFinishOnBack
     * allows it; otherwise it steps back one page.
     */
    public void goBackOrFinish() {
        if (isAtStartPage()) {
            if (canFinishOnBack())
                finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                if (canFinishOnBack())
                    finish();
            }
        }
    }
}
