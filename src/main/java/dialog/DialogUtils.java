/*
 * Shows short toasts; showToast, show and showTip all pass straight to showMessage.
 */
package dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message to the user as a toast.
 */
public class DialogUtils {

    public static void showMessage(Context context, String message) {
        // Each call makes and shows a new Toast.LENGTH_SHORT toast with the given context.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        showMessage(context, message);
    }

    public static void show(Context context, String message) {
        showMessage(context, message);
    }

    public static void showTip(Context context, String message) {
        showMessage(context, message);
    }
}
