/*
 * Runs the first registration step: the user enters a phone number, asks for an SMS code, types
 * the code and a password, and accepts the agreements. sendSmsCode and verifySmsAndNext both
 * require the phone to be 11 characters after trimming before they post, and both show a loading
 * state that the callback's onFinish hides. A successful code request starts SmsCountDownTimer,
 * which locks the send button for 30 seconds. A successful verification opens Register2Activity
 * with the trimmed phone and password and closes this screen. The timer is shared state that
 * onDestroy cancels.
 */
package com.taldetec.shuntai.main.page_afront.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.main.page_afront.LoginActivity;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.LinkClickSpan;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.web.CommonWebActivity;

import com.taldetec.shuntai.tools.KeyboardUtils;

import app.net.ApiRequests;

import java.util.HashMap;
import java.util.Map;

import model.ApiResult;

import http.ApiCallback;

import http.HttpResponse;

public class Register1Activity extends BaseXActivity {

    private TextView registerButton;
    private LinearLayout backButton;
    private EditText phoneInput,passwordInput,codeInput;
    private TextView sendCodeButton;
    private TextView agreementText;
    private ImageView passwordToggle;
    private CheckBox agreementCheckBox;
    private boolean passwordVisible=false;
    /**
     * Filled from the "wxcode" extra in initData; null when the screen is opened through start.
     */
    private String wxCode;
    public static void start(Context context){
        Intent intent=new Intent(context,Register1Activity.class);
        context.startActivity(intent);
    }
    /**
     * Same as start but puts a code under the "wxcode" extra, which initData reads back into
     * wxCode.
     */
    public static void startWithWxCode(Context context,String wxcode){
        Intent intent=new Intent(context,Register1Activity.class);
        intent.putExtra("wxcode",wxcode);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_1;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("注册");
        wxCode=getIntent().getStringExtra("wxcode");
    }

    @Override
    protected void initListener() {
        super.initListener();
        registerButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(Register1Activity.this);
                verifySmsAndNext();
            }
        });
        sendCodeButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(Register1Activity.this);
                sendSmsCode();
            }
        });
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // passwordVisible holds the state from before this tap: when true the text is
                // masked again, otherwise shown as plain characters; the flag flips only after the
                // branch.
                if(passwordVisible){
                    passwordToggle.setImageResource(R.drawable.icon_login_psd_unscan);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Keeps the caret at the end of the text after the transformation changes.
                    passwordInput.setSelection(passwordInput.getText().length());
                }else{
                    passwordToggle.setImageResource(R.drawable.icon_login_psd_scan);
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().length());

                }
                passwordVisible=!passwordVisible;
            }
        });
        backButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Back goes to LoginActivity with argument 1 rather than just finishing this
                // screen.
                LoginActivity.start(Register1Activity.this,1);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        registerButton=findViewById(R.id.register_ok);
        backButton=findViewById(R.id.register_back);
        phoneInput=findViewById(R.id.register_phone);
        passwordInput=findViewById(R.id.register_pass);
        codeInput=findViewById(R.id.register_code);
        sendCodeButton=findViewById(R.id.register_fscode);
        agreementText=findViewById(R.id.register_info);
        passwordToggle=findViewById(R.id.register_scan);
        agreementCheckBox=findViewById(R.id.checkbox);
        // Offsets count characters of this string: 6 to 12 covers the first bracketed title with
        // its brackets, 13 to 19 the second, and the separator at 12 stays plain.
        SpannableString spanStr = new SpannableString("已阅读并同意《用户协议》、《隐私政策》");

        // Clickable links to the agreement pages
        spanStr.setSpan(new LinkClickSpan() {
            @Override
            public void onClick(View view) {
                CommonWebActivity.startWithTitle(Register1Activity.this,"用户协议","https://appweb.shop.example/#/agreement");
            }
        }, 6, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new LinkClickSpan() {
            @Override
            public void onClick(View view) {
                CommonWebActivity.startWithTitle(Register1Activity.this,"隐私政策","https://appweb.shop.example/#/Privacy");

            }
        },13,19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Link colors
        spanStr.setSpan(new ForegroundColorSpan(getColor(R.color.C11)), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getColor(R.color.C11)), 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spanStr);
        // LinkMovementMethod lets the text view pass taps on to the click spans set above.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Requests an SMS code for the entered phone. Nothing is sent unless the field is non-empty
     * and its trimmed text has exactly 11 characters, so a 12-character entry with a trailing
     * space trims to 11 and is accepted.
     */
    private void sendSmsCode(){
        if(TextUtils.isEmpty(phoneInput.getText())){
            ErrorReporter.reportMessage("请填写手机号码");
            return;
        }
        // The length test runs on the trimmed text, the value that is sent.
        if(phoneInput.getText().toString().trim().length()!=11){
            ErrorReporter.reportMessage("请填写正确的手机号码");
            return;
        }
        showLoading();
        Map<String,Object> params=new HashMap<>();
        params.put("mobile",phoneInput.getText().toString().trim());
        // The same type value 1 goes with the verification request in verifySmsAndNext.
        params.put("type",1);
        ApiRequests.postSigned(params, "https://mall.shop.example//api/user/common/sendSms", new ApiCallback<ApiResult<Object>>(this) {
            @Override
            public void onFinish() {
                Register1Activity.this.hideLoading();
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<Object>> response) {
                // A reply that arrives but carries a body code other than 200 shows the server
                // message and starts no countdown, so the button stays usable.
                if(response.getBody().code!=200){
                    ErrorReporter.reportMessage(response.getBody().message);
                    return;
                }
                // 30000 ms with 1000 ms ticks: the button label counts whole seconds down, and the
                // field keeps the timer so onDestroy can cancel it.
                smsTimer=new SmsCountDownTimer(30000,1000);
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
     * Null until the first successful code request; each success points it at a new timer.
     */
    private SmsCountDownTimer smsTimer;

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the send button after the activity is
        // gone.
        if(smsTimer!=null){
            smsTimer.cancel();
        }
        super.onDestroy();
    }
    /**
     * Checks, in order, phone presence, a trimmed phone length of 11, the code, the password and
     * the agreement box, and stops at the first failure with its own message. Only then does it
     * post the phone and code for verification.
     */
    private void verifySmsAndNext(){
        if(TextUtils.isEmpty(phoneInput.getText())){
            ErrorReporter.reportMessage("请填写手机号码");
            return;
        }
        if(phoneInput.getText().toString().trim().length()!=11){
            ErrorReporter.reportMessage("请填写正确的手机号码");
            return;
        }
        if(TextUtils.isEmpty(codeInput.getText())){
            ErrorReporter.reportMessage("请填验证码");
            return;
        }
        // Emptiness is tested on the raw password, so spaces alone pass here though the value
        // handed on is trimmed.
        if(TextUtils.isEmpty(passwordInput.getText())){
            ErrorReporter.reportMessage("请填密码");
            return;
        }
        if(!agreementCheckBox.isChecked()){
            ErrorReporter.reportMessage("请认真阅读用户协议");
            return;
        }
        showLoading();
        Map<String,Object> params=new HashMap<>();
        params.put("mobile",phoneInput.getText().toString().trim());
        params.put("code",codeInput.getText().toString().trim());
        params.put("type",1);
        ApiRequests.postMap(params, "https://mall.shop.example//api/user/common/verifySms", new ApiCallback<ApiResult<Object>>(Register1Activity.this) {
            @Override
            public void onFinish() {
                Register1Activity.this.hideLoading();
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<Object>> response) {
                if(response.getBody().code==200){
                    // Only the phone and password are carried forward; the SMS code is not passed
                    // to the next step.
                    Register2Activity.start(Register1Activity.this,phoneInput.getText().toString().trim(),passwordInput.getText().toString().trim());
                    finish();
                }else{
                    ErrorReporter.reportMessage(response.getBody().message);
                }
            }
            @Override
            public void onError(HttpResponse<ApiResult<Object>> response) {
                ErrorReporter.reportMessage(response.getError().getMessage());
            }
        });
    }
    /**
     * Inner class, so its callbacks can reach sendCodeButton of the enclosing activity.
     */
    class SmsCountDownTimer extends CountDownTimer{


        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setClickable(false);
            // Whole seconds by integer division: 24600 ms left shows 24.
            sendCodeButton.setText(new StringBuffer().append("重新获取(").append(millisUntilFinished / 1000).append(")"));
        }

        @Override
        public void onFinish() {
            // On completion the label is restored and the button accepts taps again.
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setClickable(true);
        }
    }
}
