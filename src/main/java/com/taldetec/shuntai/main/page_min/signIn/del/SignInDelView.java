/*
 * Shows a timed browse task for a media id and grants a coupon when it ends. loadDelStatus fetches
 * a DelSignInStatus, and applyStatus then hides the view, shows the done state, or runs a
 * one-second countdown whose finish reaches the done state. showDone relabels the action button
 * and calls claimCoupon, which sends the status ids and, on a 200 reply, opens PopDelSign with the
 * status price. delStatus is shared by the load, tick and coupon callbacks.
 */
package com.taldetec.shuntai.main.page_min.signIn.del;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiRequests;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.tools.SafeClickListener;

import app.timer.TimerCountDown;
import app.timer.TimerListener;

public class SignInDelView extends BaseXViewGroup {
    private TextView orText, timeText, actionButton;
    private ImageView clearImage, okImage;
    /**
     * Set by every load, including a default object on failure. onTick and claimCoupon both read
     * it, and they run only after applyStatus received it.
     */
    private DelSignInStatus delStatus;
    private TimerCountDown countDownTimer;

    public SignInDelView(Context context) {
        super(context);
    }

    public SignInDelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInDelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_signln_del;
    }

    @Override
    public void initView() {
        super.initView();
        orText = findViewById(R.id.view_sindel_or);
        timeText = findViewById(R.id.view_sindel_time);
        actionButton = findViewById(R.id.view_sindel_but);
        clearImage = findViewById(R.id.view_sindel_clear);
        okImage = findViewById(R.id.view_sindel_ok);
        // Starts hidden. countDownTimer is still null, so only the visibility changes.
        hideAndStop();
    }

    @Override
    public void initListener() {
        super.initListener();
        okImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {

            }
        });

        clearImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The close button hides the view and finishes any running timer.
                hideAndStop();
            }
        });
    }

    /**
     * Reads delStatus.ids and delStatus.price at call time. On an onError callback the view hides.
     * A non-200 reply shows nothing and leaves the view visible.
     */
    private void claimCoupon() {
        // delStatus.ids goes straight into the request, and each showDone call sends it again.
        ApiRequests.requestSendCoupon(delStatus.ids).submit(new request.RequestCallback<ResponseData<String>>() {
            @Override
            public void onError(ERR err) {
                hideAndStop();
            }

            @Override
            public void onSuccess(ResponseData<String> d) {
                if (d.getCode() == 200) {
                    new PopDelSign(getContext(), delStatus.price).show();
                }
            }
        });
    }

    private void applyStatus(DelSignInStatus status) {
        // A 200 reply with null content leaves the view as it is.
        if (status == null) return;
        if (status.visible) {
            show();
            // A done status or a countdown of 0 or below skips the timer. For example, done=false
            // with countdown=0 claims the coupon at once.
            if (status.done || status.countdown <= 0) {
                showDone();
            } else {
                timeText.setVisibility(VISIBLE); //time
                clearImage.setVisibility(GONE); //clear
                orText.setVisibility(GONE);     //or
                // The countdown label goes on the action button; showDone swaps it for the
                // finished label.
                actionButton.setText("浏览页面");
                if (status.countdown > 0) {
                    // The previous timer is reset before the field is replaced, because nothing
                    // refers to it afterwards.
                    if (countDownTimer != null) countDownTimer.reset();
                    // 每 1s 回调一次
                    countDownTimer = new TimerCountDown(status.countdown * 1000, 1000L);
                    // countdown 15 gives a 15000 ms timer ticking every 1000 ms. onTick updates
                    // the label, onFinish enters the done state and onCancel hides the view.
                    countDownTimer.setOnCountDownTimerListener(new TimerListener() {
                        @Override
                        public void onFinish() {
                            showDone();
                        }

                        @Override
                        public void onCancel() {
                            hideAndStop();
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            long res = millisUntilFinished / 1000;
                            logging.ErrorLogger.log(res);
                            // A tick at 14600 ms stores and shows 14, because integer division
                            // truncates.
                            delStatus.countdown = (int) millisUntilFinished / 1000;
                            timeText.setText(res + "s");
                        }
                    });
                    countDownTimer.start();
                }
            }
        } else {
            // visible false, as in a default object, hides the view and stops the timer.
            hideAndStop();
        }

    }

    private void showDone() {
        show();
        // Done layout, the reverse of the countdown layout: the timer text is hidden, and the
        // close button and or text are shown.
        timeText.setVisibility(GONE); //time
        clearImage.setVisibility(VISIBLE); //clear
        orText.setVisibility(VISIBLE);     //or
        actionButton.setText("浏览完成");
        claimCoupon();
    }

    /**
     * A non-200 reply or an onError callback stores a default DelSignInStatus. Its visible is
     * false, so the view hides.
     */
    public void loadDelStatus(String mediaId) {
        ApiRequests.requestBrowse(mediaId).submit(new request.RequestCallback<ResponseData<DelSignInStatus>>() {


            @Override
            public void onError(ERR err) {
                applyStatus(delStatus = new DelSignInStatus());
            }

            @Override
            public void onSuccess(ResponseData<DelSignInStatus> d) {
                if (d.getCode() == 200) {
                    // Null content is stored as is; applyStatus returns early on it.
                    delStatus = d.getContent();
                    applyStatus(delStatus);
                } else {
                    applyStatus(delStatus = new DelSignInStatus());
                }
            }
        });
    }

    public void hideAndStop() {
        if (getVisibility() != GONE) setVisibility(GONE);
        // Finishes the timer after hiding. Before any countdown the field is null, so only the
        // visibility changes.
        if (countDownTimer != null) countDownTimer.finish();
    }

    public void show() {
        if (getVisibility() != VISIBLE) setVisibility(VISIBLE);
    }

}
