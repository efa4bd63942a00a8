/*
 * Shows the screen that follows a completed payment, reads the order type from the launching
 * intent and asks the server for ads at one fixed position. When the first ad has an image, Glide
 * preloads that image into its cache, and only once the image is ready does a popup show that ad.
 * Network errors, non-200 codes and failed image loads all end quietly with no popup. The static
 * start method builds the intent with an order type and an order number, but initData reads back
 * only the order type.
 */
package com.taldetec.shuntai.main.page_min.recharge.rec_pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.common.HomeItem;
import com.taldetec.shuntai.main.page_home.home.pop.HomeAdvertisementPop;
import com.taldetec.shuntai.tools.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

import model.ApiResult;
import com.taldetec.shuntai.bean.base.PageList;

import http.ApiCallback;

import http.HttpResponse;

import app.net.ApiRequests;

public class RecPayFinishActivity extends BaseXActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;


    /**
     * Holds -1 when the launching intent lacks the "orderType" extra, and keeps the field default
     * 0 when there is no intent at all.
     */
    private int orderType;

    /**
     * 加载广告
     */
    private void loadAdvertisement() {
        Map<String, Object> body = new HashMap<>();
        // The position value picks which ad slot the server returns entries for.
        body.put("position", "indexRecPay");
        ApiRequests.postMap(body, "https://api.example//api/promotion/ad/adIndexByPosition", new ApiCallback<ApiResult<PageList<HomeItem>>>(this) {

            @Override
            public void onSuccess(HttpResponse<ApiResult<PageList<HomeItem>>> response) {
                // Only code 200 goes on; any other code, like onError below, leaves the screen
                // without an ad.
                if (response.body().code == 200) {
                    // Only the first list entry is ever considered, and it needs a non-empty img;
                    // entries after it are ignored even when the first has no image.
                    if (!CollectionUtils.isEmpty(response.body().content.list) && !TextUtils.isEmpty(response.body().content.list.get(0).img)) {
                        HomeItem item = response.body().content.list.get(0);
                        // preload() fetches the image with no view attached, and RESOURCE disk
                        // caching keeps the decoded result, so the popup opened in onResourceReady
                        // finds the image already cached.
                        Glide.with(RecPayFinishActivity.this).load(item.img)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Returning false leaves failure handling to Glide; no
                                        // popup is shown.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        new HomeAdvertisementPop(RecPayFinishActivity.this, item).show();
                                        // Returning false lets Glide finish delivering the
                                        // resource to its target as usual.
                                        return false;
                                    }
                                }).preload();
                    }
                }
            }

            @Override
            public void onError(HttpResponse<ApiResult<PageList<HomeItem>>> response) {
            }
        });

    }


    /**
     * orderNumber is stored in the intent, but this activity reads back only orderType.
     */
    public static void start(Context context, int orderType, String orderNumber) {
        Intent starter = new Intent(context, RecPayFinishActivity.class);
        starter.putExtra("orderType", orderType);
        starter.putExtra("orderNumber", orderNumber);
        context.startActivity(starter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("充值成功");
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to -1 when the caller did not pass the extra.
            orderType = intent.getIntExtra("orderType", -1);
        }
        // Runs on every initData call, so each time the screen is created the ad is requested
        // again.
        loadAdvertisement();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rec_pay_finish;
    }
}
