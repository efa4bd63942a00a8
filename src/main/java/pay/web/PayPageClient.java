/*
 * WebView client whose page-finished hook only delegates to the default behaviour.
 */
package pay.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PayPageClient extends WebViewClient {

    @Override

    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
    }
}
