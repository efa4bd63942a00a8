/*
 * Screen for switching between member accounts. initData loads the current account and its other
 * members with a GET, then fills the header texts and SwithListView, or shows a hint when no other
 * members exist. Tapping a row posts that row's username to change user. On success the returned
 * token is stored, home data is reloaded and MainActivity is started. Each request calls
 * showLoading first and relies on the callback's onFinish to call hideLoading.
 */
package com.taldetec.shuntai.main.page_min.switch_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import http.ApiCallback;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.min_bean.AccountData;
import com.taldetec.shuntai.bean.min_bean.AccountItem;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.tools.ErrorReporter;

import http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.ApiResult;

import app.net.ApiRequests;
import app.net.MallRepository;

import app.adapter.QuickAdapter;

import user.UserManager;

public class SwitchActivity extends BaseXActivity {

    private SwithListView switchListView;

    private TextView nameText, companyText;
    private TextView phoneText;
    private TextView hintText;
    private LinearLayout otherUnit;

    /**
     * Launches with a plain intent; the screen reads no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SwitchActivity.class));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //标题修改
        setTitleText("切换会员");
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        // The request is asynchronous, and its callbacks write to the views found in initView.
        loadAccounts();
    }

    /**
     * 监听器
     */
    @Override
    protected void initListener() {
        super.initListener();
        // Uses the adapter that SwithListView created, so initView must have set switchListView
        // before this runs.
        switchListView.getAdapter().setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int adapterPos) {
                // adapterPos indexes the adapter data, which holds the AccountItem list passed to
                // setData.
                final AccountItem accountItem = (AccountItem) switchListView.getAdapter().getData().get(adapterPos);
                switchAccount(accountItem);
            }
        });
    }

    /**
     * 控件
     */
    @Override
    protected void initView() {
        super.initView();
        switchListView = findViewById(R.id.swith_list_view);
        nameText = findViewById(R.id.tv_name);
        companyText = findViewById(R.id.tv_company);
        phoneText = findViewById(R.id.tv_phone);
        hintText = findViewById(R.id.tv_hint);
        otherUnit = findViewById(R.id.unit_other);
    }


    /**
     * 资源ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch;
    }



    private void loadAccounts() {
        showLoading();
        ApiRequests.get("https://mall.shop.example//api/user/common/multipleList", new ApiCallback<ApiResult<AccountData>>(SwitchActivity.this) {

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<AccountData>> response) {
                // The content of the result body carries the account data used below.
                AccountData account = response.body().content;
                nameText.setText(account.getBusiness_name());
                // As written, nameText gets the business name and companyText gets the username.
                companyText.setText(account.getUsername());
                // With a non-empty list, the phone is shown, the list is filled, the other-members
                // block becomes visible and the hint is hidden.
                if (account.getList().size() > 0) {
                    hintText.setVisibility(View.GONE);
                    phoneText.setText(account.getMobile());
                    switchListView.setData(account.getList());
                    otherUnit.setVisibility(View.VISIBLE);
                } else {
                    // With no other members, the hint says that no phone is bound when mobile is
                    // empty. Otherwise it names the number and says no other members exist.
                    if (TextUtils.isEmpty(account.getMobile()))
                        hintText.setText("暂未绑定手机号");
                    else
                        hintText.setText("手机号为" + account.getMobile() + "暂无其他会员");
                    hintText.setVisibility(View.VISIBLE);
                    // An empty list is still pushed, so rows from an earlier load are cleared.
                    switchListView.setData(new ArrayList<>());
                    otherUnit.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(HttpResponse<ApiResult<AccountData>> response) {
                // Shows the error's message to the user.
                ErrorReporter.reportMessage(response.getError().getMessage());
            }
        });
    }


    private void switchAccount(AccountItem item) {
        showLoading();
        final Map<String, Object> map = new HashMap<>();
        // Only the username is sent to identify the target account.
        map.put("username", item.username);
        ApiRequests.postMap(map, "https://mall.shop.example//api/user/common/changeUser", new ApiCallback<ApiResult<String>>(SwitchActivity.this) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<String>> response) {
                ErrorReporter.reportMessage("切换成功");
                // The reply content is the new token. It is stored before the home reload and the
                // MainActivity start, so both run with the switched account.
                UserManager.updateToken(response.body().content);
                MallRepository.getInstance().loadHomeIfNeeded();
                MainActivity.startWithType(SwitchActivity.this, 0, 1);
            }

            @Override
            public void onError(HttpResponse<ApiResult<String>> response) {
                // On failure the whole response goes to the reporter, and hiding the loading
                // indicator is left to onFinish.
                ErrorReporter.reportThrowable(response);
            }
        });
    }
}
