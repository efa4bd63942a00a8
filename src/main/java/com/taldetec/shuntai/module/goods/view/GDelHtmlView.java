/*
 * Renders an HTML fragment in a WebView and opens tapped images in a preview popup. setUrl wraps
 * the fragment in a page whose head defines registerImageClickAction. Once the page finishes
 * loading, that function is run, and it makes each img navigate to a jpfimagepreview: URL.
 * shouldOverrideUrlLoading catches that URL, strips the prefix and shows ImageFdPop. initView must
 * run before setUrl, because it looks up and configures webView.
 */
package com.taldetec.shuntai.module.goods.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.module.goods.pop.ImageFdPop;

public class GDelHtmlView extends BaseXViewGroup {
    public GDelHtmlView(Context context) {
        super(context);
    }

    public GDelHtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDelHtmlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_html_view;
    }

    /**
     * Assigned in initView; setUrl uses it without a null check.
     */
    WebView webView;

    @Override
    public void initView() {
        super.initView();
        webView = findViewById(R.id.view_web);
        //这里需要自己根据不同的业务需求是否开启js
        webView.getSettings().setJavaScriptEnabled(true);
        //设置https图片加载
        webView.getSettings().setBlockNetworkImage(false);
        // MIXED_CONTENT_ALWAYS_ALLOW lets http images load inside the page; the setting is only
        // applied on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //设置自适应屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        //设置可以支持缩放 设置出现缩放工具 是否可以扩大比例
        webView.getSettings().setSupportZoom(false);
        // Wide viewport and zoom are both off, so the page keeps the view's width and cannot be
        // pinched.
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setBuiltInZoomControls(false);
    }

    public void setUrl(String source) {
        // The style forces every image to the full page width with proportional height, and adds
        // 10px of side padding to the body.
        String head = "<head>" +
                "<script>" +
                "function registerImageClickAction(){" +
                " var imgs=document.getElementsByTagName('img');" +
                " var length=imgs.length;" +
                " for(var i=0;i<length;i++){" +
                " var img=imgs[i];" +
                " img.onclick=function(){" +
                " window.location.href='jpfimagepreview:'+this.src}" +
                " }" +
                " }</script>" +
                "<style>img{width:100% !important;height:auto}" +
                "body {" +
                "font-size:14px;" +
                "color:666666;" +
                "padding: 0pt 10px}" +
                "</style></head>";
        // The fragment is loaded as data with no base URL, so relative links in it have no base to
        // resolve against.
        String html = "<html>" + head + "<body>" + source + "</body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Run only after the page finishes, so every img element already exists when the
                // click handlers are attached.
                webView.evaluateJavascript("registerImageClickAction()", null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL that contains the marker counts as a preview request; the prefix is
                // removed to recover the image's src.
                if (url.contains("jpfimagepreview")) {
                    String imgurl = url.replace("jpfimagepreview:", "");
                    new ImageFdPop(getContext(), imgurl).show();
                }
                // Returns true for every URL, so the WebView never navigates; only the image
                // marker causes any action.
                return true;
            }
        });
    }
}
