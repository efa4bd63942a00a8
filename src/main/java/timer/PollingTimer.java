package timer;

import android.os.CountDownTimer;

/**
 * Runs a callback every interval until a total time has passed, then once more at the end;
 * starting it again replaces the previous run.
 */
public class PollingTimer {

    /** Receives the ticks (with the milliseconds left) and the end of a run. */
    public interface PollingCallback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private CountDownTimer timer;

    public void start(long totalMs, long intervalMs, PollingCallback callback) {
        cancel();
        timer = new CountDownTimer(totalMs, intervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                callback.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
