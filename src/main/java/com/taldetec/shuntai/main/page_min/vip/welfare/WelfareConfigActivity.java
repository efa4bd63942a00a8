/*
 * Full-screen welfare page that loads a pay configuration on start, shows its cover image as the
 * background and opens a VipGmaiPop on confirm. initData(Bundle) turns off the base title bar and
 * status-bar handling and sets the immersive status bar colour. initData() then starts loadConfig,
 * which shows loading until either callback hides it. An empty cover reports a message and closes
 * the page.
 */
package com.taldetec.shuntai.main.page_min.vip.welfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.gyf.immersionbar.ImmersionBar;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.vip_bean.WelfConfig;
import com.taldetec.shuntai.main.page_min.vip.pop.VipGmaiPop;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.SafeClickListener;

import app.api.ApiRequests;

import app.net.MallRepository;

import request.RequestCallback;

public class WelfareConfigActivity extends BaseXActivity {
    private ImageView bgImage;
    private LinearLayout backButton;
    private TextView okButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_welfare;
    }

    @Override
    protected void initView() {
        super.initView();
        bgImage = findViewById(R.id.wel_img_bg);
        backButton = findViewById(R.id.wel_back);
        okButton = findViewById(R.id.wel_ok);
    }

    @Override
    protected void initListener() {
        super.initListener();
        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // A new popup is built on every confirm tap.
                new VipGmaiPop(WelfareConfigActivity.this).showPopupWindow();
            }
        });
        //返回
        backButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadConfig();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The base title bar and status-bar handling are switched off, so ImmersionBar alone
        // colours the status bar, with light icons.
        setTitleBarVisible(false);
        setStatusBarEnabled(false);
        ImmersionBar.with(this).statusBarColor(R.color.C7).statusBarDarkFont(false).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not only the first, so it also runs after returning from the
        // popup or another screen.
        MallRepository.getInstance().showVipPopupIfNeeded();
    }

    private void loadConfig() {
        showLoading();
        ApiRequests.requestPayConfig().submit(new RequestCallback<ResponseData<WelfConfig>>() {
            @Override
            public void onSuccess(ResponseData<WelfConfig> response) {
                hideLoading();
                // Only a non-empty cover keeps the page open with content. An empty cover reports
                // a message and finishes the activity, while a non-200 code reports the server
                // message and leaves the page open.
                if (response.getCode() == 200) {
                    if (!TextUtils.isEmpty(response.getContent().cover)) {
                        ImageLoader.loadPlain(bgImage, response.getContent().cover);
                    } else {
                        ErrorReporter.reportMessage("暂无活动");
                        finish();
                    }
                } else {
                    ErrorReporter.reportMessage(response.getMessage());
                }
            }

            @Override
            public void onError(ERR err) {
                // On network error the loading indicator is hidden and the failure is reported; the
                // page stays open and empty.
                hideLoading();
                ErrorReporter.reportMessage("加载失败，请稍后重试");
            }
        });
    }

    /**
     * Starts the page with a plain intent and no extras, since the page loads its own config.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WelfareConfigActivity.class);
        context.startActivity(intent);
    }
}
