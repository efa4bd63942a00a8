/*
 * Shows a countdown as hours:minutes:seconds toward a target time parsed from a "yyyy-MM-dd
 * HH:mm:ss" string. showCountdown or setTime turns that string into remaining seconds.
 * setStartTime then stores the absolute targetTime and starts a CountDownHelper that ticks each
 * second. Every tick works out the remainder from targetTime and the clock instead of counting
 * ticks, and at 2 seconds or less the timer is cancelled, the text reads 00:00:00 and code 100
 * goes to the listener. Detaching cancels the timer, and reattaching restarts it from the stored
 * targetTime.
 */
package com.taldetec.shuntai.main.page_min.min_new.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.tools.TimeUtils;

import app.timer.CountDownHelper;

import logging.ErrorLogger;

public class MinnTimeView extends BaseXViewGroup {
    private TextView timeText;
    private CountDownHelper timer;
    /**
     * Absolute end time in milliseconds; 0 until setStartTime runs.
     */
    private long targetTime = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.view_minn_time_new;
    }

    @Override
    public void initView() {
        super.initView();
        timeText = findViewById(R.id.view_time_txt);

    }

    public MinnTimeView(Context context) {
        super(context);
    }

    public MinnTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinnTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer != null) {
            // Restarts with the time left until targetTime, so the countdown resumes where the
            // clock says it should rather than from its original length.
            timer.start(targetTime - TimeUtils.currentMillis(), 1000L, new CountDownHelper.CountDownCallback() {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        refreshCountdown();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinish() {
                    getListener().onViewChange(100);
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Remaining time is truncated to whole seconds, e.g. 90.7 s left gives 90. A parse failure is
     * swallowed and leaves both the layout and the timer untouched.
     */
    public void showCountdown(String timeMillis, View layout) {
        try {
            long newTime = TimeUtils.parseTime(timeMillis, "yyyy-MM-dd HH:mm:ss");
            newTime = (newTime - TimeUtils.currentMillis()) / 1000L;
            if (newTime > 0) {
                layout.setVisibility(VISIBLE);
                setStartTime(newTime);
            } else {
                layout.setVisibility(GONE);
                if (timer != null) {
                    timer.cancel();
                }
            }

        } catch (Exception e) {

        }
    }

    public void setColor(int color) {
        timeText.setTextColor(color);
    }


    public void setSize(int size) {
        timeText.setTextSize(size);
    }
    /**
     * Works like showCountdown but leaves the visibility of any surrounding layout alone.
     */
    public void setTime(String timeMillis) {
        try {
            long newTime = TimeUtils.parseTime(timeMillis, "yyyy-MM-dd HH:mm:ss");
            newTime = (newTime - TimeUtils.currentMillis()) / 1000L;
            if (newTime > 0) {
                setStartTime(newTime);
            } else {
                if (timer != null) {
                    timer.cancel();
                }
            }

        } catch (Exception e) {

        }
    }



    /**
     * Days are folded into hours, so 90061 seconds (1 day, 1 h, 1 min, 1 s) shows as 25:01:01.
     * Negative input is clamped to 0 and shows 00:00:00.
     */
    public void formatDuration(long seconds) {
        if (seconds < 0) seconds = 0;

        long day = seconds / 86400;          // 数值整除
        long rem = seconds % 86400;          // 剩余秒数

        long h = rem / 3600;
        rem = rem % 3600;

        long m = rem / 60;
        long s = rem % 60;

        // 按：时:分:秒 输出，天数折算进小时
        String ddHHmmssSSS = twoDigits(h+day * 24)+ ":" +
                twoDigits(m) + ":" +
                twoDigits(s);

        timeText.setText(ddHHmmssSSS);
    }


    private String twoDigits(long x) {
        // Pads only single digits, so 5 gives "05" while 125 stays "125".
        return (x < 10) ? "0" + x : String.valueOf(x);
    }

    private void setStartTime(long seconds) {
        // Converts back to milliseconds and fixes targetTime against the current clock, which
        // refreshCountdown and onAttachedToWindow both rely on.
        seconds = seconds * 1000L;
        ErrorLogger.log(seconds);

        targetTime = TimeUtils.currentMillis() + seconds; // 计算目标完成时间
        ErrorLogger.log(TimeUtils.formatTime(targetTime, "yyyy-MM-dd HH:mm:ss"));
        // One CountDownHelper is reused across calls, and start is called on it again with the new
        // length.
        if (timer == null) {
            timer = new CountDownHelper();
        }
        // The timer is a 1-second tick source running until targetTime; its finish and the
        // 2-second check below both report code 100 to the listener.
        timer.start(seconds, 1000L, new CountDownHelper.CountDownCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    refreshCountdown();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                getListener().onViewChange(100);
            }
        });
    }

    private void refreshCountdown() {
        // 剩余秒数按「目标完成时间 - 当前时间」动态计算
        long remainingSeconds = (targetTime - TimeUtils.currentMillis()) / 1000L;
        // Stops once 2 seconds or less remain, e.g. 3 s left shows 00:00:03, but at 2 s left it
        // shows 00:00:00 and notifies.
        if (remainingSeconds > 2) {
            formatDuration(remainingSeconds);
        } else {
            timer.cancel();
            formatDuration(-1);
            getListener().onViewChange(100);
        }
    }
}
