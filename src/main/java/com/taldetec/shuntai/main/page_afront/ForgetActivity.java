/*
 * Lets a user reset a password with an SMS code. Sending a code needs an 11-digit phone number
 * after trimming; on a server code of 200 it starts a 30-second countdown that keeps the send
 * button unclickable. Submitting checks the fields in a fixed order and stops at the first failure
 * with a message. It then posts the username, phone, code and new password, and closes on a server
 * code of 200. When login info holds a username, that field is prefilled and locked; the two eye
 * icons flip each password field between masked and plain text.
 */
package com.taldetec.shuntai.main.page_afront;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import user.UserManager;

import http.ApiCallback;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;

import http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import com.taldetec.shuntai.tools.KeyboardUtils;

import app.net.ApiRequests;

import model.ApiResult;

public class ForgetActivity extends BaseXActivity {
    private EditText usernameInput;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private TextView sendCodeButton;
    private TextView submitButton;
    private ImageView passwordToggle;
    private ImageView confirmPasswordToggle;
    /**
     * Both flags start false, matching masked fields; each click shows the opposite state and then
     * flips the flag.
     */
    private boolean passwordVisible;
    private boolean confirmPasswordVisible;
    /**
     * Null until the first successful send; onDestroy cancels it only when set.
     */
    private SmsTimer smsTimer;

    private void sendSmsCode() {
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            ErrorReporter.reportMessage("请填写手机号码");
            return;
        }
        // Length is counted on the trimmed text, so surrounding spaces are ignored, matching the
        // trimmed value that gets sent.
        if (phoneInput.getText().toString().trim().length() != 11) {
            ErrorReporter.reportMessage("请填写正确的手机号码");
            return;
        }
        // Every request path ends in onFinish, which hides this loading.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneInput.getText().toString().trim());
        params.put("type", 2);
        ApiRequests.postSigned(params, "https://shop.example//api/user/common/sendSms",
                new ApiCallback<ApiResult<Object>>(this) {
                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(HttpResponse<ApiResult<Object>> response) {
                        // A reply that reaches onSuccess can still carry a server code other than
                        // 200; then only the server message shows and no countdown starts.
                        if (response.getBody().code != 200) {
                            ErrorReporter.reportMessage(response.getBody().message);
                            return;
                        }
                        // 30 s total with a 1 s tick; the label uses integer seconds, so 29,999 ms
                        // left shows 29.
                        smsTimer = new SmsTimer(30 * 1000, 1000);
                        smsTimer.start();
                        ErrorReporter.reportMessage("发送成功");
                    }

                    @Override
                    public void onError(HttpResponse<ApiResult<Object>> response) {
                        ErrorReporter.reportMessage(response.getError().getMessage());
                    }
                });
    }

    /**
     * Every value is trimmed before it is checked and sent, so a new password "abc " and a
     * confirmation "abc" match. The confirmation is only compared and never sent.
     */
    private void resetPassword() {
        if (TextUtils.isEmpty(usernameInput.getText().toString().trim())) {
            ErrorReporter.reportMessage("请填用户名");
            return;
        }
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            ErrorReporter.reportMessage("请填写手机号码");
            return;
        }
        if (phoneInput.getText().toString().trim().length() != 11) {
            ErrorReporter.reportMessage("请填写正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
            ErrorReporter.reportMessage("请填写验证码");
            return;
        }
        if (TextUtils.isEmpty(newPasswordInput.getText().toString().trim())) {
            ErrorReporter.reportMessage("请填新密码");
            return;
        }
        if (TextUtils.isEmpty(confirmPasswordInput.getText().toString().trim())) {
            ErrorReporter.reportMessage("请填再次填写密码");
            return;
        }
        if (!newPasswordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())) {
            ErrorReporter.reportMessage("密码不一致");
            return;
        }
        // Reached only after all seven checks pass; onFinish hides it again.
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("username", usernameInput.getText().toString().trim());
        params.put("mobile", phoneInput.getText().toString().trim());
        params.put("code", codeInput.getText().toString().trim());
        params.put("password", newPasswordInput.getText().toString().trim());

        ApiRequests.postMap(params, "https://shop.example//api/user/accountSecurity/verifyResetPassword",
                new ApiCallback<ApiResult<Object>>(this) {
                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                    @Override
                    public void onSuccess(HttpResponse<ApiResult<Object>> response) {
                        // Only server code 200 closes the screen; other codes keep the form filled
                        // and show the server message.
                        if (response.getBody().code == 200) {
                            ErrorReporter.reportMessage("重置密码成功");
                            finish();
                        } else {
                            ErrorReporter.reportMessage(response.getBody().message);
                        }
                    }
                    @Override
                    public void onError(HttpResponse<ApiResult<Object>> response) {
                        ErrorReporter.reportMessage(response.getError().getMessage());
                    }
                });
    }
    public static void start(Context context) {
        Intent starter = new Intent(context, ForgetActivity.class);
        context.startActivity(starter);
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("重置密码");
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The keyboard is hidden before the checks run, so a failure message is not covered by it.
        submitButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(ForgetActivity.this);
                resetPassword();
            }
        });
        sendCodeButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(ForgetActivity.this);
                sendSmsCode();
            }
        });
        // Swapping the transformation method re-renders the text; setSelection then puts the
        // cursor back at the end.
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordVisible) {
                    passwordToggle.setImageResource(R.drawable.icon_login_psd_unscan);
                    newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordInput.setSelection(newPasswordInput.getText().length());
                } else {
                    passwordToggle.setImageResource(R.drawable.icon_login_psd_scan);
                    newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasswordInput.setSelection(newPasswordInput.getText().length());
                }
                passwordVisible = !passwordVisible;
            }
        });
        confirmPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmPasswordVisible) {
                    confirmPasswordToggle.setImageResource(R.drawable.icon_login_psd_unscan);
                    confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
                } else {
                    confirmPasswordToggle.setImageResource(R.drawable.icon_login_psd_scan);
                    confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
                }
                confirmPasswordVisible = !confirmPasswordVisible;
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        usernameInput = (EditText) findViewById(R.id.forg_name);
        phoneInput = findViewById(R.id.forg_phone);
        codeInput = findViewById(R.id.forg_code);
        newPasswordInput = findViewById(R.id.forg_pass);
        confirmPasswordInput = (EditText) findViewById(R.id.forg_cfpass);
        sendCodeButton = (TextView) findViewById(R.id.forg_fscode);
        submitButton = (TextView) findViewById(R.id.forg_ok);
        passwordToggle = (ImageView) findViewById(R.id.forg_passyj);
        confirmPasswordToggle = (ImageView) findViewById(R.id.forg_cfpassyj);

        // With a username in the stored login info, the field is filled in and made unclickable
        // and unfocusable, so the reset targets that account.
        if (UserManager.hasLoginInfo()){
            if (!TextUtils.isEmpty(UserManager.getUserInfo().user_info.username)){
                usernameInput.setText(UserManager.getUserInfo().user_info.username);
                usernameInput.setClickable(false);
                usernameInput.setFocusable(false);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from writing to the button once the activity is gone.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        super.onDestroy();
    }
    /**
     * Inner class so its callbacks can update sendCodeButton directly.
     */
    class SmsTimer extends CountDownTimer {

        public SmsTimer(long millisInFuture, long countDownInterval) {
            // 第一个参数表示总时间，第二个参数表示间隔时间。
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 计时完毕时触发
            sendCodeButton.setText("获取验证码");
            // Restoring clickability lets the user ask for a new code once the countdown ends.
            sendCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 计时过程显示
            sendCodeButton.setClickable(false);
            sendCodeButton.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }
}
