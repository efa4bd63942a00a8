/*
 * Hides the soft keyboard from an Activity's focused view, or toggles it when given another kind
 * of context. For an Activity it acts only when the input method manager is active and some view
 * holds focus. It then hides the keyboard using that view's window token.
 */
package com.taldetec.shuntai.tools;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyboardToggle {
    /**
     * 切换键盘显示与否状态
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (null != inputMethodManager && inputMethodManager.isActive() && null != activity.getCurrentFocus()) {
                if (activity.getCurrentFocus() != null) {
                    // HIDE_NOT_ALWAYS leaves a keyboard up if it was opened with SHOW_FORCED.
                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
                }
            }
        } else {
            // A non-Activity context has no focused view to use, so the keyboard's shown or hidden
            // state is flipped instead.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
        }
    }


}
