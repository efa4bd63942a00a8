/*
 * Runs a timed red-packet rain in a centered popup that the user can't close. setData builds one
 * falling view per award, and initView starts a three-second intro countdown. When the intro ends,
 * startDrop launches packets on a repeating timer and startEndCountdown shows the remaining
 * seconds. Each packet leaves the screen either by finishing its fall or by being tapped, which
 * records a name and plays a burst. After every packet has been launched and the layout is empty,
 * checkAllPopped dismisses the popup and sends code 100 with the collected names to the listener.
 */
package com.taldetec.shuntai.main.page_min.red_lucky.pop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.redyu_bean.LuckyRedyuBean;
import com.taldetec.shuntai.bean.redyu_bean.RedyuBean;
import com.taldetec.shuntai.main.page_min.red_lucky.view.AnimationImageView;
import com.taldetec.shuntai.main.page_min.red_lucky.view.RedBaoView;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.ScreenUtils;

import app.timer.CountDownHelper;

import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RedLuckPop extends BaseXPopup {
    private FrameLayout rootLayout;
    private TextView timeText;
    private LinearLayout timeLayout;
    private ImageView countdownImage;
    /**
     * startTimer drives the intro countdown first; its onFinish cancels it and startDrop then
     * reuses the same helper for the drop schedule.
     */
    private CountDownHelper startTimer, endTimer;
    private LuckyRedyuBean luckyData;
    private List<RedBaoView> redBaoViews;
    /**
     * Fall duration in milliseconds for every packet, taken from the data's speed in setData.
     */
    private long bagDuration;
    /**
     * Created on the first tap, so it is still null when the listener gets it if no packet was
     * tapped.
     */
    private List<String> winnerNames;

    /**
     * Index of the next packet to launch; once it reaches redBaoViews.size(), no packets are left
     * to launch.
     */
    private int popIndex = 0;

    public RedLuckPop(Context context, Object... data) {
        super(context, TYPE_CENTER, data);
    }


    private RedBaoView createRedBao(RedyuBean redyuBean) {
        RedBaoView redBaoView = new RedBaoView(getPopContext());
        redBaoView.setData(redyuBean);
        return redBaoView;
    }

    /**
     * Returns an x margin from 0 up to screen width minus 80dp, exclusive. The bound is screen
     * width minus 90dp plus 10dp, and nextInt throws if that bound is not positive.
     */
    private int randomXOffset() {
        Random rand = new Random();
        int randX = rand.nextInt(ScreenUtils.getScreenWidth(getPopContext()) - ScreenUtils.dp2px(getPopContext(), 90) + ScreenUtils.dp2px(getPopContext(), 10));
        return randX;
    }

    /**
     * Called whenever a packet or a burst view leaves the layout. It needs both conditions: an
     * empty layout alone can happen between launches, and the index alone ignores packets still
     * falling or bursts still playing.
     */
    private void checkAllPopped() {
        ErrorLogger.log(popIndex + "   /   " + redBaoViews.size());
        ErrorLogger.log(rootLayout.getChildCount());
        if (rootLayout.getChildCount() == 0 && popIndex >= redBaoViews.size()) {
            // The 300 ms delay lets the last removal settle before the popup closes and reports
            // its names.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissPopup();
                    getListener().onViewChange(100, winnerNames);
                }
            }, 300);
        }
    }

    /**
     * point is the tapped packet's position in the window, so the 110dp burst is drawn 20dp above
     * and to the left of it.
     */
    private void showBoom(final FrameLayout frameLayout, int[] point) {
        ErrorLogger.log(point);

        AnimationImageView imageView = new AnimationImageView(getPopContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(110), ScreenUtils.dp2px(110));
        layoutParams.setMargins(point[0] - ScreenUtils.dp2px(20), point[1] - ScreenUtils.dp2px(20), 0, 0);
        imageView.setLayoutParams(layoutParams);
        frameLayout.addView(imageView);
        imageView.playAnimation(R.drawable.red_yu_boom, new AnimationImageView.AnimationListener() {
            @Override
            public void onStart() {

            }
            @Override
            public void onEnd() {
                // The burst counts toward the layout's child count, so removing it here and
                // checking again is what lets the final close happen after the last burst ends.
                frameLayout.removeView(imageView);
                checkAllPopped();
            }
        });
    }

    private void startEndCountdown() {
        if (endTimer == null) {
            endTimer = new CountDownHelper();
        }
        // The seconds counter is an array so the anonymous callback can change it. Example: 10000
        // ms shows 10S down to 1S, and onFinish shows 0S.
        final int[] total = {(int) (luckyData.getRedAllTime() / 1000)};
        endTimer.start(luckyData.getRedAllTime(), 1000L, new CountDownHelper.CountDownCallback() {
            @Override
            public void onFinish() {
                timeText.setText("0S");
                if (endTimer != null) {
                    endTimer.cancel();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (total[0] != 0) {
                    timeText.setText(total[0] + "S");
                    timeLayout.setVisibility(View.VISIBLE);
                    total[0]--;
                }
            }
        });
    }

    private void startCountdown() {
        if (startTimer == null) {
            startTimer = new CountDownHelper();
        }
        // Runs 3000 ms with 1000 ms ticks. onTick picks the digit image by remaining time, for
        // example 2900 gives s3, 1900 gives s2 and 900 gives s1. At 100 ms or less the last image
        // is kept until onFinish hides it.
        startTimer.start(3 * 1000L, 1000L, new CountDownHelper.CountDownCallback() {
            @Override
            public void onFinish() {
                if (startTimer != null) {
                    startTimer.cancel();
                }
                countdownImage.setVisibility(View.GONE);
                // The drop timer and the on-screen seconds counter both start only after the intro
                // has finished.
                startDrop();
                startEndCountdown();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished > 2000) {
                    countdownImage.setVisibility(View.VISIBLE);
                    countdownImage.setImageResource(R.drawable.icon_redy_s3);
                } else if (millisUntilFinished > 1000) {
                    countdownImage.setVisibility(View.VISIBLE);
                    countdownImage.setImageResource(R.drawable.icon_redy_s2);
                } else if (millisUntilFinished > 100) {
                    countdownImage.setVisibility(View.VISIBLE);
                    countdownImage.setImageResource(R.drawable.icon_redy_s1);
                }
            }
        });
    }


    private void launchBao(final FrameLayout frameLayout, final RedBaoView redBao) {

        int randX = randomXOffset();

        // The view is added first so that the FrameLayout gives it FrameLayout.LayoutParams, which
        // the cast below needs before the random margin is set.
        frameLayout.addView(redBao);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) redBao.getLayoutParams();
        params.setMargins(randX, 0, 0, 0);
        redBao.setLayoutParams(params);

        //下落动画
        ObjectAnimator fall = ObjectAnimator.ofFloat(redBao, "TranslationY", -ScreenUtils.dp2px(getPopContext(), 80), ScreenUtils.getScreenHeight(getPopContext()) + ScreenUtils.dp2px(getPopContext(), 80));
        fall.setDuration(bagDuration);//速度
        fall.setInterpolator(new LinearInterpolator());
        // This runs when the fall ends naturally and also when fall.end() is called after a tap.
        fall.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                frameLayout.removeView(redBao);
                checkAllPopped();
            }
        });
        fall.start();

        redBao.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(final int code, Object... obs) {
                try {
                    if (winnerNames == null) {
                        winnerNames = new ArrayList<>();
                    }
                    winnerNames.add(((String) obs[0]));
                    int[] point = new int[2];
                    redBao.getLocationInWindow(point);
                    showBoom(frameLayout, point);
                    // end() fires onAnimationEnd, which removes the packet and runs
                    // checkAllPopped. The burst just added still keeps the layout non-empty at
                    // that point, so the popup does not close yet.
                    fall.end();
                    frameLayout.removeView(redBao);

                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });

    }

    private void startDrop() {
        try {
            // Without data, duration or interval, the index is pushed to the end so that
            // checkAllPopped can close the popup at once.
            if (luckyData == null
                    || luckyData.duration_time == 0
                    || luckyData.getRedJianGe() == 0) {
                if (startTimer != null) {
                    startTimer.cancel();
                }
                popIndex = redBaoViews.size();
                checkAllPopped();
                return;
            }
            // With no packets, popIndex 0 already equals the size, so this closes the popup
            // straight away.
            if (CollectionUtils.isEmpty(redBaoViews)) {
                checkAllPopped();
                return;
            }

            if (startTimer == null) {
                startTimer = new CountDownHelper();
            }

            popIndex = 0;


            ErrorLogger.log(luckyData.getRedAllTime() + "  /  " + luckyData.getRedJianGe());
            // Ticks every getRedJianGe() ms for getRedAllTime() ms, and each tick launches the
            // next packet in order.
            startTimer.start(luckyData.getRedAllTime(), luckyData.getRedJianGe(), new CountDownHelper.CountDownCallback() {
                @Override
                public void onFinish() {
                    ErrorLogger.log(popIndex);
                    // launch every red packet still waiting when the timer runs out
                    try {
                        // Any packets left when the timer runs out are launched together here. For
                        // example, 15 packets and 10 ticks leaves five falling at once. popIndex
                        // advances on each pass, so get(popIndex) matches the loop counter.
                        if (popIndex < redBaoViews.size()) {
                            for (int i = popIndex; i < redBaoViews.size(); i++) {
                                launchBao(rootLayout, redBaoViews.get(popIndex));
                                popIndex++;
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }

                    ErrorLogger.log(popIndex);

                    if (startTimer != null) {
                        startTimer.cancel();
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        if (popIndex < redBaoViews.size()) {
                            launchBao(rootLayout, redBaoViews.get(popIndex));
                            popIndex++;
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }

                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }


    @Override
    public boolean isTouchOutside() {
        return false;
    }

    @Override
    public void setData(Object... data) {
        // data[0] must be a LuckyRedyuBean whose award list gives one packet view per entry. Any
        // failure here is logged and closes the popup.
        super.setData(data);
        try {
            luckyData = (LuckyRedyuBean) data[0];
            redBaoViews = new ArrayList<>();
            for (int i = 0; i < luckyData.award.size(); i++) {
                redBaoViews.add(createRedBao(luckyData.award.get(i)));
            }
            // The speed is truncated to whole milliseconds and used as every packet's fall
            // duration.
            bagDuration = (long) luckyData.getSpeed();
        } catch (Exception e) {
            ErrorLogger.log(e);
            dismissPopup();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_red_lucky;
    }

    @Override
    protected void initStyle() {
        super.initStyle();
        setCancelable(false);
    }

    @Override
    protected void initView() {
        super.initView();
        countdownImage = (ImageView) findView(R.id.lucky_root_djs);
        rootLayout = (FrameLayout) findView(R.id.lucky_root_lyout);
        timeLayout = (LinearLayout) findView(R.id.lucky_root_time_lyout);
        timeText = (TextView) findView(R.id.lucky_root_time);
        // The intro starts as soon as the views are bound, so luckyData and redBaoViews must be
        // set by the time the intro finishes and calls startDrop.
        startCountdown();
    }

    @Override
    public void onDismiss() {
        // Both timers are stopped so that no tick or finish callback touches views after the popup
        // is gone; onDestroy does the same.
        super.onDismiss();
        if (startTimer != null) {
            startTimer.cancel();
        }
        if (endTimer != null) {
            endTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (startTimer != null) {
            startTimer.cancel();
        }
        if (endTimer != null) {
            endTimer.cancel();
        }
    }
}
