package com.taldetec.shuntai;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.taldetec.shuntai.base.xxbase.ActivityStack;
import com.taldetec.shuntai.bean.user_bean.XUserBean;
import com.taldetec.shuntai.main.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.net.ApiRequests;
import app.net.MallRepository;
import cart.CartManager;
import http.ApiCallback;
import http.HttpClient;
import http.HttpResponse;
import model.ApiResult;
import server.ShopServer;
import user.UserManager;
import vip.VipManager;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import razerdp.basepopup.BasePopupSDK;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the job tests: a fresh stand-in backend per test, reached through the shop.api setting,
 * and a way to let the app's requests come back on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class ShopTestBase {

    protected ShopServer server;

    @Before
    public void startBackend() throws Exception {
        // What the app holds in statics lives as long as its process; each test is a fresh one.
        // Else the screens earlier tests left open still hear the bus (a tap on a tab turns every
        // earlier main screen to that tab, whose requests hold back MallRepository's home load).
        clear(EventBus.class, "defaultInstance");
        ((List<?>) field(ActivityStack.class, "activities").get(ActivityStack.getInstance())).clear();
        for (String name : new String[] {"instance", "user", "vipBean"}) {
            clear(UserManager.class, name);
        }
        clear(MallRepository.class, "instance");
        field(VipManager.class, "vipInfo").set(VipManager.getInstance(), null);
        field(CartManager.class, "cartList").set(null, new java.util.ArrayList<>());
        clear(CartManager.class, "listView");
        // ButterKnife's click guard turns itself back on through the main looper, which a test
        // that ends right after a tap never runs: the next test's first tap would be ignored.
        field(DebouncingOnClickListener.class, "enabled").set(null, true);
        // The system starts the manifest's content providers with the process (BasePopup's
        // initializer, which keeps the application and its top screen); Robolectric does not.
        clear(BasePopupSDK.class, "mApplicationContext");
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        server = new ShopServer();
        System.setProperty("shop.api", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopBackend() throws Exception {
        // Nor do the timers of its screens outlive it: the screens left open leave their windows,
        // as on their destruction, so that no countdown of theirs runs into the next test.
        for (Object activity : new java.util.ArrayList<>((List<?>) field(ActivityStack.class, "activities").get(ActivityStack.getInstance()))) {
            View decor = ((Activity) activity).getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) {
                ((Activity) activity).getWindowManager().removeViewImmediate(decor);
            }
        }
        System.clearProperty("shop.api");
        server.stop();
    }

    private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        field(type, name).set(null, null);
    }

    /** Signs in as the seeded pharmacy (pharmacy1001). */
    protected static void signIn() {
        signIn("pharmacy1001", "river1001");
    }

    /**
     * Signs in the way LoginActivity does: its sign-in request, and the account it answers with
     * stored through UserManager (the token then goes with every request).
     */
    protected static void signIn(String username, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        ApiRequests.postMap(params, "https://shop.example//api/user/login/login",
                new ApiCallback<ApiResult<XUserBean>>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(HttpResponse<ApiResult<XUserBean>> response) {
                        UserManager.saveUserInfo(response.getBody().content);
                    }
                });
        await(UserManager::isLoggedIn);
    }

    /** Opens the app as a tap on its icon does: the manifest's launcher, the main screen. */
    protected static MainActivity openApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        settle();
        return main;
    }

    /** Opens the screen the activity started last, with the intent it started it with. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Hands the intent the screen started last to the open main screen, as Android hands it to a
     * singleTask screen that is alive (onNewIntent), and waits for what that loads.
     */
    protected static void backTo(MainActivity main, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        settle();
    }

    /** Whether a view on screen under root shows the text. */
    protected static boolean shows(View root, String text) {
        if (!root.isShown()) {
            return false;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (requests answered), or fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        boolean held;
        while (!(held = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt of the test thread (it comes, now and then, from outside the app)
                // ends no wait before its 10 s.
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is not asked again: settle's own run of the looper may start a request.
        assertTrue("timed out", held);
    }

    /**
     * Waits until no request is on its way and the main looper has run every answer, so that a
     * tap does not meet a screen whose loads are still coming in.
     */
    protected static void settle() {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return HttpClient.getOkHttpClient().dispatcher().runningCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** Asks the list for its next page while nothing answers where the requests go, and waits until that load has failed. */
    protected static void loadMoreOffline(SmartRefreshLayout refresh) {
        // The screen's own loads (a page that turns into view reloads) come in first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        System.setProperty("shop.api", "http://127.0.0.1:1");
        assertTrue(refresh.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> refresh.getState() != RefreshState.Loading);
    }
}
