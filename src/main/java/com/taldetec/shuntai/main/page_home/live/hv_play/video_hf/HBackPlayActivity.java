/*
 * Plays a recorded replay held in the ReplayVideoHolder singleton. initView binds the player.
 * initData reads the held video and closes the screen at once when none is set; otherwise it sets
 * the title, loads the cover image into the view setFm returns, shows the cover and starts the
 * video address. onDestroy clears the player before the base class runs its own teardown.
 */
package com.taldetec.shuntai.main.page_home.live.hv_play.video_hf;

import android.content.Context;
import android.content.Intent;

import com.hezong.live.view.replay.NewVideoView;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.live_bean.VideoListHBBean;
import com.taldetec.shuntai.tools.ImageLoader;

import app.replay.ReplayVideoHolder;

/**
 * Plays the replay that ReplayVideoHolder holds, under its title.
 */
public class HBackPlayActivity extends BaseXActivity {
    private NewVideoView videoView;

    /**
     * Only a context goes in, so the replay must already be stored in ReplayVideoHolder.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, HBackPlayActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        videoView = findViewById(R.id.play_video);
    }

    @Override
    protected void initData() {
        super.initData();
        VideoListHBBean video = ReplayVideoHolder.getInstance().getVideo();
        if (video == null) {
            finish();
            return;
        }
        setTitleText(video.title);
        ImageLoader.loadWithDefault(videoView.setFm(), video.img);
        videoView.setVisFM(true);
        videoView.setData(video.video_url);
        videoView.play();
    }

    @Override
    protected void onDestroy() {
        videoView.clearPlay();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }
}
