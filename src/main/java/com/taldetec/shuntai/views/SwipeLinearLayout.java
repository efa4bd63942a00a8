/*
 * A horizontal LinearLayout that slides its content left by scrollX, clamped between 0 and the
 * width of its last child. onInterceptTouchEvent takes over a gesture once it moves past the touch
 * slop. onTouchEvent then follows the finger and, on release, settles the row open or closed. The
 * glides of smoothTo and close run on a Scroller that computeScroll advances frame by frame.
 */
package com.taldetec.shuntai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A horizontal row whose last child is a menu (such as delete) hidden past the right edge: a
 * swipe to the left reveals it, to the right hides it; a swipe past half the menu's width
 * settles open, otherwise closed. close() hides the menu.
 */
public class SwipeLinearLayout extends LinearLayout {
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * X of the down event, the origin for the slop test.
     */
    private float downX;
    /**
     * X of the last handled event; each move scrolls by the finger's change since then.
     */
    private float lastX;
    private boolean dragging;

    public SwipeLinearLayout(Context context) {
        this(context, null);
    }

    public SwipeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * With one child or none there is no menu and the width is 0, so the row cannot slide.
     */
    private int menuWidth() {
        View menu = getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
        return menu == null ? 0 : menu.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // lastX is set only here, so the first move after taking over scrolls by the whole
            // distance since the down, slop included.
            downX = lastX = event.getX();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
        }
        // While this is false the children keep the events, so taps on the row still reach them.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX: with scrollX 50, lastX 300 and the finger
                // at 260, x is 90, which is then clamped to 0..menu width.
                int x = (int) (getScrollX() + lastX - event.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Half the menu's width decides: with a 120 px menu, scrollX 61 settles open and
                // 60 closes.
                if (getScrollX() > menuWidth() / 2) {
                    smoothTo(menuWidth(), 200);
                } else {
                    close(1);
                }
                return true;
            default:
                return true;
        }
    }

    /** Hides the menu; duration: 0 at once, else gliding back (200 ms). */
    public void close(int duration) {
        // Any non-zero duration glides for 200 ms, whatever its value.
        if (duration == 0) {
            // Stops a running glide so that computeScroll does not move the row again after the
            // jump.
            scroller.forceFinished(true);
            scrollTo(0, 0);
        } else {
            smoothTo(0, 200);
        }
    }

    private void smoothTo(int x, int millis) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, millis);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // On each frame the row moves to the Scroller's current x and asks for another frame until
        // the glide ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }
}
