/*
 * Wraps Android's CountDownTimer so one helper runs at most one countdown at a time and forwards
 * ticks and completion to a callback. start cancels any running timer before creating a new one.
 * cancel clears the callback first, so no later tick or finish reaches it.
 */
package app.timer;

import android.os.CountDownTimer;

public class CountDownHelper {

    public interface CountDownCallback {
        void onTick(long time);

        void onFinish();
    }

    CountDownTimer timer;
    CountDownCallback listener;

    /**
     * time and step are in milliseconds, as CountDownTimer takes them; the listener is replaced
     * before the old timer is cancelled.
     */
    public void start(long time, long step, CountDownCallback listener) {
        this.listener = listener;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new CountDownTimer(time, step) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (CountDownHelper.this.listener != null) {
                    CountDownHelper.this.listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (CountDownHelper.this.listener != null) {
                    CountDownHelper.this.listener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void cancel() {
        listener = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
