package com.taldetec.shuntai.tools;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A tappable stretch of text, such as a link to an agreement page; it keeps the text's own colour
 * and draws no underline.
 */
public abstract class LinkClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
