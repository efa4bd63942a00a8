package livetool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hezong.live.view.replay.NewVideoView;

/**
 * The one player of the live list, moved from page to page: getVideoView gives the same view each
 * time (a new one after the old was released), removeFromParent takes it off its page.
 */
public class LiveVideoViewFactory {
    private static NewVideoView videoView;

    /** The shared player; newPlayer true makes a fresh one. */
    public static NewVideoView getVideoView(Context context, boolean newPlayer) {
        if (videoView == null || newPlayer || videoView.getContext() != context) {
            videoView = new NewVideoView(context);
        }
        return videoView;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
