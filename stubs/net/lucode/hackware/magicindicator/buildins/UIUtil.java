// Stands in for MagicIndicator (net.lucode.hackware), which no registry serves.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/** Unit conversion. */
public class UIUtil {

    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
