/*
 * Turns a list of winner lines into a flipping marquee. setData builds a factory that makes one
 * TextView per item, hands the list to that factory, installs it on the view and starts flipping,
 * so each call brings a new factory with its own data.
 */
package com.taldetec.shuntai.main.page_min.red_lucky.quee;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;

import java.util.List;

/**
 * Flips through the winners of the red-packet rain, one line each.
 */
public class RedyMarqueeView extends MarqueeView<TextView, MarqueeItem> {

    public RedyMarqueeView(Context context) {
        super(context);
    }

    public RedyMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<MarqueeItem> items) {
        // The factory joins name and award with one space, so name "A" and award "B" give the line
        // "A B"; a null field shows as the text null.
        MarqueeFactory<TextView, MarqueeItem> factory = new MarqueeFactory<TextView, MarqueeItem>(getContext()) {
            @Override
            public TextView generateMarqueeItemView(MarqueeItem item) {
                TextView line = new TextView(mContext);
                line.setText(item.name + " " + item.award);
                return line;
            }
        };
        factory.setData(items);
        setMarqueeFactory(factory);
        // Started here, not by the caller, so every setData call also starts the flipping.
        startFlipping();
    }
}
