package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Confirm dialogs: a message with one button, or a title and message with a negative and a
 * positive button; the buttons report to a {@link DialogClickListener}.
 */
public class DialogUtil {

    /** Receives the button taps of a dialog; a one-button dialog reports onPositive. */
    public interface DialogClickListener {
        void onPositive(DialogInterface dialog);

        void onNegative(DialogInterface dialog);
    }

    public static AlertDialog showConfirm(Context context, String title, String message, String negativeText,
                                          String positiveText, DialogClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, (dialog, which) -> listener.onNegative(dialog))
                .setPositiveButton(positiveText, (dialog, which) -> listener.onPositive(dialog))
                .show();
    }

    public static AlertDialog showOneButtonDialog(Context context, String message, String buttonText,
                                                  DialogClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonText, (dialog, which) -> listener.onPositive(dialog))
                .show();
    }
}
