package logging;

import android.util.Log;

/**
 * Writes what the app catches or wants to trace to the log: a throwable with its stack trace,
 * anything else as its string value.
 */
public class ErrorLogger {
    private static final String TAG = "shuntai";

    public static void log(Object value) {
        if (value instanceof Throwable) {
            Log.e(TAG, String.valueOf(((Throwable) value).getMessage()), (Throwable) value);
        } else {
            Log.e(TAG, String.valueOf(value));
        }
    }
}
