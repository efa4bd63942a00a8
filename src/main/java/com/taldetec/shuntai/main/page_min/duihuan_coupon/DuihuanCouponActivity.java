/*
 * Lets the user exchange points for coupons. initView looks up the views, hands the points
 * TextView to DuihListView, refreshes the list and loads the banner. initListener then relies on
 * the listView set there: tapping an item's duih_ok child checks the balance, asks for
 * confirmation in an XXPopup and, once confirmed, calls exchangeCoupon. After any exchange
 * response the list refreshes, which also rewrites the shown balance. The duihuan_ok button opens
 * MeansActivity with the value 8.
 */
package com.taldetec.shuntai.main.page_min.duihuan_coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.base.xxbase.XXPopup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.GdelConpen;
import com.taldetec.shuntai.bean.common.HomeUnit;
import com.taldetec.shuntai.bean.home_bean.HomeBanner;
import com.taldetec.shuntai.main.page_home.home.view.HomeAcrossbannerView;
import com.taldetec.shuntai.module.means.MeansActivity;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;

import app.api.ApiRequests;

import request.RequestCallback;

import java.util.HashMap;
import java.util.List;

import app.adapter.QuickAdapter;

import logging.ErrorLogger;

/**
 * 积分兑换
 */
public class DuihuanCouponActivity extends BaseXActivity {
    /**
     * Banner loaded separately from the list by loadpointsBanner.
     */
    private HomeAcrossbannerView acrossbannerView;
    private DuihListView listView;
    private TextView jifenView;
    private LinearLayout duihbtn;

    /**
     * Starts the screen with no extras; everything it shows is fetched on open.
     */
    public static void start(Context cx){
        cx.startActivity(new Intent(cx,DuihuanCouponActivity.class));
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        super.initData(saveInstanceState);
        setTitleBarVisible(true);
        setBackVisible(true);
        setTitleText("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duihuan_coupon;
    }

    @Override
    protected void initView() {
        super.initView();
        acrossbannerView = (HomeAcrossbannerView) findViewById(R.id.duihuan_banner_view);
        acrossbannerView.setRound(5);
        listView = (DuihListView) findViewById(R.id.duihuan_list_view);
        jifenView = (TextView) findViewById(R.id.duihuan_jifen);
        duihbtn = (LinearLayout) findViewById(R.id.duihuan_ok);
        // The TextView is handed over before refresh so the very first load already fills in the
        // balance.
        listView.setTextView(jifenView);
        listView.refresh();
        loadpointsBanner();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Adapter taken from the list view, so the clicked position indexes the same data the list
        // shows.
        listView.getAdapter().setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View vc, int position) {
                // Only the duih_ok child inside a row reacts; other child clicks are ignored.
                if (vc.getId() == R.id.duih_ok) {
                    GdelConpen coupon = (GdelConpen) listView.getAdapter().getData().get(position);
                    // With points 300 and my_points 200 the exchange stops here; equal values,
                    // such as 200 and 200, are allowed through.
                    if (coupon.points > coupon.my_points) {
                        ErrorReporter.reportMessage("");
                        return;
                    }
                    // The prompt puts the coupon's points in front of a fixed message. The first
                    // listener confirms and sends the exchange for this coupon's id, and the
                    // second dismisses without action.
                    XXPopup xXPopup = new XXPopup(DuihuanCouponActivity.this,
                            "" + coupon.points
                            + "\u79ef\u5206\u5151\u6362\u5f53\u524d\u4f18\u60e0\u5238", new SafeClickListener() {
                        @Override
                        protected void onSafeClick(View view) {
                            exchangeCoupon(coupon.id);
                        }
                    }, new SafeClickListener() {
                        @Override
                        protected void onSafeClick(View view) {

                        }
                    });
                    xXPopup.show();
                }
            }
        });
        duihbtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                MeansActivity.start(DuihuanCouponActivity.this,8);
            }
        });
    }

    //积分广告轮播图
    private void loadpointsBanner() {
        // Banner ads are requested under the "points" key; a failed request is ignored and leaves
        // the banner as it was.
        ApiRequests.requestAdByPage("points")
                .submit(new RequestCallback<ResponseData<HashMap<String, HomeUnit>>>() {
                    @Override
                    public void onFailure(ERR err) {
                    }

                    @Override
                    public void onSuccess(ResponseData<HashMap<String, HomeUnit>> data) {
                        if (data.getCode() == 200) {
                            try {
                                // A missing pointsCoupon entry or a conversion error is caught and
                                // logged, so the banner stays empty without stopping the screen.
                                List<HomeBanner> list = CommonUtils.toHomeBanners(data.getContent().get("pointsCoupon"));
                                acrossbannerView.setBanners(list, 0.31);
                            } catch (Exception ex) {
                                ErrorLogger.log(ex);
                            }
                        }
                    }
                });
    }

    //兑换
    private void exchangeCoupon(int id) {
        // The loading indicator is hidden in both callbacks, so it never stays up after a response
        // or failure.
        showLoading();
        ApiRequests.requestExchangeCoupon(id)
                .submit(new RequestCallback<ResponseData<List<Object>>>() {
                    @Override
                    public void onFailure(ERR err) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(ResponseData<List<Object>> data) {
                        hideLoading();
                        // The list is refreshed whatever the code, so coupons and balance are read
                        // again from the server.
                        listView.refresh();
                        if (data.getCode() == 200) {
                            ErrorReporter.reportMessage("");
                        } else {
                            // On a non-200 code the server's own message is reported.
                            ErrorReporter.reportMessage(data.getMessage());
                        }
                    }
                });
    }
}
