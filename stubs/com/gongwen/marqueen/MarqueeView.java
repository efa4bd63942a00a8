// Stands in for the Marqueen marquee view (com.gongwen.marqueen), which no registry serves.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

import java.util.List;

/** Flips through the item views of a {@link MarqueeFactory}, one at a time. */
public class MarqueeView<V extends View, E> extends ViewFlipper {
    private MarqueeFactory<V, E> factory;
    private OnItemClickListener<V, E> onItemClickListener;

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarqueeFactory(MarqueeFactory<V, E> factory) {
        this.factory = factory;
        factory.attach(this);
        showItems();
    }

    public void setOnItemClickListener(OnItemClickListener<V, E> listener) {
        onItemClickListener = listener;
    }

    /** The animations of the item coming in and of the item going out. */
    public void setInAndOutAnim(int inAnimResId, int outAnimResId) {
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
    }

    void showItems() {
        stopFlipping();
        removeAllViews();
        List<V> views = factory.getMarqueeViews();
        List<E> data = factory.getData();
        for (int i = 0; i < views.size(); i++) {
            final V view = views.get(i);
            final E item = data.get(i);
            final int position = i;
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, item, position);
                }
            });
            if (view.getParent() == null) {
                addView(view);
            }
        }
    }
}
