package keyboardwatcher;

import android.view.View;

import com.taldetec.shuntai.tools.SoftKeyBoardListener;

import keyboardlistener.KeyboardListener;

/**
 * Watches the soft keyboard over the window of the attached view and tells the listener set last:
 * the keyboard's height (0 once closed) and its opening and closing.
 */
public class SoftKeyboardWatcher {

    private static final SoftKeyboardWatcher INSTANCE = new SoftKeyboardWatcher();

    private KeyboardListener listener;

    public static SoftKeyboardWatcher getInstance() {
        return INSTANCE;
    }

    public void attachView(View view) {
        new SoftKeyBoardListener(view).setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (listener != null) {
                    listener.onKeyboardHeightChanged(height);
                    listener.onKeyboardOpened();
                }
            }

            @Override
            public void keyBoardHide() {
                if (listener != null) {
                    listener.onKeyboardHeightChanged(0);
                    listener.onKeyboardClosed();
                }
            }
        });
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
