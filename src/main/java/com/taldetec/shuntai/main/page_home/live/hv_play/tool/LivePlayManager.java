package com.taldetec.shuntai.main.page_home.live.hv_play.tool;

import com.taldetec.shuntai.bean.live_bean.VideoDelBean;

/**
 * Hands the live stream to play to the play screen, which is started with a context only.
 */
public class LivePlayManager {
    private static final LivePlayManager INSTANCE = new LivePlayManager();

    private VideoDelBean videoDetail;
    private boolean live;

    public static LivePlayManager getInstance() {
        return INSTANCE;
    }

    public void setVideoDetail(VideoDelBean videoDetail) {
        this.videoDetail = videoDetail;
    }

    public VideoDelBean getVideoDetail() {
        return videoDetail;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isLive() {
        return live;
    }
}
