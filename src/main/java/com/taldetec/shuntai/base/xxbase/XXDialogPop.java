package com.taldetec.shuntai.base.xxbase;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.tools.OnViewChangeListener;

/**
 * A centred dialog popup filled by one of its setters: a message with one button, a title
 * with a message, or a confirm with a cancel and an OK button. A button closes the popup and
 * then tells its listener (onViewChange(0)).
 */
public class XXDialogPop extends BaseXPopup {
    private TextView titleView;
    private TextView messageView;
    private TextView cancelView;
    private TextView okView;

    public XXDialogPop(Context context) {
        super(context, TYPE_CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x_pop_dialog;
    }

    @Override
    protected void initView() {
        titleView = findView(R.id.x_pop_title);
        messageView = findView(R.id.x_pop_message);
        cancelView = findView(R.id.x_pop_cancel);
        okView = findView(R.id.x_pop_ok);
    }

    /** A message with one button. */
    public XXDialogPop setMessage(String message, String buttonText, OnViewChangeListener onButton) {
        return setConfirm(null, message, null, buttonText, null, onButton);
    }

    /** A title and message with the OK button. */
    public XXDialogPop setTitleAndMsg(String title, String message) {
        return setConfirm(title, message, null, null, null, null);
    }

    public XXDialogPop setConfirm(String message, String cancelText, String okText,
                                  OnViewChangeListener onCancel, OnViewChangeListener onOk) {
        return setConfirm(null, message, cancelText, okText, onCancel, onOk);
    }

    /** A title (if any), a message and, when cancelText is given, a cancel button beside OK. */
    public XXDialogPop setConfirm(String title, String message, String cancelText, String okText,
                                  OnViewChangeListener onCancel, OnViewChangeListener onOk) {
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        messageView.setText(message);
        bind(cancelView, cancelText, onCancel);
        cancelView.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        bind(okView, okText, onOk);
        return this;
    }

    private void bind(TextView button, String text, OnViewChangeListener listener) {
        if (text != null) {
            button.setText(text);
        }
        button.setOnClickListener(v -> {
            dismissPopup();
            if (listener != null) {
                listener.onViewChange(0);
            }
        });
    }
}
