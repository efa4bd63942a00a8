/*
 * Shows the purchasable coupon packages, an optional advert banner and one pay button. The list
 * reports the chosen package through action 100, and that package's pay status sets the button's
 * label and whether it is enabled. Tapping the button asks the server to create an order for the
 * chosen package. The returned order id, number and payable amount are then handed to the payment
 * options with order type 4. couponBean is the state shared between the list callback and the
 * click handler.
 */
package com.taldetec.shuntai.main.page_min.coupon_shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiRequests;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.view.RatioLayout;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.HomeItem;
import com.taldetec.shuntai.bean.coupon.CouponShopBean;
import com.taldetec.shuntai.bean.rec_bean.RecOkBean;
import com.taldetec.shuntai.main.page_min.coupon_shop.view.CoushopListView;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.ApiResult;
import com.taldetec.shuntai.bean.base.PageList;


import http.ApiCallback;

import request.RequestCallback;

import http.HttpResponse;

import logging.ErrorLogger;

/**
 * 优惠券页面
 */
public class CouponShopActivity extends BaseXActivity {
    private CoushopListView listView;
    private TextView payButton;
    private ImageView couponImage;
    private RatioLayout imageLayout;
    /**
     * Starts as an empty bean, so the click guard sees id 0 until the list reports a selection;
     * each action 100 replaces it.
     */
    private CouponShopBean couponBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pack_xlist;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("");
        couponBean = new CouponShopBean();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list on every resume so package pay states are current after the user
        // returns from paying.
        listView.refresh();
    }

    @Override
    protected void initData() {
        super.initData();
        // The advert is requested once during setup, not on every resume.
        loadAdvert();
    }

    @Override
    protected void initListener() {
        super.initListener();
        listView.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(int action, Object... results) {
                // Action 100 carries the chosen package in results[0]. A missing element or a
                // wrong type throws before couponBean is assigned, is only logged, and leaves the
                // button as it was.
                if (action == 100) {
                    try {
                        couponBean = (CouponShopBean) results[0];
                        if (couponBean.pay_status == 0)//未支付
                        {
                            // An unpaid package enables the button and shows recharge_amount
                            // formatted by PriceFormatter. Any other status disables it, so no new
                            // order can be started from a paid package.
                            payButton.setText("" + PriceFormatter.formatYuanString(couponBean.recharge_amount));
                            payButton.setBackgroundColor(Color.parseColor(""));
                            payButton.setEnabled(true);
                        } else {
                            payButton.setText("");
                            payButton.setBackgroundColor(Color.parseColor(""));
                            payButton.setEnabled(false);


                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            }
        });
        payButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // An id of 0 means no package has been chosen yet, so the click does nothing.
                if (couponBean == null || couponBean.id == 0) return;
                payOrder(couponBean.id);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        imageLayout = findViewById(R.id.coupons_list_img_lyout);
        couponImage = findViewById(R.id.coupons_list_img);
        payButton = findViewById(R.id.coupons_list_ok);
        listView = findViewById(R.id.coupons_list_view);
    }


    //加载广告数据
    private void loadAdvert() {
        Map<String, Object> maps = new HashMap<>();
        // Position couponPackage with page 1 and page size 1 asks for at most one advert; only the
        // first item's image is shown.
        maps.put("position", "couponPackage");
        maps.put("pageNumber", 1);
        maps.put("pageSize", 1);
        app.net.ApiRequests.postMap(maps, "https://shop.example//api/promotion/ad/adIndexByPosition", new ApiCallback<ApiResult<PageList<HomeItem>>>(this) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<PageList<HomeItem>>> response) {
                // An empty result or a failed request hides the banner layout, so no blank image
                // area is left on screen.
                if (!CollectionUtils.isEmpty(response.body().content.list)) {
                    HomeItem homeItem = response.body().content.list.get(0);
                    ImageLoader.loadWithDefault(couponImage, homeItem.img);
                    imageLayout.setVisibility(View.VISIBLE);
                } else imageLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(HttpResponse<ApiResult<PageList<HomeItem>>> httpResponse) {
                super.onError(httpResponse);
                imageLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 去支付
     *
     * @param orderId 订单Id
     */
    private void payOrder(final int orderId) {
        // The loading indicator shown here is hidden in both callbacks. On code 200 the order the
        // server created is paid through the payment options with order type 4; any other code
        // only shows the message.
        showLoading();
        ApiRequests.requestCouponPackageOrder(orderId).submit(new RequestCallback<ResponseData<RecOkBean>>() {
            @Override
            public void onError(ERR err) {
                hideLoading();
            }

            @Override
            public void onSuccess(ResponseData<RecOkBean> response) {
                hideLoading();
                if (response.getCode() == 200) {
                    CommonUtils.requestPayOptionsV2(CouponShopActivity.this, 4,
                            response.getContent().order_id, response.getContent().order_number, response.getContent().payableAmount, new ArrayList<>());
                } else {
                    ErrorReporter.reportMessage(response.getMessage());
                }
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponShopActivity.class));
    }
}
