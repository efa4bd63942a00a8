/*
 * Checks that both boxes hold text, posts the trimmed user name and password, and on a code-200
 * reply saves the account, sets the popup flag and moves to the next screen. A loading indicator
 * is shown before the request and hidden in onFinish. Signed-in managers go to YwyActivity instead
 * of the main screen. A refusal or a failed request only shows a message and keeps this screen,
 * with what was typed left in place.
 */
package com.taldetec.shuntai.main.page_afront;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.user_bean.XUserBean;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.main.page_afront.register.Register1Activity;
import com.taldetec.shuntai.main_ywy.YwyActivity;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.KeyboardUtils;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.HashMap;
import java.util.Map;

import app.net.ApiRequests;
import http.ApiCallback;
import http.HttpResponse;
import model.ApiResult;
import storage.SpUtil;
import user.UserManager;

/**
 * Signs in with user name and password, and leads to registering and to resetting the password.
 * The signed-in account is stored through UserManager, the linked-accounts popup is armed for the
 * main screen's next start ("show_login_pop"), and the main screen opens on its home tab with
 * the type this screen was started with (1: the other screens close).
 */
public class LoginActivity extends BaseXActivity {

    private EditText usernameInput;
    private EditText passwordInput;
    private TextView loginButton;
    private TextView registerButton;
    private TextView forgetButton;

    /**
     * type is read back when the main screen is opened, and BottomBar's mine tab passes 1.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        usernameInput = findViewById(R.id.login_name);
        passwordInput = findViewById(R.id.login_pass);
        loginButton = findViewById(R.id.login_ok);
        registerButton = findViewById(R.id.login_register);
        forgetButton = findViewById(R.id.login_forget);
    }

    @Override
    protected void initListener() {
        super.initListener();
        loginButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The keyboard is hidden on every tap, even when a check below turns the login
                // away.
                KeyboardUtils.hideKeyboard(LoginActivity.this);
                login();
            }
        });
        registerButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                Register1Activity.start(LoginActivity.this);
            }
        });
        forgetButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                ForgetActivity.start(LoginActivity.this);
            }
        });
    }

    private void login() {
        // Trimming makes a box of spaces count as empty. The same trimmed texts are what get sent,
        // so spaces at either end of a password are never sent.
        if (TextUtils.isEmpty(usernameInput.getText().toString().trim())) {
            ErrorReporter.reportMessage("请填用户名");
            return;
        }
        if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
            ErrorReporter.reportMessage("请填密码");
            return;
        }
        // The indicator stays until onFinish. A check that fails above returns before it is shown.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("username", usernameInput.getText().toString().trim());
        params.put("password", passwordInput.getText().toString().trim());
        ApiRequests.postMap(params, "https://shop.example//api/user/login/login",
                new ApiCallback<ApiResult<XUserBean>>(this) {
                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(HttpResponse<ApiResult<XUserBean>> response) {
                        // A reply can arrive and still refuse the login: any code but 200 shows
                        // the server's message and saves nothing.
                        if (response.getBody().code != 200) {
                            ErrorReporter.reportMessage(response.getBody().message);
                            return;
                        }
                        // The account is saved before isManager is asked, and isManager picks the
                        // next screen.
                        UserManager.saveUserInfo(response.getBody().content);
                        SpUtil.put(LoginActivity.this, "show_login_pop", "ok");
                        if (UserManager.isManager()) {
                            YwyActivity.start(LoginActivity.this, 0);
                        } else {
                            // Without a type extra the default 0 is passed. The first 0 is the
                            // home tab.
                            MainActivity.startWithType(LoginActivity.this, 0, getIntent().getIntExtra("type", 0));
                        }
                        // finish removes the login screen from the back stack, so Back from the
                        // next screen does not return here.
                        finish();
                    }

                    @Override
                    public void onError(HttpResponse<ApiResult<XUserBean>> response) {
                        ErrorReporter.reportMessage(response.getError().getMessage());
                    }
                });
    }
}
