package com.taldetec.shuntai.main.page_min;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.config.SelectorProviders;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.web.CommonWebActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Opens the screens the mine tab starts, and reads what they show. */
public final class Screens {

    private Screens() {
    }

    /**
     * Runs the app's own start call from a host screen, then opens the activity it started with
     * its intent.
     */
    public static <T extends Activity> T open(Class<T> type, Consumer<Activity> start) {
        start.accept(Robolectric.buildActivity(Activity.class).setup().get());
        return opened(type);
    }

    /** Opens the activity the app started last (its intent, as the system would). */
    public static <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("not started: " + type.getSimpleName());
        }
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Taps the view that opens the picture selector (the storage permission granted), then picks
     * a picture there: a small JPEG file made for the test, handed to the screen's result
     * listener as the selector hands it on.
     */
    public static void pickPicture(View opener) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // the selector ignores an opening within 600 ms of its last one (kept across tests)
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        opener.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            File file = File.createTempFile("picked", ".jpg");
            Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            LocalMedia media = LocalMedia.create();
            media.setPath(file.getAbsolutePath());
            media.setRealPath(file.getAbsolutePath());
            ArrayList<LocalMedia> result = new ArrayList<>();
            result.add(media);
            SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen on the mine tab, as the bottom bar shows it, and returns the tab's view. */
    public static View mineTab() {
        MainActivity main = open(MainActivity.class, host -> MainActivity.start(host, 5));
        return (View) main.findViewById(R.id.minn_top_view).getParent().getParent();
    }

    /**
     * Opens the mine tab's points mall, a web page of the app, and follows its link into the app
     * of the given name, as a tap on it does; returns the screen the link opens.
     */
    public static <T extends Activity> T linked(Class<T> type, String name) {
        tapItem(mineTab().findViewById(R.id.min_cen_re), "积分商城");
        WebView page = opened(CommonWebActivity.class).findViewById(R.id.webview);
        if (!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://appweb.example/nativeApp/" + name)) {
            throw new AssertionError("the page kept the link " + name);
        }
        return opened(type);
    }

    /** Taps the visible text under the view (the nearest view that takes taps, from it up). */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no text " + text + " in " + texts(root));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the popup shown last (null before any). */
    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : popup.getContentView();
    }

    /** The texts the popup shown last shows. */
    public static List<String> popupTexts() {
        return popup() == null ? new ArrayList<>() : texts(popup());
    }

    /** Taps the item of the list that shows the text (an entry of the mine tab's menus). */
    public static void tapItem(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                com.taldetec.shuntai.main.page_min.recharge.Pay.tap(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** The texts of the visible text views under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.measure(0, 0);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
