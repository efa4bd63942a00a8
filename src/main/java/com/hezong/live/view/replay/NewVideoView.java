// Stands in for the maker's live/replay player (com.hezong.live), which cannot be had: a plain
// view that shows the cover and the player's state instead of decoding and showing the stream.
package com.hezong.live.view.replay;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hezong.live.tools.OnLiveListener;

/**
 * The video player view: setData gives the stream's address, play() and clearPlay() start and
 * stop it; the cover (setFm/setVisFM), the full-screen button (setScreenImg/setVisHP) and the tap
 * area over the picture (getScreen) are the parts callers dress. This stand-in plays nothing: its
 * state line shows which address it would play and whether it is playing.
 */
public class NewVideoView extends FrameLayout {
    private static final String STATE_IDLE = "idle";
    private static final String STATE_PLAYING = "playing";
    private static final String STATE_STOPPED = "stopped";

    private final ImageView cover;
    private final ImageView screenButton;
    private final TextView stateText;
    private final View screen;
    private String url;
    private boolean loop;
    private String state = STATE_IDLE;
    private OnLiveListener.OnLiveViewChangeListener listener;

    public NewVideoView(Context context) {
        this(context, null);
    }

    public NewVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        screen = new View(context);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateText = new TextView(context);
        // Light on a dark strip: readable on the black player and on a light cover alike.
        stateText.setTextColor(Color.WHITE);
        stateText.setBackgroundColor(0x99000000);
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        screenButton = new ImageView(context);
        addView(screenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        showState();
    }

    public void setData(String url) {
        this.url = url;
        state = STATE_IDLE;
        showState();
    }

    public void play() {
        state = STATE_PLAYING;
        showState();
    }

    public void clearPlay() {
        state = STATE_STOPPED;
        showState();
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
        showState();
    }

    /** Shows or hides the full-screen button. */
    public void setVisHP(boolean visible) {
        screenButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows or hides the cover. */
    public void setVisFM(boolean visible) {
        cover.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The cover image, for the caller to load a picture into. */
    public ImageView setFm() {
        return cover;
    }

    public void setScreenImg(int resId) {
        screenButton.setImageResource(resId);
    }

    /** The area over the picture that hears taps. */
    public View getScreen() {
        return screen;
    }

    /** Sets the player's width (the space its container leaves it). */
    public void mMarg(int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        }
        params.width = width;
        setLayoutParams(params);
    }

    public void setOnLiveViewChangeListener(OnLiveListener.OnLiveViewChangeListener listener) {
        this.listener = listener;
    }

    private void showState() {
        stateText.setText(state + (loop ? " (loop)" : "") + (url == null ? "" : " " + url));
    }
}
