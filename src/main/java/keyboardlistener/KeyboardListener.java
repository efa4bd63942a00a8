package keyboardlistener;

/**
 * Hears the soft keyboard of a watched window: its height as it changes, its opening and closing.
 */
public interface KeyboardListener {

    void onKeyboardHeightChanged(int height);

    void onKeyboardOpened();

    void onKeyboardClosed();
}
