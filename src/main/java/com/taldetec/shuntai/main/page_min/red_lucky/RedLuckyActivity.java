/*
 * Runs a timed draw screen: on creation it fetches the current activity, then sets the countdown,
 * background images and button image, and loads a scrolling list of entries. The fetched bean is
 * shared state: it is null until that fetch succeeds, and its state field controls the draw button
 * (0 lets a draw start, while a submitted draw sets 1 and the end of the countdown sets 2). A tap
 * with state 0 opens a selection popup, and its choice is sent as a draw request. The draw's
 * result popup can then fetch the user's prize list, which the prize text also opens.
 */
package com.taldetec.shuntai.main.page_min.red_lucky;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.redyu_bean.LuckyRedyuBean;
import com.taldetec.shuntai.bean.redyu_bean.PostGetRedy;
import com.taldetec.shuntai.bean.redyu_bean.RedyJpBean;
import com.taldetec.shuntai.bean.redyu_bean.RedySet;
import com.taldetec.shuntai.main.page_min.red_lucky.pop.RedLuckPop;
import com.taldetec.shuntai.main.page_min.red_lucky.pop.RedyEndPop;
import com.taldetec.shuntai.main.page_min.red_lucky.pop.RedyGuizePop;
import com.taldetec.shuntai.main.page_min.red_lucky.pop.RedyjiangpinPop;
import com.taldetec.shuntai.main.page_min.red_lucky.quee.RedyMarqueeView;
import com.taldetec.shuntai.main.page_min.red_lucky.quee.MarqueeItem;
import com.taldetec.shuntai.main.page_min.red_lucky.view.RedyTimeView;
import com.taldetec.shuntai.tools.TimeUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.OnViewChangeListener;

import app.api.ApiRequests;

import request.RequestCallback;

import model.PageData;

import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class RedLuckyActivity extends BaseXActivity {


    /**
     * Countdown view; its change listener fires when the time runs out and marks the activity
     * state as 2.
     */
    private RedyTimeView timeView;
    private RedyMarqueeView marqueeView;
    private RelativeLayout backgroundLayout;


    private ImageView bgImage, titleImage, centerImage;

    private LinearLayout backLayout, timeLayout;

    private ImageView okButton;

    private TextView ruleText, prizeText;

    /**
     * Null until loadActivity succeeds; loadMarquee, loadPrize and submitDraw read its id without
     * a null check, so they must only run after that.
     */
    private LuckyRedyuBean luckyBean;


    /**
     * Called only after the activity data is set up; request errors are ignored, and a non-200
     * code shows the server message.
     */
    private void loadMarquee() {

        ApiRequests.requestHongBaoAwardPublicity(luckyBean.id).submit(new RequestCallback<ResponseData<List<MarqueeItem>>>() {
            @Override
            public void onError(ERR err) {

            }

            @Override
            public void onSuccess(ResponseData<List<MarqueeItem>> data) {
                if (data.getCode() == 200) {
                    marqueeView.setData(data.getContent());
                } else {
                    ErrorReporter.reportMessage(data.getMessage());
                }
            }
        });
    }

    /**
     * The loading indicator is hidden on both error and success. Called from the prize text tap,
     * which first checks the id, and from the draw result popup's callback.
     */
    private void loadPrize() {
        showLoading();
        ApiRequests.requestMyAward(luckyBean.id).submit(new RequestCallback<ResponseData<PageData<RedyJpBean>>>() {

            @Override
            public void onError(ERR err) {
                hideLoading();
            }

            @Override
            public void onSuccess(ResponseData<PageData<RedyJpBean>> data) {
                hideLoading();
                if (data.getCode() == 200) {
                    new RedyjiangpinPop(RedLuckyActivity.this, data.getContent().data).show();
                } else {
                    ErrorReporter.reportMessage(data.getMessage());
                }
            }
        });
    }

    /**
     * 获取满足条件的活动
     */
    private void loadActivity() {
        showLoading();
        ApiRequests.requestHongBaoRain()
                .submit(new RequestCallback<ResponseData<LuckyRedyuBean>>() {

                    @Override
                    public void onError(ERR err) {
                        // A failed fetch shows a message and leaves the screen, so the page never
                        // stays open without activity data.
                        ErrorReporter.reportMessage("活动未开始");
                        onBackPressed();
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(ResponseData<LuckyRedyuBean> data) {
                        hideLoading();
                        if (data.getCode() == 200) {
                            // The bean is stored before any setup, because the countdown callback
                            // and every click handler read this field.
                            RedLuckyActivity.this.luckyBean = data.getContent();
                            try {

                                // With an empty end_time no countdown is set up, and timeLayout
                                // keeps the visibility it has in the layout.
                                if (!TextUtils.isEmpty(luckyBean.end_time)) {
                                    try {
                                        // Remaining time is end minus now in milliseconds: an end
                                        // one minute away gives 60000, which is above 2000, so the
                                        // countdown shows. Two seconds or less, a time already
                                        // past, or a parse error hides it.
                                        long remainingMillis = TimeUtils.parseTime(luckyBean.end_time, "yyyy-MM-dd HH:mm:ss") - TimeUtils.currentMillis();
                                        if (remainingMillis > 2 * 1000) {
                                            timeLayout.setVisibility(View.VISIBLE);
                                            // Integer division drops partial seconds: 60999 ms
                                            // starts the countdown at 60.
                                            timeView.setStartTime(remainingMillis / 1000);
                                            timeView.setOnViewChangeListener(new OnViewChangeListener() {
                                                @Override
                                                public void onViewChange(int position, Object... args) {
                                                    timeLayout.setVisibility(View.GONE);
                                                    // Setting state 2 makes the draw button ignore
                                                    // further taps and swaps its image.
                                                    luckyBean.state = 2;
                                                    updateButtonImage(luckyBean.state);

                                                }
                                            });
                                        } else {
                                            timeLayout.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        timeLayout.setVisibility(View.GONE);
                                    }
                                }

                                // Without a backdrop, the images, the background color and the
                                // button image are left as the layout sets them.
                                if (data.getContent().backdrop != null) {
                                    final RedySet redySet = luckyBean.backdrop;
                                    ImageLoader.loadOrClear(bgImage, redySet.upper_img);
                                    ImageLoader.loadOrClear(titleImage, redySet.title_img);
                                    ImageLoader.loadOrClear(centerImage, redySet.title_under_img);
                                    // Color.parseColor throws on a string it cannot parse; the
                                    // outer catch then logs the error and leaves the screen, and
                                    // the list request below is skipped.
                                    backgroundLayout.setBackgroundColor(Color.parseColor(redySet.getBackColor()));
                                    updateButtonImage(luckyBean.state);
                                }

                                loadMarquee();

                            } catch (Exception e) {
                                ErrorLogger.log(e);
                                onBackPressed();
                            }
                        } else {
                            onBackPressed();
                            ErrorReporter.reportMessage(data.getMessage());
                        }
                    }
                });
    }


    private void submitDraw(int id, List<String> ids) {
        // The state turns to 1 before the request is sent, so the button locks at once; nothing in
        // this class sets it back after an error or a non-200 reply.
        luckyBean.state = 1;
        updateButtonImage(luckyBean.state);
        showLoading();
        ApiRequests.requestPrizeDraw(id, ids).submit(new RequestCallback<ResponseData<PostGetRedy>>() {
            @Override
            public void onError(ERR err) {
                hideLoading();

            }

            @Override
            public void onSuccess(ResponseData<PostGetRedy> data) {
                hideLoading();
                if (data.getCode() == 200) {
                    // The result popup gets both the draw result and the activity bean, and its
                    // change callback fetches the prize list.
                    BaseXPopup pop = new RedyEndPop(RedLuckyActivity.this, data.getContent(), luckyBean);
                    pop.setOnViewChangeListener(new OnViewChangeListener() {
                        @Override
                        public void onViewChange(int position, Object... args) {
                            loadPrize();
                        }
                    });
                    pop.show();
                } else {
                    ErrorReporter.reportMessage(data.getMessage());
                }
            }
        });

    }


    public static void start(Context context) {
        Intent starter = new Intent(context, RedLuckyActivity.class);
        context.startActivity(starter);
    }


    private void updateButtonImage(int state) {
        // Any state other than 1 or 2 shows the same image as state 0.
        switch (state) {
            case 0:
                okButton.setImageResource(R.drawable.icon_redy_buttom_ok);
                break;
            case 1:
                okButton.setImageResource(R.drawable.icon_redy_buttom_ycj);
                break;
            case 2:
                okButton.setImageResource(R.drawable.icon_redy_buttom_no);
                break;
            default:
                okButton.setImageResource(R.drawable.icon_redy_buttom_ok);
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_lucky;
    }


    @Override
    protected void initData() {
        super.initData();
        // Requests the activity data when the screen's data is set up.
        loadActivity();
    }

    @Override
    protected void initListener() {
        super.initListener();

        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Only a loaded activity with state 0 can start a draw; taps in any other case are
                // ignored.
                if (luckyBean == null || luckyBean.state != 0) {
                    return;
                }
                // An activity length of zero, or no prizes, stops the tap with a message before
                // any popup opens.
                if (luckyBean.getRedAllTime() == 0) {
                    ErrorReporter.reportMessage("请设置活动时长");
                    return;
                }
                if (CollectionUtils.isEmpty(luckyBean.award)) {
                    ErrorReporter.reportMessage("暂无奖品");
                    return;
                }
                BaseXPopup pop = new RedLuckPop(RedLuckyActivity.this, luckyBean);
                pop.setOnViewChangeListener(new OnViewChangeListener() {
                    @Override
                    public void onViewChange(int position, Object... args) {
                        List<String> ids;
                        // args[0] is cast without a check, so the popup must pass a List of
                        // String; a null or empty selection is replaced by a new empty list, so
                        // the request never gets null.
                        List<String> selected = (List<String>) args[0];
                        if (CollectionUtils.isEmpty(selected)) {
                            ids = new ArrayList<>();
                        } else {
                            ids = selected;
                        }
                        submitDraw(luckyBean.id, ids);
                    }
                });
                pop.show();
            }
        });

        ruleText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The rules popup opens only when the bean is loaded and has rule entries.
                if (luckyBean != null && !CollectionUtils.isEmpty(luckyBean.rule_ins)) {
                    new RedyGuizePop(RedLuckyActivity.this, luckyBean.rule_ins).show();
                }
            }
        });

        prizeText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // An id of 0 counts as no activity loaded, so no prize request is sent.
                if (luckyBean != null && luckyBean.id != 0) {
                    loadPrize();
                }
            }
        });

        backLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Every view field stays null until this runs, and the click listeners and network
        // callbacks dereference them, so this must run before those.
        timeView = findViewById(R.id.redy_time_view);
        marqueeView = findViewById(R.id.redy_quee_view);

        backgroundLayout = findViewById(R.id.redy_bg);
        bgImage = findViewById(R.id.redy_bg_img);
        titleImage = findViewById(R.id.redy_title_img);
        centerImage = findViewById(R.id.redy_center_img);
        timeLayout = findViewById(R.id.redy_time_lyout);
        backLayout = findViewById(R.id.redy_back);
        okButton = findViewById(R.id.redy_ok);
        ruleText = findViewById(R.id.redy_guize);
        prizeText = findViewById(R.id.redy_jiangpin);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back is turned off for this screen, so it closes only through the back button, the
        // back layout or the code that calls onBackPressed.
        return false;
    }
}
