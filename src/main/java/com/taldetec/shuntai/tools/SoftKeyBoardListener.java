/*
 * Reports the soft keyboard opening and closing by checking the visible height of a view's window
 * after each layout. The first layout sets the reference height. After that, a drop of more than
 * MIN_KEYBOARD_HEIGHT pixels counts as opening and a rise of more than that counts as closing, and
 * each of these moves the reference. The layout listener sits on the root view's observer; it is
 * registered again on attach and removed on detach.
 */
package com.taldetec.shuntai.tools;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over the window of a view, from the change of the
 * window's visible height.
 */
public class SoftKeyBoardListener {

    /** Receives the keyboard's opening (with its height in pixels) and closing. */
    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide();
    }

    /** A height change smaller than this is a bar or a resize, not the keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SoftKeyBoardListener(View view) {
        rootView = view.getRootView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int height = rect.height();
                // The first measured height is only stored, so nothing is reported for the layout
                // that starts the watch.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                // Example: with a reference of 1800 and a new height of 1100 the drop is 700, so
                // keyBoardShow(700) is called and 1100 becomes the reference. A change of 200 or
                // less, or any change while no listener is set, leaves the reference as it is.
                if (listener != null && visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (listener != null && height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardHide();
                    visibleHeight = height;
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ViewTreeObserver observer = rootView.getViewTreeObserver();
                // Removing first keeps the listener from being added twice when it is already
                // registered.
                observer.removeOnGlobalLayoutListener(layoutListener);
                observer.addOnGlobalLayoutListener(layoutListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                ViewTreeObserver observer = rootView.getViewTreeObserver();
                // A dead observer throws on removal, so it is checked first.
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(layoutListener);
                }
            }
        });
    }

    public void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }
}
