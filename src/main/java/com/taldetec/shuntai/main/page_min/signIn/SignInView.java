/*
 * Shows a timed browse banner for sign-in on a page. loadSignInStatus fetches a SignInStatus for a
 * page id, and applyStatus then does one of three things: it hides the view, shows the done state,
 * or starts a one-second countdown whose end also reaches the done state. The done state fires two
 * chained sign requests and, when both succeed, shows PopSign. signInStatus is shared by the load
 * callback and the tick callback, which writes the remaining seconds back into it.
 */
package com.taldetec.shuntai.main.page_min.signIn;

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
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.web.CommonWebActivity;

import app.timer.TimerCountDown;
import app.timer.TimerListener;

public class SignInView extends BaseXViewGroup {
    private TextView orText, timeText;
    private ImageView clearImage, okImage;
    /**
     * Replaced on each countdown start. It is reset on detach and finished by hideAndStop.
     */
    private TimerCountDown countDownTimer;
    /**
     * Holds the last status from the server, or a default object after a failure. onTick keeps its
     * remainSeconds current.
     */
    private SignInStatus signInStatus;

    public SignInView(Context context) {
        super(context);
    }

    public SignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_signln;
    }

    @Override
    public void initView() {
        super.initView();
        orText = findViewById(R.id.view_sin_or);
        timeText = findViewById(R.id.view_sin_time);
        clearImage = findViewById(R.id.view_sin_clear);
        okImage = findViewById(R.id.view_sin_ok);
        // Starts hidden. No timer exists yet, so only the visibility changes.
        hideAndStop();
    }

    @Override
    public void initListener() {
        super.initListener();
        okImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The ok image opens the sign-in web page in CommonWebActivity.
                CommonWebActivity.start(getContext(), "https://appweb.shop.example/#/signIn");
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
     * Two chained calls. requestSignIn is sent only after requestSignTask returns code 200. A
     * non-200 message from either call is reported, and the onError callbacks do nothing.
     */
    private void submitSignIn() {
        ApiRequests.requestSignTask().submit(new request.RequestCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> d) {
                if (d.getCode() == 200) {
                    ApiRequests.requestSignIn().submit(new request.RequestCallback<ResponseData<String>>() {
                        @Override
                        public void onSuccess(ResponseData<String> d) {
                            if (d.getCode() == 200) new PopSign(getContext()).show();
                            else ErrorReporter.reportMessage(d.getMessage());
                        }

                        @Override
                        public void onError(ERR err) {
                        }
                    });
                } else
                    ErrorReporter.reportMessage(d.getMessage());
            }

            @Override
            public void onError(ERR err) {
            }
        });

    }


    private void applyStatus(SignInStatus status) {
        // A 200 reply with null content stops here and leaves the visibility as it was, for
        // example still hidden from initView.
        if (status == null) return;
        if (status.status == 1) {
            show();
            // A signed status or no time left skips the countdown. For example, signed=0 with
            // remainSeconds=0 goes straight to done and sends the sign requests at once.
            if (status.signed == 1 || status.remainSeconds <= 0) {
                showDone();
            } else {
                timeText.setVisibility(VISIBLE); //time
                clearImage.setVisibility(GONE); //clear
                orText.setVisibility(GONE);     //or
                // Always true here, since non-positive values took the done branch above.
                if (status.remainSeconds > 0) {
                    // The previous timer is reset before the field is overwritten, because nothing
                    // refers to it afterwards.
                    if (countDownTimer != null) countDownTimer.reset();
                    // Seconds become milliseconds with a 1000 ms tick interval, so remainSeconds
                    // 30 gives a 30000 ms timer.
                    countDownTimer = new TimerCountDown(status.remainSeconds * 1000, 1000L);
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
                            // Writes the remaining seconds back into the shared status. A tick at
                            // 29400 ms stores and shows 29, because integer division truncates.
                            signInStatus.remainSeconds = (int) millisUntilFinished / 1000;
                            timeText.setText("浏览时间\n" + res + "s");
                        }
                    });
                    countDownTimer.start();
                }
            }
        } else {
            // Any status other than 1, including 0 from a default object, hides the view and stops
            // the timer.
            hideAndStop();
        }

    }

    /**
     * Every call also fires submitSignIn, so reaching the done state again sends the sign requests
     * again.
     */
    private void showDone() {
        show();
        // Done layout, the reverse of the countdown layout: the timer text is hidden, and the
        // close button and or text are shown.
        timeText.setVisibility(GONE); //time
        clearImage.setVisibility(VISIBLE); //clear
        orText.setVisibility(VISIBLE);     //or
        submitSignIn();
    }

    /**
     * A non-200 reply or an onError callback stores a default SignInStatus. Its status is 0, so
     * applyStatus hides the view.
     */
    public void loadSignInStatus(int pageId) {
        ApiRequests.requestSignPageStay(pageId).submit(new request.RequestCallback<ResponseData<SignInStatus>>() {


            @Override
            public void onSuccess(ResponseData<SignInStatus> d) {
                if (d.getCode() == 200) {
                    // The content may be null, in which case applyStatus returns without touching
                    // the view.
                    signInStatus = d.getContent();
                    applyStatus(signInStatus);
                } else {
                    applyStatus(signInStatus = new SignInStatus());
                }
            }

            @Override
            public void onError(ERR err) {
                applyStatus(signInStatus = new SignInStatus());
            }
        });
    }

    public void hideAndStop() {
        // Hides the view first, then finishes the timer only if one was ever created.
        if (getVisibility() != GONE) setVisibility(GONE);
        if (countDownTimer != null) countDownTimer.finish();
    }

    public void show() {
        if (getVisibility() != VISIBLE) setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resets any timer when the view leaves its window. hideAndStop is not called here, so the
        // visibility stays as it was.
        if (countDownTimer != null) countDownTimer.reset();
    }

}
