package pay.web;

import android.app.Activity;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of a pay page that talks to the app through JS prompts: prompt(call, data)
 * reaches onJsPrompt(view, call, data, result); this base only confirms it.
 */
public class PayWebChromeClient extends WebChromeClient {
    public PayWebChromeClient(Activity activity, PayCallback callback) {
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        return onJsPrompt(view, message, defaultValue, result);
    }

    protected boolean onJsPrompt(WebView view, String call, String data, JsPromptResult result) {
        result.confirm();
        return true;
    }
}
