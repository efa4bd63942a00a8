// Stands in for the round-corner views of com.evil.rlayout, which no registry serves.
package com.evil.rlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView; its rounded look comes from its background. */
public class RoundTextView extends TextView {

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
