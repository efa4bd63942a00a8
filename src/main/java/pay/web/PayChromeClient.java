/*
 * Handles JavaScript prompts from a payment page and passes a return-to-merchant message on to the
 * callback.
 */
package pay.web;

import android.app.Activity;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

public class PayChromeClient extends PayWebChromeClient {
	private Activity activity;
	private PayCallback callback;
	
	public PayChromeClient(Activity activity,PayCallback callback) {
		super(activity,callback);
		this.activity = activity;
		this.callback = callback;
	}
	

	@Override
	protected boolean onJsPrompt(WebView view, String url, String message,
			JsPromptResult result) {
		// Every path confirms the prompt and returns true, so the prompt is always reported as
		// handled here.
		Log.i("paySDK", "override -- handleOldJsInterface() ");
		
			// With no callback the prompt is not forwarded, only confirmed.
			if(callback==null){
				result.confirm();
				return true;
			}
		// Only a prompt whose url argument equals Native.returnToMerchant is forwarded, with its
		// message as the callback argument.
		if("Native.returnToMerchant".equals(url)) {
			callback.returnToMerchant(message);
		}
		    result.confirm();
		
		return true;
	}

}
