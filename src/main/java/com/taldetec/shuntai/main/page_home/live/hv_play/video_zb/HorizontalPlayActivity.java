/*
 * Plays a stream whose detail is held in the LivePlayManager singleton. initData closes the screen
 * when no detail or no url object is set. Otherwise it switches setVisHP off, loops only when the
 * held live flag is false, and plays the url's play_flv address. onDestroy clears the player.
 */
package com.taldetec.shuntai.main.page_home.live.hv_play.video_zb;

import android.content.Context;
import android.content.Intent;

import com.hezong.live.view.replay.NewVideoView;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.live_bean.VideoDelBean;
import com.taldetec.shuntai.main.page_home.live.hv_play.tool.LivePlayManager;

/**
 * Plays the live stream that LivePlayManager holds (its flv address).
 */
public class HorizontalPlayActivity extends BaseXActivity {
    private NewVideoView videoView;

    /**
     * Only a context is passed, so the caller must set both the detail and the live flag on
     * LivePlayManager first.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, HorizontalPlayActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        videoView = findViewById(R.id.play_video);
    }

    @Override
    protected void initData() {
        super.initData();
        VideoDelBean detail = LivePlayManager.getInstance().getVideoDetail();
        if (detail == null || detail.url == null) {
            finish();
            return;
        }
        videoView.setVisHP(false);
        // A live flag of true passes false to setIsLoop; a flag of false passes true.
        videoView.setIsLoop(!LivePlayManager.getInstance().isLive());
        videoView.setData(detail.url.play_flv);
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
