package com.taldetec.shuntai.views;

import android.content.Context;
import android.util.AttributeSet;

import com.taldetec.shuntai.main.page_home.zone_all.view.ZonePtTimeView;

/**
 * Count-down of a flash-sale session: setRemainSeconds gives the seconds left (-1: nothing to
 * count, shown as zero), counted down as HH:mm:ss.
 */
public class SeckillTimeView extends ZonePtTimeView {

    public SeckillTimeView(Context context) {
        super(context);
    }

    public SeckillTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeckillTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRemainSeconds(long seconds) {
        setStartTime(seconds);
    }
}
