package com.taldetec.shuntai.main.page_min.recharge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fuiou.pay.sdk.FUPaySDK;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;

import java.time.Duration;

import app.dialog.PayTypeDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The steps the money jobs share: taps, popups, and paying through the pay-type dialog. */
public final class Pay {

    private Pay() {
    }

    /** Taps the view; lets the debounce of the app's click listeners pass first. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the popup shown last, or null when none is showing. */
    public static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    /** Picks the pay type of the given name in the pay-type dialog shown last. */
    public static void choose(String payType) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayTypeDialog && dialog.isShowing());
        ViewGroup rows = dialog.findViewById(R.id.dpay_lyout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (payType.equals(((TextView) row.findViewById(R.id.dpay_name)).getText().toString())) {
                tap(row.findViewById(R.id.dpay_lyout));
                return;
            }
        }
        throw new AssertionError("no pay type " + payType);
    }

    /**
     * Opens the pay screen the app started last, as the system would, and waits until the pay
     * service has answered it (the screen logs its answer): an order paid before the screen's pay
     * request arrives is refused as already paid.
     */
    public static <T extends Activity> ActivityController<T> payScreen(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("not started: " + type.getSimpleName(), intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        ShopTestBase.await(() -> ShadowLog.getLogsForTag("shuntai").stream()
                .anyMatch(log -> log.msg.contains("code=" + FUPaySDK.CODE_NOT_PAID)));
        return screen;
    }

    /** The user leaves for the pay service and comes back: the pay screen asks how the order stands. */
    public static void comeBack(ActivityController<?> payScreen) {
        comeBack(payScreen, Duration.ofSeconds(1));
    }

    /** As {@link #comeBack(ActivityController)}, after being away for the time given. */
    public static void comeBack(ActivityController<?> payScreen, Duration away) {
        payScreen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(away);
        payScreen.restart().start().resume();
    }
}
