/*
 * Shows the order-submitted screen for a PlaceOrder passed in the "PlaceOrder" intent extra.
 * initContent binds the views, registers with EventBus, reads the order and closes the screen if
 * the order is missing. It then sets the title and button visibility, fills in the order number
 * and price, and requests freight lines for PlaceXluView. Payment results arrive as OrderPay
 * events on the main thread; when one confirms this order, the pay button is replaced by the paid
 * label. The registration made in initContent is paired with the unregister in onDestroy.
 */
package com.taldetec.shuntai.module.place;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import user.UserManager;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.BaseActivity;
import com.taldetec.shuntai.bean.common.OrderPay;
import com.taldetec.shuntai.bean.mod_bean.XluLineBean;
import com.taldetec.shuntai.bean.place_bean.PlaceOrder;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.module.order.OrderDetailActivity;
import com.taldetec.shuntai.module.place.view.PlaceXluView;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.PriceFormatter;

import java.util.Arrays;
import java.util.List;

import app.net.ApiRequests;

import http.HttpResponse;

import model.ApiResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import http.ApiCallback;

/**
 * 订单提交完成
 *
 */
public class OrderPlaceActivity extends BaseActivity {

    /**
     * Null when the extra is missing. finish() does not stop the rest of initContent, so each
     * later use checks this field first.
     */
    private PlaceOrder placeOrder;
    /**
     * Bound and clickable, but its case in onViewClickedSkip does nothing.
     */
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;

    //----------------------field-1------------------------

    @BindView(R.id.tv_order_code_1)
    TextView tvOrderCode1;
    @BindView(R.id.tv_price_1)
    TextView tvPrice1;
    @BindView(R.id.tv_payf_1)
    TextView tvPayFinish1;

    @BindView(R.id.tv_pay_1)
    TextView tvPay1;
    @BindView(R.id.tv_scan_1)
    TextView tvScan1;

    @BindView(R.id.cl_unit_1)
    ConstraintLayout clUnit1;

    /**
     * Hidden for logged-in users; when visible, it opens tab 3 of MainActivity.
     */
    @BindView(R.id.tv_btn_1)
    TextView tv_btn_1;
    @BindView(R.id.place_xlu_view)
    PlaceXluView place_xlu_view;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_commit_finish);
        ButterKnife.bind(this);
        // Registration happens before placeOrder is read, so onMessageWxPay checks for a null
        // order.
        EventBus.getDefault().register(this);

        initIntentData();//初始化
        initTitleAndButtons();
        initPlaceholder();

        bindOrderInfo();// 订单信息应用
    }

    /**
     * @description EventBus解绑
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * @description 更新支付信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(OrderPay orderPay) {
        // Status 0 counts as paid. For example, an event with status 0 and the same order number
        // shows tvPayFinish1 and hides tvPay1, while events for other orders or with any other
        // status change nothing.
        if (orderPay.getStatus() == 0 && placeOrder != null &&
                orderPay.getOrderNumber().equals(placeOrder.getOrderNumber())) {
            tvPayFinish1.setVisibility(View.VISIBLE);
            tvPay1.setVisibility(View.GONE);
        }
    }


    /**
     * @description 获取路线
     */
    private void loadFreightLines() {
        ApiRequests.get("https://mall.vendor.example//api/user/info/freightLine", new ApiCallback<ApiResult<List<XluLineBean>>>(this) {

            @Override
            public void onSuccess(HttpResponse<ApiResult<List<XluLineBean>>> response) {
                // A null content leaves the line view as it is; only a non-null list is passed on.
                if (response.getResult().content != null)
                    place_xlu_view.setData(response.getResult().content);
            }
        });
    }

    /**
     * Handles navigation buttons only; the pay and view buttons go to onViewClicked instead.
     */
    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more, R.id.tv_btn_1, R.id.tv_btn_2})
    public void onViewClickedSkip(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back: {// 返回*
                finish();
            }
            break;
            case R.id.iv_btn_more: { // skip 更多*
            }
            break;
            // tv_btn_1 opens tab 3 of MainActivity, and tv_btn_2 opens tab 0, the home page.
            case R.id.tv_btn_1: { // -----切换不同功能页面
                MainActivity.start(this, 3);
            }
            break;
            case R.id.tv_btn_2: { // -----切换不同功能页面
                MainActivity.start(this, 0);// 首页
            }
            break;
        }
    }

    @OnClick({R.id.tv_pay_1, R.id.tv_scan_1})
    public void onViewClicked(View view) {
        // Both buttons need the order, so clicks are ignored when no order was passed in.
        if (placeOrder == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_pay_1: {  //field-1 支付*
                if (placeOrder != null) {
                    // Passes the order's id, number and payable amount, along with the fixed
                    // arguments shown, to the shared payment chooser.
                    CommonUtils.requestPayOptions(this, 1, placeOrder.getId(),
                            placeOrder.getOrderNumber(),
                            placeOrder.getPayableAmount(), Arrays.asList(1, 2, 3));
                }
            }
            break;
            case R.id.tv_scan_1: {// field-1 查看
                if (placeOrder != null)
                    OrderDetailActivity.start(this, placeOrder.getOrderNumber());
            }
            break;
        }
    }

    private void initPlaceholder() {

    }

    //----------------------field-1------------------------
    private void bindOrderInfo() {
        // Without an order, the views keep their layout defaults and no freight request is sent.
        if (placeOrder == null) {
            return;
        }
        tvOrderCode1.setText(placeOrder.getOrderNumber());
        tvPrice1.setText(PriceFormatter.formatYuan(placeOrder.getPayableAmount()));

        // The 0.001 threshold treats tiny floating-point amounts as zero. For example, an amount
        // of 0.0, or of 12.5 with payment method 3, hides the pay button, while 12.5 with method 1
        // keeps it.
        if (placeOrder.getPayableAmount() < 0.001 || placeOrder.getPaymentMethod() == 3) {
            // mask
            tvPay1.setVisibility(View.GONE);
        }

        loadFreightLines();
    }


    private void initTitleAndButtons() {
        // init title
        tvTitleCenter.setText("提交成功");
        // field-1
        tv_btn_1.setVisibility(UserManager.isLoggedIn() ? View.GONE : View.VISIBLE);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            placeOrder = (PlaceOrder) intent.getSerializableExtra("PlaceOrder");
        }
        // finish() only schedules the close, so initContent carries on with a null placeOrder.
        if (placeOrder == null) {
            finish();
        }
    }

}
