package com.taldetec.shuntai.main.page_min.red_lucky.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows an image once: a frame animation runs through its frames, a still image stays for
 * {@link #STILL_DURATION} ms; the listener hears the start and the end.
 */
public class AnimationImageView extends AppCompatImageView {
    public static final long STILL_DURATION = 300;

    /** Hears when the shown image starts and ends. */
    public interface AnimationListener {
        void onStart();

        void onEnd();
    }

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation(int resId, AnimationListener listener) {
        setImageResource(resId);
        Drawable drawable = getDrawable();
        long duration = STILL_DURATION;
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable frames = (AnimationDrawable) drawable;
            frames.setOneShot(true);
            duration = 0;
            for (int i = 0; i < frames.getNumberOfFrames(); i++) {
                duration += frames.getDuration(i);
            }
            frames.start();
        }
        listener.onStart();
        postDelayed(listener::onEnd, duration);
    }
}
