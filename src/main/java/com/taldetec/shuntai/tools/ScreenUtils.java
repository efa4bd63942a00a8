package com.taldetec.shuntai.tools;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen size and dp-to-pixel conversion.
 */
public class ScreenUtils {

    /** dp to pixels with the system's display density. */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The space on each side of a view of the given width centred on the screen. */
    public static int calcOffset(Context context, int width) {
        return (getScreenWidth(context) - width) / 2;
    }
}
