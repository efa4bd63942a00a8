/*
 * Counts down a number of seconds in its own text. setStartTime cancels any pending tick, clamps
 * the value at zero and runs the tick at once. Each tick shows the time left and, while the count
 * is above zero, decrements it and posts itself again one second later. Detaching from the window
 * removes the pending tick.
 */
package com.taldetec.shuntai.main.page_home.zone_all.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Count-down of a group-buy session: setStartTime gives the seconds left, shown as HH:mm:ss and
 * counted down each second until zero.
 */
public class ZonePtTimeView extends AppCompatTextView {
    private long secondsLeft;
    /**
     * At zero the tick shows 00:00:00 and posts nothing more, so the count stops on its own.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            show();
            if (secondsLeft > 0) {
                secondsLeft--;
                postDelayed(this, 1000);
            }
        }
    };

    public ZonePtTimeView(Context context) {
        super(context);
    }

    public ZonePtTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZonePtTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStartTime(long seconds) {
        // Removing the pending tick first keeps a second call from running two countdowns
        // together.
        removeCallbacks(tick);
        secondsLeft = Math.max(0, seconds);
        tick.run();
    }

    private void show() {
        // Hours do not wrap at 24: 3725 seconds shows 01:02:05 and 90000 shows 25:00:00.
        setText(String.format(Locale.ROOT, "%02d:%02d:%02d", secondsLeft / 3600, secondsLeft / 60 % 60, secondsLeft % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
