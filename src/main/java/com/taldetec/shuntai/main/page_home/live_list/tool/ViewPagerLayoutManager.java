/*
 * Makes a RecyclerView move one whole item at a time, like a pager, and reports page events to an
 * OnViewPagerListener. A PagerSnapHelper attached in onAttachedToWindow snaps scrolling to items.
 * When scrolling goes idle, the snapped item's position is reported as selected. Drags and flings
 * are both reported as scrolling. A child attaching as the only child reports init complete. Each
 * detached child is released with a direction taken from the last scroll delta. Every callback
 * checks that the listener is set, so it can be supplied at any time.
 */
package com.taldetec.shuntai.main.page_home.live_list.tool;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import livetool.OnViewPagerListener;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper snapHelper;
    /**
     * Holds the last dx or dy given to a scroll call. It starts at 0, and its sign decides the
     * direction reported when a child detaches.
     */
    private int scrollDelta;
    private OnViewPagerListener pageListener;
    private RecyclerView recyclerView;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    /**
     * 当RecyclerView控件被测量和定位到屏幕中时的回调方法。
     */
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper needs the RecyclerView, so it is attached here rather than in the
        // constructor. The view is kept for reference.
        snapHelper.attachToRecyclerView(view);
        recyclerView = view;
        // Removing the listener before adding it keeps a single registration if the manager is
        // attached to a window more than once.
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    /**
     *
     * @param state
     * RecyclerView.SCROLL_STATE_IDLE   空闲状态--手指完全离屏,recyclerView停止滑动
     * RecyclerView.SCROLL_STATE_DRAGGING   滑动状态--手指接触屏幕时
     * RecyclerView.SCROLL_STATE_SETTLING  惯性滑动状态--手指离开屏幕，因为惯性在滑动recyclerView
     */
    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // PagerSnapHelper returns the child closest to the center, or null when nothing is
                // laid out, which the null check covers.
                View snap = snapHelper.findSnapView(this);
                if (null != snap) {
                    int position = getPosition(snap);
                    int childCount = getChildCount();
                    // Selection is reported only while two or fewer children are laid out. The
                    // second argument marks the last item: for example, with 5 items, position 4
                    // gives true.
                    if (pageListener != null && getChildCount()<=2) {
                        pageListener.onPageSelected(position, position == getItemCount() - 1);
                    }
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                // Drag and fling both report onPageScrolling, so the listener cannot tell them
                // apart.
                if (pageListener != null) pageListener.onPageScrolling();
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pageListener != null) pageListener.onPageScrolling();
                break;
        }

    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The delta is recorded before scrolling, so children that detach during this scroll see
        // its direction.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // True when the attached child is the only one, as on the first layout of a non-empty
            // list. It can fire again whenever a child attaches into an otherwise empty layout.
            if (null != pageListener && getChildCount() == 1) {
                pageListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // A delta of zero or more, including 0 before any scroll, reports isNext as true; a
            // negative delta reports false. For example, a dy of -40 means the upward scroll
            // released a page with isNext false.
            if (scrollDelta >= 0) {
                if (pageListener != null)
                    pageListener.onPageRelease(true, getPosition(view));
            } else {
                if (pageListener != null){
                    pageListener.onPageRelease(false, getPosition(view));

                }
            }
        }
    };


    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.pageListener = listener;
    }
}
