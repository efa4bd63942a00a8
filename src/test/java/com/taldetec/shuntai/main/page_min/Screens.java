package com.taldetec.shuntai.main.page_min;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
     * Picks a picture in the picture selector the screen opened last: a small JPEG file made for
     * the test, handed to the screen's result listener as the selector hands it on.
     */
    public static void pickPicture() {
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
