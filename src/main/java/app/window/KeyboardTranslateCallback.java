/*
 * Moves a view in step with the soft keyboard's window-insets animation. onPrepare and onEnd set
 * the animating flag only for animations whose type mask includes the IME bit, and onProgress
 * translates the view only while that flag is set. The starting bottom margin is read in a posted
 * task, and a KeyboardWatcher keeps keyboardVisible current for the optional visibility toggle.
 * Insets always pass through unchanged.
 */
package app.window;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.taldetec.shuntai.tools.KeyboardWatcher;

import java.util.List;


public class KeyboardTranslateCallback extends WindowInsetsAnimationCompat.Callback {

    private final View view;
    private boolean animating = false;
    private boolean keyboardVisible = false;
    private int baseBottomMargin = 0;

    private boolean hideOnKeyboard = false;
    private int offset = 0;

    public KeyboardTranslateCallback(int dispatchMode, View view, boolean hideOnKeyboard) {
        super(dispatchMode);
        this.view = view;
        this.hideOnKeyboard = hideOnKeyboard;
        // 获取初始的bottomMargin
        view.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                baseBottomMargin = layoutParams.bottomMargin;
            }
        });
        listenKeyboard();
    }

    private void listenKeyboard() {
        if (view != null) {
            new KeyboardWatcher(view).setListener(new KeyboardWatcher.Listener() {
                @Override
                public void onKeyboardShown(int height) {
                    keyboardVisible = true;
                }

                @Override
                public void onKeyboardHidden() {
                    keyboardVisible = false;
                }
            });
        }
    }

    @Override
    public void onEnd(WindowInsetsAnimationCompat animation) {
        if (animating && (animation.getTypeMask()
                & WindowInsetsCompat.Type.ime())
                != 0) {
            animating = false;
        }
    }

    @Override
    public void onPrepare(WindowInsetsAnimationCompat animation) {
        if ((animation.getTypeMask()
                & WindowInsetsCompat.Type.ime())
                != 0) {
            animating = true;
        }
    }

    @Override
    public WindowInsetsCompat onProgress(WindowInsetsCompat windowInsets,
                                         List<WindowInsetsAnimationCompat> runningAnimations) {
        if (animating && view != null) {

            // Gives the keyboard height above the system bars, clamped at zero. An IME bottom of
            // 900 with a 120 bar gives 780, while a closed keyboard's 0 minus 120 clamps to 0.
            Insets finalInsets = Insets.max(Insets.subtract(
                    windowInsets.getInsets(WindowInsetsCompat.Type.ime()),
                    windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())),
                    Insets.NONE);
            // x is left minus right and y is top minus bottom, so y is negative while the keyboard
            // rises: a bottom of 780 gives y = -780 and the view moves up.
            float x = finalInsets.left - finalInsets.right;
            float y = finalInsets.top - finalInsets.bottom;
            view.setTranslationX(x);
            float translationY = baseBottomMargin + y - offset;
            // Offsets below -400 are handled relative to the initial bottom margin
            if (y < -400) {
                if (y <= baseBottomMargin) {
                    view.setTranslationY(translationY);
                }
            } else {
                // When y is between -400 and baseBottomMargin and not 0, no translation is set, so
                // the view keeps its previous translationY.
                if (y >= baseBottomMargin || y == 0)
                    view.setTranslationY(y);
            }
            // With hideOnKeyboard set, the view is VISIBLE only while y is below -400 and the
            // watcher reports the keyboard shown; every other frame sets it GONE.
            if (hideOnKeyboard) {
                if (y < -400 && keyboardVisible) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
        return windowInsets;
    }
}
