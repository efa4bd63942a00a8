/*
 * Funnels four public constructors into one private one, which fills a shared dialog layout with a
 * message, an optional confirm label and the two button actions.
 */
package com.taldetec.shuntai.base.xxbase;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taldetec.shuntai.R;

/**
 * A centred message popup with a confirm button and, when a cancel action is given, a cancel
 * button. Either button closes the popup and then runs its action.
 */
public class XXPopup extends BaseXPopup {
    /**
     * These fields have no initializers, so the values initView stores while the super constructor
     * runs are not overwritten afterwards.
     */
    private TextView messageView;
    private TextView cancelView;
    private TextView okView;

    public XXPopup(Context context, String message) {
        this(context, message, null, null, null);
    }

    public XXPopup(Context context, String message, View.OnClickListener onConfirm) {
        this(context, message, null, onConfirm, null);
    }

    public XXPopup(Context context, String message, String confirmText, View.OnClickListener onConfirm) {
        this(context, message, confirmText, onConfirm, null);
    }

    public XXPopup(Context context, String message, View.OnClickListener onConfirm, View.OnClickListener onCancel) {
        this(context, message, null, onConfirm, onCancel);
    }

    private XXPopup(Context context, String message, String confirmText, View.OnClickListener onConfirm,
                    View.OnClickListener onCancel) {
        // The super constructor inflates the layout and calls initView, so the three views are
        // found before the lines below use them.
        super(context, TYPE_CENTER);
        messageView.setText(message);
        // A null label keeps the layout's own button text.
        if (confirmText != null) {
            okView.setText(confirmText);
        }
        okView.setOnClickListener(v -> {
            dismissPopup();
            if (onConfirm != null) {
                onConfirm.onClick(v);
            }
        });
        // Cancel is shown only when an action is given, which is the case its click listener
        // relies on.
        cancelView.setVisibility(onCancel == null ? View.GONE : View.VISIBLE);
        cancelView.setOnClickListener(v -> {
            dismissPopup();
            onCancel.onClick(v);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x_pop_dialog;
    }

    @Override
    protected void initView() {
        messageView = findView(R.id.x_pop_message);
        cancelView = findView(R.id.x_pop_cancel);
        okView = findView(R.id.x_pop_ok);
    }
}
