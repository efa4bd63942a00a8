/*
 * Shows a countdown. setStartTime writes the full time at once, then a CountDownHelper ticks each
 * second and rewrites the text. When it finishes, 00:00:00 is shown and the listener gets code
 * 100. The helper is one field shared by every start call. It is cancelled when the view leaves
 * the window, so no tick reaches a view that is gone.
 */
package com.taldetec.shuntai.main.page_min.red_lucky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;

import java.util.Locale;

import app.timer.CountDownHelper;

/**
 * Counts down to the end of the red-packet rain as hh:mm:ss and reports 100 when it ends.
 */
public class RedyTimeView extends BaseXViewGroup {
    private TextView timeText;
    private final CountDownHelper timer = new CountDownHelper();

    public RedyTimeView(Context context) {
        super(context);
    }

    public RedyTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedyTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_redy_time;
    }

    @Override
    protected void initView() {
        timeText = findViewById(R.id.redy_time_txt);
    }

    /** Starts counting down the given number of seconds. */
    public void setStartTime(long seconds) {
        // Written before the timer starts, so the text is right before the first tick arrives.
        showSeconds(seconds);
        // The helper works in milliseconds and ticks every 1000 ms, so 90 seconds is passed as
        // 90000.
        timer.start(seconds * 1000, 1000L, new CountDownHelper.CountDownCallback() {
            @Override
            public void onTick(long time) {
                showSeconds(time / 1000);
            }

            @Override
            public void onFinish() {
                // Forces 00:00:00, since the last tick may have left a value above zero on screen.
                showSeconds(0);
                if (getListener() != null) {
                    getListener().onViewChange(100);
                }
            }
        });
    }

    private void showSeconds(long seconds) {
        // Hours do not wrap at 24: 90061 seconds gives 25:01:01. Locale.ROOT keeps ASCII digits
        // whatever the device language.
        timeText.setText(String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticking so no callback writes to the detached view or reports an end after it
        // is gone.
        timer.cancel();
    }
}
