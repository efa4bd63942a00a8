package app.window;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import keyboard.KeyboardListener;

/**
 * Reacts only to animations whose getTypeMask() value has the IME type bit set. onProgress always
 * returns the insets it was given, unchanged.
 */
public class ImeAnimationCallback extends WindowInsetsAnimationCompat.Callback implements OnApplyWindowInsetsListener {

    private final KeyboardListener callback;
    private boolean animating = false;
    private WindowInsetsCompat insets;
    private View view;

    public ImeAnimationCallback(int dispatchMode, KeyboardListener callback) {
        super(dispatchMode);
        this.callback = callback;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Remember the insets so they can be dispatched again when the animation ends
        this.view = v;
        this.insets = insets;
        // While the keyboard animates, returning CONSUMED keeps these insets from reaching v's
        // children; the stored copy is passed back to ViewCompat.dispatchApplyWindowInsets when
        // the animation ends.
        return animating ? WindowInsetsCompat.CONSUMED : insets;
    }

    @Override
    public void onEnd(WindowInsetsAnimationCompat animation) {
        // The animating flag lets the end callback fire at most once per start, and never without
        // a matching start.
        if (animating && (animation.getTypeMask()
                & WindowInsetsCompat.Type.ime())
                != 0) {
            animating = false;
            callback.onAnimationEnd();
            // Nothing is passed to ViewCompat.dispatchApplyWindowInsets until onApplyWindowInsets has stored a view and
            // insets.
            if (insets != null) {
                ViewCompat.dispatchApplyWindowInsets(view, insets);
            }
        }
    }

    @Override
    public void onPrepare(WindowInsetsAnimationCompat animation) {
        if ((animation.getTypeMask()
                & WindowInsetsCompat.Type.ime())
                != 0) {
            animating = true;
            callback.onAnimationStart();
        }
    }

    @Override
    public WindowInsetsCompat onProgress(WindowInsetsCompat windowInsets,
                                         List<WindowInsetsAnimationCompat> runningAnimations) {
        // Progress is reported only between a start seen in onPrepare and the end seen in onEnd.
        if (animating) {
            Insets finalInsets = Insets.max(Insets.subtract(
                    windowInsets.getInsets(WindowInsetsCompat.Type.ime()),
                    windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())),
                    Insets.NONE);

            // Report the bottom offset while the keyboard animates
            callback.onAnimationProgress(finalInsets.bottom);

        }

        return windowInsets;
    }
}
