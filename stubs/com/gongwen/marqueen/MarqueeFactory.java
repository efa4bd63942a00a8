// Stands in for the Marqueen marquee view (com.gongwen.marqueen), which no registry serves.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Turns a list of data into one view per item for a {@link MarqueeView}. */
public abstract class MarqueeFactory<V extends View, E> {
    protected Context mContext;
    private final List<E> data = new ArrayList<>();
    private final List<V> views = new ArrayList<>();
    private MarqueeView<V, E> marqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    /** Builds the view of one item. */
    public abstract V generateMarqueeItemView(E data);

    public void setData(List<E> list) {
        data.clear();
        views.clear();
        if (list != null) {
            for (E item : list) {
                data.add(item);
                views.add(generateMarqueeItemView(item));
            }
        }
        if (marqueeView != null) {
            marqueeView.showItems();
        }
    }

    List<E> getData() {
        return data;
    }

    List<V> getMarqueeViews() {
        return views;
    }

    void attach(MarqueeView<V, E> view) {
        marqueeView = view;
    }
}
