/*
 * Counts down from totalTime in steps of period milliseconds on a java.util.Timer thread. Each
 * tick, the natural finish and a cancel are posted to a TimerListener through a Handler created in
 * the constructor, so callbacks run on the constructing thread's Looper. The task derives
 * remaining from scheduled execution times rather than counting runs, so late runs do not pile up
 * drift. reset, finish and reaching zero all cancel the Timer and restore remaining to totalTime.
 */
package app.timer;

import android.os.Handler;

import com.taldetec.shuntai.tools.timer.TimerState;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时
 */
public class TimerCountDown {

    private long totalTime;
    private long period;
    private long remaining;

    private TimerState state = TimerState.FINISH;

    private TimerListener listener;
    private Timer timer;

    private Handler handler;

    /**
     * New instance
     */
    @Deprecated
    public TimerCountDown() {
        this.handler = new Handler();
    }

    public TimerCountDown(long totalTime, long period) {
        this.setTotalTime(totalTime);
        this.setPeriod(period);
        this.handler = new Handler();
    }

    private void cancelTimer() {
        timer.cancel();
        timer.purge();
        timer = null;
    }

    /**
     * 标识{@link TimerCountDown#timer}取消，根据 isCancel判断调用的方法
     */
    private synchronized void notifyListener(final boolean isCancel) {
        // A null timer means the countdown already stopped, so a repeated finish, or a finish
        // after the natural end, posts nothing.
        if (timer != null) {
            cancelTimer();
            this.remaining = this.totalTime;
            this.state = TimerState.FINISH;
        } else {
            return;
        }

        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (isCancel) {
                        listener.onCancel();
                    } else {
                        listener.onFinish();
                    }
                }
            }
        });
    }

    /**
     * 每隔{@link TimerCountDown#period time}毫秒回调一次 {@link TimerListener#onTick(long)}
     */
    protected TimerTask createTask() {
        return new TimerTask() {

            private long baseTime = -1;

            @Override
            public void run() {
                if (this.baseTime < 0) {
                    // The first run only fixes baseTime, offset by time already used (totalTime -
                    // remaining). For example, with totalTime 10000 and remaining 10000, baseTime
                    // equals this run's scheduled time and the first tick reports 10000.
                    this.baseTime = this.scheduledExecutionTime() - (totalTime - remaining);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onTick(remaining);
                            }
                        }
                    });
                    return;
                }

                // For example, with totalTime 10000 and baseTime 5000, a run scheduled at 8000
                // gives 10000 - 3000 = 7000.
                TimerCountDown.this.remaining = totalTime - (this.scheduledExecutionTime() - this.baseTime);
                final long tickRemaining = remaining;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onTick(tickRemaining);
                        }
                    }
                });

                // remaining can go below zero when totalTime is not a multiple of period. With
                // totalTime 2500 and period 1000 the ticks are 2500, 1500, 500 and -500, and only
                // then does finish fire.
                if (remaining <= 0) {
                    notifyListener(false);
                }
            }
        };
    }

    public synchronized void reset() {
        if (this.timer != null) {
            cancelTimer();
        }

        this.remaining = this.totalTime;
        this.state = TimerState.FINISH;
    }

    /**
     * 该定时器每隔时间
     *
     * @param period
     */
    @Deprecated
    public void setPeriod(long period) {
        this.period = period;
    }

    /**
     * 设置定时时间
     *
     * @param totalTime
     */
    @Deprecated
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        this.remaining = totalTime;
    }

    /**
     * 开始定时倒计时
     */
    public void start() {
        if (this.timer == null && this.state != TimerState.START) {
            this.timer = new Timer();
            // The first run fires immediately and only records baseTime. period must be positive,
            // since scheduleAtFixedRate rejects zero or negative periods, which the no-argument
            // constructor leaves unset.
            this.timer.scheduleAtFixedRate(this.createTask(), 0, this.period);
            this.state = TimerState.START;
        }
    }

    /**
     * 结束定时器
     */
    public void finish() {
        // finish reports onCancel; onFinish comes only when a tick finds remaining at or below
        // zero.
        this.notifyListener(true);
    }

    /**
     * 设置定时器监听
     *
     * @param listener
     */
    public void setOnCountDownTimerListener(TimerListener listener) {
        this.listener = listener;
    }
}
