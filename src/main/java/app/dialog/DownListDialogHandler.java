/*
 * Routes the three events a down-list dialog raises to a DownListListener: a cancel button click,
 * a row click and dismissal. When no listener is set, each handler falls back to dismissing the
 * dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

class DownListDialogHandler implements AdapterView.OnItemClickListener,
        DialogInterface.OnDismissListener, View.OnClickListener {
    private Dialog dialog;
    private DownListListener listener;

    public DownListDialogHandler(Dialog dialog, DownListListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onCancelClick(dialog);
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (listener != null) {
            // position is the row index in the builder's items array. Whether to dismiss is up to
            // the listener.
            listener.onItemSelected(dialog, position);
        } else {
            dialog.dismiss();
        }
    }
}
