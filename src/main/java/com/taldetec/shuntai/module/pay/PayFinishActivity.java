/*
 * Shows the payment-success screen and, when the server allows it, a lottery popup. initContent
 * inflates the layout, binds the views, sets the title and calls initData, which reads orderType
 * from the launching intent and then posts the choujiang status request. If the reply's code and
 * content.pan_no are both 200, Glide preloads the returned image, and the popup is built only in
 * the onResourceReady callback, so it never appears before its image has loaded. The back, home
 * and about buttons share onViewClicked; home and about pick a tab of YwyActivity or MainActivity
 * depending on the UserManager login state.
 */
package com.taldetec.shuntai.module.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import user.UserManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.BaseActivity;
import com.taldetec.shuntai.bean.common.HomeItem;
import com.taldetec.shuntai.bean.pay_bean.ChoujiangBean;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.main.page_home.home.pop.HomeAdvertisementPop;
import com.taldetec.shuntai.main_ywy.YwyActivity;
import com.taldetec.shuntai.tools.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import app.net.ApiRequests;

import http.HttpResponse;

import model.ApiResult;

import http.ApiCallback;

/**
 * 支付完成
 */

public class PayFinishActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;

    /**
     * Stays 0 when there is no intent, and becomes -1 when the intent lacks the "orderType" extra.
     */
    private int orderType;

    private void loadChoujiangStatus() {
        // The status request carries no parameters; all of the popup logic runs inside onSuccess.
        Map m = new HashMap();
        ApiRequests.postMap(m, "https://mall.vendor.example//api/promotion/get_choujiang_status", new ApiCallback<ApiResult<ChoujiangBean>>(this) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<ChoujiangBean>> response) {
                ApiResult<ChoujiangBean> result = response.getResult();
                // Both checks must pass: a reply with code 200 but any other pan_no shows nothing.
                if (result.code == 200 && result.content.pan_no == 200) {
                    //显示抽奖
                    Glide.with(PayFinishActivity.this)
                            .load(ImageLoader.toGlideSource(result.content.img))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false hands the failure back to Glide's default
                                    // handling, and no popup is shown.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // preload() has no view to draw into, so this listener is the
                                    // only place where the loaded image leads to anything visible.
                                    HomeItem homeItem = new HomeItem();
                                    homeItem.setTargetType(5);
                                    homeItem.setImg(response.getResult().content.img);
                                    homeItem.setUrl("/nativeApp/web?url=https://appweb.vendor.example/#/choujiang");
                                    new HomeAdvertisementPop(PayFinishActivity.this, homeItem).show();
                                    // Returning false lets Glide still deliver the resource to the
                                    // preload target after the popup is shown.
                                    return false;
                                }
                            })
                            .preload();
                }
            }

            @Override
            public void onFailure(HttpResponse<ApiResult<ChoujiangBean>> response) {

            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            orderType = intent.getIntExtra("orderType", -1);
        }
        loadChoujiangStatus();
    }

    //去首页
    private void navigateHome() {
        // Logged-in users go to tab 0 of YwyActivity, and all other users go to tab 0 of
        // MainActivity.
        if (UserManager.isLoggedIn()) {
            YwyActivity.start(this, 0);
        } else {
            MainActivity.start(this, 0);
        }
    }

    private void navigateAbout() {
        // The tab index depends on the destination: tab 2 in YwyActivity for logged-in users, tab
        // 3 in MainActivity otherwise.
        if (UserManager.isLoggedIn()) {
            YwyActivity.start(this, 2);
        } else {
            MainActivity.start(this, 3);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // setContentView must run before bind, because the binding looks up views in the inflated
        // layout; the title is set only after bind has filled tvTitleCenter.
        setContentView(R.layout.activity_pay_finish);
        ButterKnife.bind(this);

        tvTitleCenter.setText("支付成功");
        initData();
    }

    @OnClick({R.id.iv_btn_back, R.id.tv_btn_about, R.id.tv_btn_home})
    public void onViewClicked(View view) {
        // Only the three ids in the annotation reach this method, so the switch has no default
        // branch.
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_btn_about:
                navigateAbout();
                break;
            case R.id.tv_btn_home:
                navigateHome();
                break;
        }
    }

    /**
     * Packs the order type and the order id as extras; initData reads "orderType" back with -1 as
     * its fallback.
     */
    public static void start(Context context, int orderType, String orderId) {
        Intent intent = new Intent(context, PayFinishActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }
}
