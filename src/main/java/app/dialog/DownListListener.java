/*
 * Callbacks the dialog's caller implements for row, cancel and dismiss events.
 */
package app.dialog;

import android.app.Dialog;

public interface DownListListener {
    public void onItemSelected(Dialog dialog, int position);

    public void onCancelClick(Dialog dialog);

    public void onDismiss();
}
