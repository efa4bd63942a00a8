/*
 * Drives the home flash-sale block. setData stores the session, measures the offset between the
 * server clock and the device clock, then calls refreshContent. refreshContent splits the goods
 * into four-item banner pages and starts a PollingTimer whose ticks call updateTime. updateTime
 * counts down to the start or end of the session on the server-adjusted clock. The timer is
 * cancelled on detach and restarted on reattach once it exists. The view stays hidden until
 * setData receives a non-empty list.
 */
package com.taldetec.shuntai.main.page_home.home.view.ms_list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.home_bean.BannerMsBean;
import com.taldetec.shuntai.bean.home_bean.HomeXActTitle;
import com.taldetec.shuntai.bean.home_bean.HomeXGoods;
import com.taldetec.shuntai.module.activits.SeckillActivity;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.DrawableUtils;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.TimeUtils;
import com.taldetec.shuntai.views.SeckillTimeView;
import com.youth.banner.Banner;

import timer.PollingTimer;
import event.RefreshEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeMsView extends BaseXViewGroup {

    private FrameLayout bgLayout;
    private ImageView imgView;

    private SeckillTimeView timeView;  //时间
    private TextView titleView;  //时间标题
    private Banner banner;
    private HomeMsBannerAdapter adapter;

    private HomeXActTitle actTitle;

    private List<HomeXGoods> goodsList = new ArrayList<>();
    /**
     * Stays null until refreshContent runs, which is why the attach and detach hooks check for
     * null.
     */
    private PollingTimer countDown;

    /**
     * Holds the server time minus the device time, in milliseconds, and is added by
     * getCurrentTime.
     */
    private long timeOffset = 0L;

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_ms;
    }


    @Override
    public void initView() {
        super.initView();
        bgLayout = findViewById(R.id.msview_bg);
        imgView = findViewById(R.id.msview_img);
        titleView = findViewById(R.id.tv_title);
        timeView = findViewById(R.id.sv_time);
        banner = findViewById(R.id.rv_ms_banner);
        // Starts hidden, so nothing shows before setData has valid data.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.ll_btn_scan).setOnClickListener(view -> openSeckill(view));
    }

    private void openSeckill(View view) {
        SeckillActivity.start(getContext());
    }

    public HomeMsView(Context context) {
        super(context);

    }

    public HomeMsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("3333", "已经开启");
        // Restarts ticking after a reattach. The same 4 × 60 × 60 × 1000 = 14,400,000 and 200
        // values are used as in refreshContent.
        if (countDown != null) {
            countDown.start(4 * 60 * 60 * 1000, 200, new PollingTimer.PollingCallback() {
                @Override
                public void onTick(long seconds) {
                    try {
                        updateTime();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e("3333", "已经关闭");
        // Cancels the ticks while detached, so updateTime is not driven for a view that is off
        // screen.
        if (countDown != null) {
            countDown.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Holds when the last session-ended refresh was posted. Its initial value of 0 makes the first
     * report fire at once.
     */
    private long lastReportTime;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Picks one of three phases by comparing start and end with the server-adjusted time. If the
     * start is 10:00:00 and the current time is 09:58:30, it shows 90 seconds until the start.
     * Integer division truncates, so 1,999 ms remaining shows as 1 second.
     */
    public void updateTime() {
        if (timeView != null) {
            // An empty goods list clears the countdown with -1 instead of showing a phase.
            if (actTitle.list.size() < 1) {
                timeView.setRemainSeconds(-1L);
                return;
            }
            try {
                if (dateFormat.parse(actTitle.startTime).getTime() > getCurrentTime()) {
                    long time = (long) (dateFormat.parse(actTitle.startTime).getTime() - getCurrentTime()) / 1000;
                    timeView.setRemainSeconds(time);
                    titleView.setText("即将开始");
                } else if (dateFormat.parse(actTitle.endTime).getTime() > getCurrentTime()) {
                    long time = (long) (dateFormat.parse(actTitle.endTime).getTime() - getCurrentTime()) / 1000;
                    timeView.setRemainSeconds(time);
                    titleView.setText("本场剩余");
                } else {
                    // report the end of the session at most once a minute
                    if ((getCurrentTime() - lastReportTime) > 60000) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent(3));
                        lastReportTime = getCurrentTime();
                    }
                    timeView.setRemainSeconds(-1L);
                    titleView.setText("本场已结束");
                }
            } catch (ParseException e) {
                e.printStackTrace();
                timeView.setRemainSeconds(-1L);
            }
        }
    }

    public void setData(HomeXActTitle rows) {
        try {
            // A null or empty session hides the block. The try block also hides it when parsing or
            // binding throws.
            if (rows == null || CollectionUtils.isEmpty(rows.list)) {
                setVisibility(GONE);
                return;
            }

            actTitle = rows;
            // If the server reports 12:00:05 while the device reads 12:00:00, the offset is 5000.
            // Countdowns then follow the server clock instead of the device clock.
            timeOffset = (long) (TimeUtils.parseTime(rows.now, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis());

            refreshContent();
            setVisibility(VISIBLE);
        } catch (Exception e) {
            setVisibility(GONE);
        }
    }

    public long getCurrentTime() {
        return System.currentTimeMillis() + timeOffset;
    }

    /**
     * Rebuilds the banner from actTitle.list and restarts the timer. It must run after actTitle is
     * set, which setData ensures.
     */
    public void refreshContent() {


        goodsList.clear();

        if (actTitle.list.size() > 0) {
            goodsList.addAll(actTitle.list);
        }



        if (goodsList.size() > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }


        // Groups of four match the four-column grid that HomeMsBannerAdapter gives each banner
        // page.
        List<List<HomeXGoods>> goupGoods = CollectionUtils.split(goodsList, 4);

        List<BannerMsBean> bannerData = new ArrayList<>();

        for (int i = 0; i < goupGoods.size(); i++) {
            bannerData.add(new BannerMsBean(goupGoods.get(i)));
        }


        // A new adapter is made on every refresh, so the banner never shows pages from a previous
        // session.
        adapter = new HomeMsBannerAdapter(bannerData);


        banner.setAdapter(adapter)
                .addBannerLifecycleObserver((LifecycleOwner) getContext());
        banner.setLoopTime(5000);
        banner.setIntercept(false);


        // The timer object is reused across refreshes and started again with a fresh callback.
        if (countDown == null) {
            countDown = new PollingTimer();
        }
        countDown.start(4 * 60 * 60 * 1000, 200, new PollingTimer.PollingCallback() {
            @Override
            public void onTick(long seconds) {
                try {
                    updateTime();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinish() {
            }
        });


        ImageLoader.loadLargeOrClear(imgView, actTitle.img_backdrop);
        // Tints the rounded background drawable with the session's backdrop color.
        bgLayout.setBackground(DrawableUtils.createDrawableWithColor(getContext(), R.drawable.icon_radius_c7_mx_10dp, actTitle.color_backdrop));
    }
}
