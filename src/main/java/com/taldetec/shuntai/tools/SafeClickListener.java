package com.taldetec.shuntai.tools;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes on a click only when the previous one it passed on is at least
 * {@link #INTERVAL_MS} ago, so a double tap does not run an action twice.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    public static final long INTERVAL_MS = 500;

    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < INTERVAL_MS) {
            return;
        }
        lastClick = now;
        onSafeClick(v);
    }

    protected abstract void onSafeClick(View v);
}
