package keyboard;

/** Hears the keyboard's show/hide animation: its start, each step's bottom inset, its end. */
public interface KeyboardListener {
    void onAnimationStart();

    void onAnimationProgress(int bottom);

    void onAnimationEnd();
}
