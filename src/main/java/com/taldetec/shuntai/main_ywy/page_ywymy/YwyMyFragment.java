/*
 * Fills six labels from the cached salesman record in UserManager. onVisible shows the cached
 * values at once, then asks MallRepository for the salesman home page. When that answers, the
 * labels are redrawn from the same cache rather than from the callback's arguments. The assets row
 * opens AssetsYwyActivity. The group label also acts as a button: pickGroup fetches the group
 * tree, opens YwyGroupPop on it, and writes the name the pop reports back into the label.
 */
package com.taldetec.shuntai.main_ywy.page_ywymy;

import android.view.View;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.bean.user_bean.YwyUserInfoBean;
import com.taldetec.shuntai.bean.ywy.AuthGroup;
import com.taldetec.shuntai.main_ywy.page_ywymy.assets_ywy.AssetsYwyActivity;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.group_ywy.YwyGroupPop;

import app.net.ApiRequests;
import app.net.MallRepository;
import http.ApiCallback;
import http.HttpResponse;
import model.ApiResult;
import user.UserManager;

/**
 * The salesman's own page: name, code, group and commission (total, withdrawable, withdrawn),
 * refreshed from the salesman's record each time it shows; it leads to the assets (commission
 * records and withdrawals) and to picking groups or salesmen of the group tree.
 */
public class YwyMyFragment extends BaseFragment {
    private TextView nameText;
    private TextView codeText;
    private TextView groupText;
    private TextView totalText;
    private TextView getText;
    private TextView drawText;

    public static YwyMyFragment newInstance() {
        return new YwyMyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_ywy_my;
    }

    @Override
    protected void initView() {
        super.initView();
        nameText = findView(R.id.ywy_my_name);
        codeText = findView(R.id.ywy_my_code);
        groupText = findView(R.id.ywy_my_group);
        totalText = findView(R.id.ywy_my_total);
        getText = findView(R.id.ywy_my_get);
        drawText = findView(R.id.ywy_my_draw);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findView(R.id.ywy_my_assets).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                AssetsYwyActivity.start(getContext());
            }
        });
        groupText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                pickGroup();
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        show(UserManager.getUserInfo().ywy_user_info);
        // The callback's code and arguments are ignored. The second show reads UserManager again
        // and so shows whatever the cache holds when the reply arrives.
        MallRepository.getInstance().getYwyHomePage((code, args) -> {
            // The reply can arrive after the fragment is detached; the check skips writing to
            // views of a page that is no longer attached.
            if (isAdded()) {
                show(UserManager.getUserInfo().ywy_user_info);
            }
        });
    }

    /**
     * Each value goes into its label as the record holds it; the commission amounts get no
     * formatting here.
     */
    private void show(YwyUserInfoBean info) {
        nameText.setText(info.user_name);
        codeText.setText(info.code);
        groupText.setText(info.group_name);
        totalText.setText(info.total_commission);
        getText.setText(info.get_commission);
        drawText.setText(info.draw_commission);
    }

    /** Loads the salesman's group tree and lets the salesman pick in it; the picks' names show. */
    private void pickGroup() {
        // The callback is built with the application context; the fragment's own state is checked
        // inside onSuccess.
        ApiRequests.get("https://mall.example//api/salesman/group_tree", new ApiCallback<ApiResult<AuthGroup>>(MyApp.getContext()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<AuthGroup>> response) {
                // Same guard as in onVisible: no popup opens for a fragment that is no longer
                // attached.
                if (!isAdded()) {
                    return;
                }
                // A non-200 body code shows the server's message and opens no popup.
                if (response.getBody().code != 200) {
                    ErrorReporter.reportMessage(response.getBody().message);
                    return;
                }
                YwyGroupPop pop = new YwyGroupPop(getContext(), response.getBody().content);
                // Only args[2] is read, cast to String as the picked name. The label changes on
                // screen only; the cached record in UserManager keeps its old group name.
                pop.setOnViewChangeListener((code, args) -> groupText.setText((String) args[2]));
                pop.show();
            }
        });
    }
}
