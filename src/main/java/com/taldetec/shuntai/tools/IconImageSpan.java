/*
 * An ImageSpan that centres its icon on the middle of the text line instead of the baseline.
 * getScaledDrawable returns a drawable whose bounds are set to the wanted size in dp.
 */
package com.taldetec.shuntai.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/**
 * An icon laid into text, centred on the text line.
 */
public class IconImageSpan extends ImageSpan {

    public IconImageSpan(Context context, Drawable drawable) {
        super(drawable);
    }

    /** The drawable resource scaled to the given size in dp. */
    public static Drawable getScaledDrawable(Context context, int resourceId, int widthDp, int heightDp) {
        Drawable drawable = ContextCompat.getDrawable(context, resourceId);
        drawable.setBounds(0, 0, ScreenUtils.dp2px(context, widthDp), ScreenUtils.dp2px(context, heightDp));
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Ascent is negative, so y plus half of (descent + ascent) is the middle of the line, and
        // half the icon's height is taken off that. Example: y 100, ascent -40, descent 10 and an
        // icon 30 pixels high give 100 - 15 - 15 = 70, so the icon spans 70 to 100 around 85.
        int transY = y + (metrics.descent + metrics.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
