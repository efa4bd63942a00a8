package com.taldetec.shuntai.tools;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells whether the soft keyboard is shown over a view's window: after each layout the visible
 * part of the window is measured, and a cut of more than a quarter of the root's height counts as
 * the keyboard (its height is the cut).
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View view;
    private Listener listener;
    private boolean shown;

    /** Hears the keyboard come and go. */
    public interface Listener {
        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }

    public KeyboardWatcher(View view) {
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(KeyboardWatcher.this);
                v.getViewTreeObserver().addOnGlobalLayoutListener(KeyboardWatcher.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(KeyboardWatcher.this);
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int rootHeight = view.getRootView().getHeight();
        int cut = rootHeight - visible.bottom;
        boolean nowShown = cut > rootHeight / 4;
        if (nowShown == shown || listener == null) {
            return;
        }
        shown = nowShown;
        if (shown) {
            listener.onKeyboardShown(cut);
        } else {
            listener.onKeyboardHidden();
        }
    }
}
