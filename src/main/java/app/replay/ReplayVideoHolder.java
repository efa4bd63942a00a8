package app.replay;

import com.taldetec.shuntai.bean.live_bean.VideoListHBBean;

/**
 * Hands the replay to play to the playback screen, which is started with a context only.
 */
public class ReplayVideoHolder {
    private static final ReplayVideoHolder INSTANCE = new ReplayVideoHolder();

    private VideoListHBBean video;

    public static ReplayVideoHolder getInstance() {
        return INSTANCE;
    }

    public void setVideo(VideoListHBBean video) {
        this.video = video;
    }

    public VideoListHBBean getVideo() {
        return video;
    }
}
