package com.hezong.live.tools;

/** Listeners of the live player. */
public interface OnLiveListener {

    /** Hears the player's events: an action code (2006: playback ended) and its data. */
    interface OnLiveViewChangeListener {
        void onLiveCallback(int action, Object... data);
    }
}
