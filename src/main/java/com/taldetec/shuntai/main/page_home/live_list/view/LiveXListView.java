/*
 * A vertical, full-screen pager of live videos that plays one video at a time and shows the goods
 * panel of the current page. ViewPagerLayoutManager reports page events to it. onInitComplete
 * starts the first page once, onPageRelease remembers the page that left, and onPageSelected
 * records the new page and calls playCurrent. playCurrent stops the old player, empties the
 * released page's video frame and hides its shop view, then places a factory video view in the
 * current page's frame and plays it. When the last video ends, a dialog offers to leave or start
 * again from the top.
 */
package com.taldetec.shuntai.main.page_home.live_list.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hezong.live.tools.OnLiveListener;
import com.hezong.live.view.replay.NewVideoView;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.base.xxbase.XXDialogPop;
import com.taldetec.shuntai.bean.live_bean.LiveListBean;
import com.taldetec.shuntai.main.page_home.live_list.tool.ViewPagerLayoutManager;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.OnViewChangeListener;

import java.util.ArrayList;
import java.util.List;

import app.live.LiveListAdapter;

import app.adapter.QuickAdapter;

import logging.ErrorLogger;

import livetool.LiveVideoViewFactory;
import livetool.OnViewPagerListener;

public class LiveXListView extends BaseLitsViewGroup {

    private List<LiveListBean> liveList;
    /**
     * The player of the current page. playCurrent sets it, and releasePlayer and detaching from
     * the window clear it to null.
     */
    public NewVideoView videoView;
    /**
     * Makes onInitComplete autoplay page 0 only once. Only the restart choice in the end-of-list
     * dialog sets it back to true.
     */
    private boolean firstLoad = true;
    /**
     * Stays -1 until a page plays. onPageSelected compares against it, so selecting the same page
     * again does not restart playback.
     */
    private int currentPosition = -1;
    /**
     * Position of the last page detached from the window, or -1 until a page is released.
     * playCurrent cleans up this page before setting up the new one.
     */
    private int releasedPosition = -1;
    private ViewPagerLayoutManager layoutManager;

    public LiveXListView(Context context) {
        super(context);
    }

    @Override
    protected QuickAdapter createAdapter() {
        // The adapter starts empty. Items arrive via setLiveList, then refresh, then loadData.
        return new LiveListAdapter(new ArrayList<LiveListBean>());
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Kept in a field because initListener sets the page listener on it, so
        // createLayoutManager must run before initListener.
        layoutManager = new ViewPagerLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        return layoutManager;
    }

    @Override
    protected boolean isRefreshable() {
        return false;
    }

    @Override
    protected int getBackgroundColor() {
        return getContext().getColor(R.color.transparent);
    }

    /**
     * Stops playback and drops the reference. If clearPlay throws, the error is logged and the
     * reference is kept.
     */
    public void releasePlayer() {
        try {
            if (null != videoView) {
                videoView.clearPlay();
                videoView = null;
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the player once the view leaves the window, so playback does not go on for a
        // removed list.
        super.onDetachedFromWindow();
        try {
            if (null != videoView) {
                videoView.clearPlay();
                videoView = null;
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                ErrorLogger.log("OnPagerListener---onPageSelected--" + position +"/"+ currentPosition+"-----"+isBottom);
                // A repeated position is ignored. For example, settling back onto page 2 after a
                // short drag does not restart its video.
                if (currentPosition == position) return;
                currentPosition = position;
                playCurrent();
            }

            @Override
            public void onPageScrolling() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                ErrorLogger.log("OnPagerListener---onPageRelease--" + position+"-----"+isNext);
                // The page is only recorded here; its frame and shop panel are cleaned up in the
                // next playCurrent call.
                releasedPosition = position;
            }

            @Override
            public void onInitComplete() {
                ErrorLogger.log("OnPagerListener---onInitComplete--初始化完成");
                // After this runs once, firstLoad blocks autoplay until the restart path sets it
                // true again.
                if (firstLoad) {
                    firstLoad = false;
                    // The position is set directly, not through onPageSelected, so the equality
                    // check there cannot skip page 0.
                    currentPosition = 0;
                    playCurrent();
                }
            }
        });



    }

    public void setLiveList(List<LiveListBean> liveList) {
        this.liveList = liveList;
        refresh();
    }

    @Override
    protected void loadData(int page) {
        try {
            // With no list, it returns without calling setPageData.
            if (CollectionUtils.isEmpty(liveList)) {
                return;
            }
            setPageData(liveList, 0, 0);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    private FrameLayout getVideoLayout(int position) {
        FrameLayout frameLayout = null;
        try{
            // Finds the frame inside the item view at that position. On an exception it logs the
            // error and returns null.
            frameLayout = (FrameLayout) getAdapter().getViewByPosition(getRecycler(), position, R.id.re_live_fragment);
        }catch (Exception e){
            ErrorLogger.log(e);
        }
        return frameLayout;
    }

    private LiveShopView getShopView(int position){
        LiveShopView frameLayout = null;
        try{
            frameLayout = (LiveShopView) getAdapter().getViewByPosition(getRecycler(), position, R.id.re_shop_view);
        }catch (Exception e){
            ErrorLogger.log(e);
            // On failure it returns a new, detached LiveShopView instead of null, so show and hide
            // calls on it change nothing on screen.
            frameLayout = new LiveShopView(getContext());
        }
        return frameLayout;
    }

    /**
     * 播放当前视频
     */
    private void playCurrent() {
        try {
            // The old player is stopped before a video view is placed in the new page's frame.
            if (null != videoView) videoView.clearPlay();
            // The released page's video frame is emptied and its shop panel hidden before the new
            // page is set up. Each getter is called twice.
            if (null != getVideoLayout(releasedPosition)) {
                getVideoLayout(releasedPosition).removeAllViews();
            }
            if (null != getShopView(releasedPosition)){
                getShopView(releasedPosition).hide();
            }

            // Reads the item from the adapter's data. A currentPosition outside that list throws,
            // and the catch below logs the error.
            LiveListBean bean = (LiveListBean) getAdapter().getData().get(currentPosition);
            final FrameLayout layout = getVideoLayout(currentPosition);
            final LiveShopView shopView = getShopView(currentPosition);
            // Removes the factory's video view from any earlier parent first, because addView
            // fails for a view that still has a parent.
            LiveVideoViewFactory.removeFromParent(LiveVideoViewFactory.getVideoView(getContext(), false));
            // Empties the frame so that it holds only the player.
            layout.removeAllViews();
            videoView = LiveVideoViewFactory.getVideoView(getContext(), false);
            videoView.setData(bean.video_url);
            videoView.setScreenImg(R.drawable.icon_live_shop);
            //设置不循环播放视频
            videoView.setIsLoop(false);
            layout.addView(videoView);
            videoView.play();
            // The shop panel appears 500 ms after play starts. The no-argument Handler posts to
            // the Looper of the thread running playCurrent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shopView.show();
                }
            },500);

            // Tapping the video surface switches the shop panel between visible and gone.
            videoView.getScreen().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopView.toggleVisibility();
                }
            });

            videoView.setOnLiveViewChangeListener(new OnLiveListener.OnLiveViewChangeListener() {
                @Override
                public void onLiveCallback(int action, Object... data) {
                    if (action == 2006) { //播放结束
                        // The count comes from liveList, not from the adapter. Example: with 3
                        // videos and currentPosition 1, 2 > 1, so the list scrolls to page 2. On
                        // page 2 the dialog opens instead.
                        if (liveList.size() - 1 > currentPosition) {
                            getRecycler().smoothScrollToPosition(currentPosition+1);
                        } else {
                            new XXDialogPop(getContext())
                                    .setConfirm("已为您播放全部视频，是否从头观看？", "退出播放", "从头播放", new OnViewChangeListener() {
                                @Override
                                public void onViewChange(int eventType, Object... data) {
                                    ((Activity) getContext()).onBackPressed();
                                }
                            }, new OnViewChangeListener() {
                                @Override
                                public void onViewChange(int eventType, Object... data) {
                                    // With one video there is no other page to go to, so the same
                                    // player plays again. Otherwise firstLoad is reset and the
                                    // list jumps to page 0 without animation.
                                    if (liveList.size() == 1){
                                        videoView.play();
                                    }else {
                                        firstLoad = true;
                                        getRecycler().scrollToPosition(0);
                                    }
                                }

							}).show();
                            ErrorLogger.log("播放结束");
                        }
                    }
                }
			});
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    public LiveXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveXListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



}
