// Stands in for the round-corner views of com.evil.rlayout, which no registry serves.
package com.evil.rlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView; its rounded look comes from its background, its stroke is drawn round its edge. */
public class RoundTextView extends TextView {

    private final Paint stroke = new Paint();

    {
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setColor(0);
    }

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStrokeColor(int color) {
        stroke.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, stroke);
    }
}
