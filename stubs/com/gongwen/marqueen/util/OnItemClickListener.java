// Stands in for the Marqueen marquee view (com.gongwen.marqueen), which no registry serves.
package com.gongwen.marqueen.util;

/** Called when a marquee item is tapped. */
public interface OnItemClickListener<V, E> {
    void onItemClick(V view, E data, int position);
}
