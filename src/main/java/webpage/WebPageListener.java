package webpage;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * What a web screen hears from its WebViewClient: a page starts or finishes loading, and a link
 * is about to be followed (true: the screen handled it itself).
 */
public interface WebPageListener {
    boolean shouldOverrideUrl(WebView view, String url);

    void onPageStart(WebView view, String url, Bitmap favicon);

    void onPageFinish(WebView view, String url);
}
