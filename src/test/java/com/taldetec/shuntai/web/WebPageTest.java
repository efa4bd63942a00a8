/*
 * Checks the app's web screens against the test server. It covers the URL, header and bridge token
 * a page gets, which links carry the token, the file chooser round trip, and links that open
 * native screens. Pages open through CommonWebActivity, either via Screens.open with
 * startWithTitle or by building it with a "url" extra, or inside MainActivity's promotion and
 * venue views. ShadowWebView records the last loaded URL and headers, and the tests call the
 * WebViewClient and WebChromeClient directly to play the page's part. askForAFile plays a page's
 * file input and returns the chooser intent, which a test then answers with receiveResult.
 */
package com.taldetec.shuntai.web;

import static com.taldetec.shuntai.main.page_min.Screens.open;
import static com.taldetec.shuntai.main.page_min.Screens.opened;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.main.page_home.live.live_list.VideoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import bridge.JsBridge;
import http.HttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Web pages in the app: the page from the backend with the token, the bridge, files, links. */
public class WebPageTest extends ShopTestBase {
    private static final String HELP = "https://appweb.example/#/help";

    private CommonWebActivity openHelp() {
        // open runs startWithTitle on a host and builds the CommonWebActivity it starts.
        return open(CommonWebActivity.class, host -> CommonWebActivity.startWithTitle(host, "帮助中心", HELP));
    }

    @Test
    public void opensAPageWithTheTokenUnderItsTitle() throws Exception {
        signIn();
        CommonWebActivity screen = openHelp();
        String token = MyApp.getInstance().getToken();
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webview));

        assertEquals("帮助中心", ((TextView) screen.findViewById(R.id.tv_title_center)).getText().toString());
        // In the query each ':' of the token becomes ','. The header and the bridge carry the
        // token unchanged.
        assertEquals(HELP + "?token=" + token.replace(":", ","), web.getLastLoadedUrl());
        assertEquals(token, web.getLastAdditionalHttpHeaders().get("token"));
        assertEquals(token, ((JsBridge) web.getJavascriptInterface("japp")).getToken());
        // Fetching the URL through the app's own OkHttp client shows the test server serves an
        // HTML page there, and try-with-resources closes the response.
        try (Response page = HttpClient.getOkHttpClient().newCall(new Request.Builder().url(web.getLastLoadedUrl()).build()).execute()) {
            assertTrue(page.header("Content-Type").startsWith("text/html"));
            assertTrue(page.body().string().contains("<h1 id=\"route\">"));
        }

        screen.findViewById(R.id.iv_btn_back).performClick();
        // The back button finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePromotionTabShowsThePageOfTheHomeMenu() {
        signIn();
        MainActivity main = openApp();
        // Waiting for a home menu entry to show makes sure the home data has loaded before the
        // promotion tab is opened.
        await(() -> shows(main.getWindow().getDecorView(), "Antibiotics"));
        main.findViewById(R.id.view_bottombar_icon_img).performClick();
        // Idling runs the work the tab click posted before the web view is read.
        shadowOf(Looper.getMainLooper()).idle();
        String token = MyApp.getInstance().getToken();
        ShadowWebView web = shadowOf((WebView) main.findViewById(R.id.prom_web));
        assertEquals("https://appweb.example/#/offers?token=" + token.replace(":", ","), web.getLastLoadedUrl());
        // This web view sends the token under the header name hesytoken, not token.
        assertEquals(token, web.getLastAdditionalHttpHeaders().get("hesytoken"));
    }

    /** The page asks for a file; returns the chooser the screen starts, whose pick lands in chosen[0]. */
    private static Intent askForAFile(Activity screen, WebView webView, Uri[][] chosen) {
        // A one-slot array lets the lambda store whatever Uris the screen passes back after the
        // chooser returns.
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        // Calling the chrome client directly plays the page's request for a file.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The screen wraps its pick in a system chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser;
    }

    @Test
    public void choosesAFileForThePage() {
        signIn();
        // The read permission is granted before the screen opens, so it is already held when the
        // page asks for a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CommonWebActivity screen = openHelp();
        WebView webView = screen.findViewById(R.id.webview);
        Uri[][] chosen = new Uri[1][];
        Intent chooser = askForAFile(screen, webView, chosen);
        Uri picture = Uri.parse("content://media/external/images/1");
        // Answering the chooser with RESULT_OK and a data Uri hands the page exactly that one Uri.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, chosen[0]);
    }

    @Test
    public void theHomeVenuePageGetsTheFileChosenForIt() {
        ((JsonObject) ReflectionHelpers.getField(ReflectionHelpers.getField(server, "state"), "homePage"))
                .getAsJsonObject("venue").addProperty("appMainVenueSwitch", 1);
        // The venue switch was set above in the server's home data, through reflection on its
        // private state field, so MainActivity shows the venue web view.
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The controller is kept so the test can pause and resume the screen around the chooser
        // result, as happens when the system chooser covers it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        settle();
        MainActivity main = controller.get();
        WebView webView = main.findViewById(R.id.view_web);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://web.shop.example/#/venue"));
        // The upload link is handled by the app rather than loaded by the web view directly.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://web.shop.example/#/upload"));
        Uri[][] chosen = new Uri[1][];
        Intent chooser = askForAFile(main, webView, chosen);
        Uri picture = Uri.parse("content://media/external/images/1");
        // Pausing before the result is delivered matches the main screen being covered by the
        // chooser.
        controller.pause();
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, chosen[0]);
        controller.resume();
        settle();
        // After resume the upload page is the last URL loaded.
        assertEquals("https://web.shop.example/#/upload", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void comingBackFromTheFileChooserKeepsThePage() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<CommonWebActivity> controller = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class).putExtra("url", HELP)).setup();
        CommonWebActivity screen = controller.get();
        WebView webView = screen.findViewById(R.id.webview);
        String page = shadowOf(webView).getLastLoadedUrl();
        // The test marks the page as finished itself, because the shadow web view loads nothing.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        Intent chooser = askForAFile(screen, webView, new Uri[1][]);

        controller.pause();
        Uri picture = Uri.parse("content://media/external/images/1");
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        controller.resume();
        // Returning from the chooser triggers no new load, so the page stays as it was.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        // back from another screen, the page is loaded afresh
        controller.pause().resume();
        // The reload appends &time= to the same URL, so the check matches by prefix.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(page + "&time="));
    }

    @Test
    public void theTokenGoesOnlyWithLinksOnThePagesHost() {
        signIn();
        WebView webView = openHelp().findViewById(R.id.webview);
        // A link to another host is handled by the app and loads without a token header.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.example/page"));
        assertNull(shadowOf(webView).getLastAdditionalHttpHeaders().get("token"));
        // A link on the help page's own host gets the token header again.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://appweb.example/#/about"));
        assertEquals(MyApp.getInstance().getToken(), shadowOf(webView).getLastAdditionalHttpHeaders().get("token"));
    }

    @Test
    public void aPageOfAnotherHostOpensWithoutTheToken() {
        signIn();
        WebView help = openHelp().findViewById(R.id.webview);
        // The nativeApp/web link opens a new CommonWebActivity on the URL given in its url
        // parameter.
        assertTrue(shadowOf(help).getWebViewClient().shouldOverrideUrlLoading(help, "https://appweb.example/nativeApp/web?url=https://other.example/page"));
        WebView webView = opened(CommonWebActivity.class).findViewById(R.id.webview);
        assertEquals("https://other.example/page", shadowOf(webView).getLastLoadedUrl());
        // On that page the token header is present but empty, no cookie is set for its host, and
        // its bridge holds no token. Its own links then go out with no token header at all.
        assertEquals("", shadowOf(webView).getLastAdditionalHttpHeaders().get("token"));
        assertNull(CookieManager.getInstance().getCookie("other.example"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.example/next"));
        assertNull(shadowOf(webView).getLastAdditionalHttpHeaders().get("token"));
        assertEquals("", ((JsBridge) shadowOf(webView).getJavascriptInterface("japp")).getToken());
    }

    @Test
    public void linksOfThePageLeadIntoTheApp() {
        // This test does not sign in.
        CommonWebActivity screen = openHelp();
        WebView webView = screen.findViewById(R.id.webview);
        // A videoList link opens VideoListActivity and leaves the web screen running, while the
        // close link below finishes it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://appweb.example/nativeApp/videoList"));
        opened(VideoListActivity.class);
        assertFalse(screen.isFinishing());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://appweb.example/nativeApp/close"));
        assertTrue(screen.isFinishing());
    }
}
