/*
 * Builds Drawables and color ints from color strings. Shape resources get recolored, plain colors
 * are parsed with a white fallback, alpha is replaced, and two-color gradients are made horizontal
 * or vertical. The two public shape helpers both go through createSolidDrawable. They differ only
 * in the color used when the string is empty or unparsable: transparent for
 * createDrawableWithColor, a fixed light tint for createDrawableWithDefaultColor.
 */
package com.taldetec.shuntai.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.taldetec.shuntai.R;

public class DrawableUtils {


    private static Drawable createSolidDrawable(Context context, int bgDrawableRes, @ColorInt int color) {
        // mutate() gives this instance its own state, so setColor does not recolor other users of
        // the same resource. The resource must be a shape, or the cast fails.
        GradientDrawable drawable = (GradientDrawable) context.getDrawable(bgDrawableRes).mutate();
        drawable.setColor(color);
        return drawable;
    }

    public static int parseColorOrWhite(String bgColor) {
        String color = bgColor;
        if(TextUtils.isEmpty(color)){
            color = "#ffffff";
        }
        // Only empty input falls back to white. A malformed string still makes Color.parseColor
        // throw.
        return Color.parseColor(color);
    }

    public static int withAlpha(@ColorInt int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Keeps the RGB bits and replaces the top byte. For example, color 0xFF112233 with alpha
        // 128 gives 0x80112233.
        return alpha<<24 | (color & 0xFFFFFF);
    }

    public static GradientDrawable createHorizontalGradient(String bgColor1, String bgColor2) {
        int[] colors = new int[2];
        colors[0] = Color.parseColor(bgColor1);
        colors[1] = Color.parseColor(bgColor2);
        // The first color is on the left and the second on the right. Either string failing to
        // parse throws before the drawable is built.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        return gradientDrawable;
    }

    public static GradientDrawable createVerticalGradient(String bgColor1, String bgColor2) {
        int[] colors = new int[2];
        colors[0] = Color.parseColor(bgColor1);
        colors[1] = Color.parseColor(bgColor2);
        // The first color is at the top and the second at the bottom.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        return gradientDrawable;
    }

    /**
     * 给矩形带颜色
     */
    public static Drawable createDrawableWithColor(Context context, int bgDrawableRes, String bgColor) {
        Drawable drawable;
        // An empty or unparsable color gives a transparent fill instead of an exception.
        if(TextUtils.isEmpty(bgColor)){
            drawable = createSolidDrawable(context, bgDrawableRes, context.getColor(R.color.transparent));
        }else {
            try {
                drawable = createSolidDrawable(context, bgDrawableRes, Color.parseColor(bgColor));
            }catch (Exception e){
                drawable = createSolidDrawable(context, bgDrawableRes, context.getColor(R.color.transparent));
            }
        }
        return drawable;
    }

    /**
     * 给矩形带颜色
     */
    public static Drawable createDrawableWithDefaultColor(Context context, int bgDrawableRes, String bgColor) {
        Drawable drawable;
        if(TextUtils.isEmpty(bgColor)){
            drawable = createSolidDrawable(context, bgDrawableRes, Color.parseColor("#DFF1FD"));
        }else {
            try {
                drawable = createSolidDrawable(context, bgDrawableRes, Color.parseColor(bgColor));
            }catch (Exception e){
                drawable = createSolidDrawable(context, bgDrawableRes, Color.parseColor("#DFF1FD"));
            }
        }
        return drawable;
    }
}
