/*
 * Shows web pages inside a custom view group that starts hidden, and loads them with the user's
 * token sent both as a request header and as a query parameter. loadUrlWithToken remembers the
 * token-carrying url, and the page client uses that url's host to decide which clicked links it
 * reloads itself with the token header. The chrome client sends JS alerts and confirms to the
 * app's own dialog and file-chooser requests to openFileChooser, which asks for storage read
 * permission and launches a picker from the hosting activity. The host must pass its activity
 * results to onActivityResult, which hands the pick to the page and sets backFromChooser so the
 * next loadUrlWithToken call is skipped.
 */
package com.taldetec.shuntai.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import user.UserManager;

import com.enjoy.xbase.view.FixedWebView;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.base.xxbase.XXDialogPop;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.PermissionX;
import webtools.UrlRouter;

public class CommonHtmlView extends BaseXViewGroup {
    private FixedWebView webView;

    public CommonHtmlView(Context context) {
        super(context);
    }
    /**
     * Set only after permission is granted and cleared once answered, so a second result with the
     * same request code finds it null and is ignored.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Set by onActivityResult and reset by the next loadUrlWithToken call, which returns early
     * instead of reloading.
     */
    private boolean backFromChooser;
    /**
     * Holds the last url given to loadUrlWithToken, including any appended token; null until then,
     * which makes every clicked link load normally.
     */
    private String url;

    public CommonHtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonHtmlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_comm_html;
    }

    /**
     * Raw map with a single "token" entry, passed to loadUrl as extra HTTP headers on every load
     * this view starts.
     */
    private Map getHander() {
        Map map = new HashMap();
        map.put("token", UserManager.getToken());
        return map;
    }

    private WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return showJsAlert(message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return showJsConfirm(message, result);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return CommonHtmlView.this.openFileChooser(filePathCallback);
            }
        };
    }

    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Phone links are handed to an ACTION_VIEW intent, and true stops the WebView from
                // trying to load them.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    getContext().startActivity(intent);
                    return true;
                }
                // UrlRouter.route returns a positive value when it has handled the url natively.
                if (handleNativeUrl(url)) return true;
                String baseUrl = CommonHtmlView.this.url;
                if (baseUrl == null || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(baseUrl).getHost())) return false;
                // Same host as the loaded url: reload with the token header and return true to
                // drop the WebView's own load.
                webView.loadUrl(url, getHander());
                return true;
            }
        };
    }

    @Override
    public void initView() {
        super.initView();
        // The layout must hold view_web as a FixedWebView, or this cast throws.
        webView = (FixedWebView) findViewById(R.id.view_web);
        webView.setWebViewClient(getWebViewClient());
        webView.setWebChromeClient(getWebChromeClient());
        UrlRouter.configure(webView);

        // Stays hidden until setPanelVisible(true) is called.
        setVisibility(GONE);
    }

    /**
     * Returns true at once to tell the WebView the request is being handled; the callback is
     * answered later, either with null on denial or from onActivityResult.
     */
    public boolean openFileChooser(ValueCallback<Uri[]> filePathCallback) {
        // The toast only explains the request; the PermissionX call below runs whether or not the
        // permission is already held.
        if (!CommonUtils.isPermissionGranted(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast toast = Toast.makeText(getContext(), "选择文件\n需要使用文件权限进行文件浏览", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
        }
        // The view's context must be a FragmentActivity here and an Activity for the chooser
        // launch, or the casts throw.
        PermissionX.init((FragmentActivity) getContext())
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
                            CommonHtmlView.this.filePathCallback = filePathCallback;
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            // Accepts any file type, unlike the image-only chooser in
                            // BaseWebActivity.
                            i.setType("*/*");
                            ((Activity) getContext()).startActivityForResult(Intent.createChooser(i, "Image Chooser"), 20);
                        } else {
                            // Answering with null finishes the page's pending file request with no
                            // file.
                            filePathCallback.onReceiveValue(null);
                            ErrorReporter.reportMessage("请开启文件权限");
                        }
                    }
                });
        return true;
    }

    /** Hands the file picked in the chooser (none when cancelled) to the page's upload field. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and results arriving when no request is pending, are ignored and
        // leave backFromChooser untouched.
        if (requestCode != 20 || filePathCallback == null) {
            return;
        }
        // Makes the next loadUrlWithToken call a no-op so the page keeping the chosen file is not
        // reloaded.
        backFromChooser = true;
        // A cancelled pick or an intent without data yields null, which is passed on as null
        // rather than as an empty array.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        filePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
        // Cleared so the callback is answered only once.
        filePathCallback = null;
    }

    public boolean handleNativeUrl(String url) {
        return UrlRouter.route(getContext(), url) > 0;
    }

    public void setPanelVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 显示JavaScript提供的警告对话框。
     *
     * @param message 定义于JavaScript中的消息。
     * @param result  仅为一个让应用程序提交某对话框结果的句柄。
     * @return 始终返回true。
     */
    public boolean showJsAlert(String message, final JsResult result) {
        // The JS alert stays blocked until the single button is tapped, which confirms the result.
        new XXDialogPop(getContext()).setMessage(
                message,
                "确定",
                new OnViewChangeListener() {
                    @Override
                    public void onViewChange(int action, Object... args) {
                        result.confirm();
                    }
                }
        ).show();
        return true;
    }

    /**
     * 显示Javascript要求用户确认的对话框。
     *
     * @param message JavaScript中定义的消息。
     * @param result  用于此对话框返回值的句柄。
     * @return 始终返回true。
     */
    public boolean showJsConfirm(String message, final JsResult result) {
        // The cancel button makes the JS confirm return false and the confirm button makes it
        // return true.
        new XXDialogPop(getContext()).setConfirm(
                "温馨提示",
                message,
                "取消",
                "确定",
                new OnViewChangeListener() {
                    @Override
                    public void onViewChange(int action, Object... args) {
                        result.cancel();
                    }
                },
                new OnViewChangeListener() {
                    @Override
                    public void onViewChange(int action, Object... args) {
                        result.confirm();
                    }
                }
        ).show();
        return true;
    }

    public void loadUrlWithToken(String destUrl) {
        // 从文件选择返回时不刷新，以免丢掉刚选的文件
        if (backFromChooser) {
            backFromChooser = false;
            return;
        }
        // The stored url gets the token appended below, so later host checks use the full url.
        url = destUrl;
        String token = MyApp.getInstance().getToken();
        if (url != null && !TextUtils.isEmpty(token)) {
            if (url.contains("?")) {
                url = url + "&token=" + token.replace(":", ",");
            } else {
                url = url + "?token=" + token.replace(":", ",");
            }
        }
        // The token also travels as a header on this load.
        webView.loadUrl(url, getHander());
    }
}
