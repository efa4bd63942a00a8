/*
 * Loads the app config when the screen's data step runs and fills the bank, account number and
 * holder text views from it. A non-200 answer is reported through ErrorReporter with the server's
 * message, and the fields then keep whatever the layout gives them.
 */
package com.taldetec.shuntai.ui.activits;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.user_bean.ConfigBean;
import com.taldetec.shuntai.tools.ErrorReporter;

import app.net.ApiRequests;
import http.ApiCallback;
import http.HttpResponse;
import model.ApiResult;

/**
 * Paying by bank transfer: the company's account to transfer to (bank, number, holder), from
 * the app config.
 */
public class TransferActivity extends BaseXActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TransferActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void initData() {
        super.initData();
        // The callback is built with the application context from MyApp, not with this activity.
        ApiRequests.get("https://mall.example//api/common/getConfig", new ApiCallback<ApiResult<ConfigBean>>(MyApp.getContext()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<ConfigBean>> response) {
                if (response.getBody().code != 200) {
                    ErrorReporter.reportMessage(response.getBody().message);
                    // Returning here means the three views are filled only from a 200 answer,
                    // never from an error body.
                    return;
                }
                ConfigBean config = response.getBody().content;
                ((TextView) findViewById(R.id.transfer_bank)).setText(config.transfer_bank);
                ((TextView) findViewById(R.id.transfer_number)).setText(config.transfer_account);
                ((TextView) findViewById(R.id.transfer_name)).setText(config.transfer_name);
            }
        });
    }
}
