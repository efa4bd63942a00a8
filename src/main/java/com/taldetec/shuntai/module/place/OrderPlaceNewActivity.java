/*
 * Shows a newer order-submitted screen, built on BaseXActivity's hook methods. initView looks up
 * the views, initData reads the PlaceOrder extra and registers with EventBus, handleIntent fills
 * in the order number, price and the matching delivery address, and initListener wires the
 * view-order and pay buttons. handleIntent relies on the views and the order already being set,
 * and any exception it meets is logged rather than thrown. A matching paid OrderPay event hides
 * the pay area.
 */
package com.taldetec.shuntai.module.place;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import user.UserManager;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.common.OrderPay;
import com.taldetec.shuntai.bean.place_bean.PlaceOrder;
import com.taldetec.shuntai.bean.user_bean.XUserBean;
import com.taldetec.shuntai.module.order.OrderDetailActivity;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import logging.ErrorLogger;

public class OrderPlaceNewActivity extends BaseXActivity {
    private TextView tvOrderNum,tvPrice,tvGoOrder,tvOk;
    private TextView tvAddressName,tvAddressPhone,tvAddressDetail;
    private LinearLayout llOkLayout;

    /**
     * Set from the intent in initData; it may be null if the extra is missing.
     */
    private PlaceOrder placeOrder;

    public static void start(Context ctx, PlaceOrder placeOrder) {
        Intent intent = new Intent(ctx, OrderPlaceNewActivity.class);
        // The receiver reads this back with getSerializableExtra under the same "PlaceOrder" key.
        intent.putExtra("PlaceOrder", placeOrder);
        ctx.startActivity(intent);
    }

    /**
     * @description EventBus解绑
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so events stop once the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * @description 更新支付信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(OrderPay orderPay) {
        // Status 0 for this order's number counts as paid and hides the whole pay area,
        // llOkLayout.
        if (orderPay.getStatus() == 0 && placeOrder != null &&
                orderPay.getOrderNumber().equals(placeOrder.getOrderNumber())) {
            llOkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_sure_finish;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("提交订单");

        placeOrder = (PlaceOrder) getIntent().getSerializableExtra("PlaceOrder");

        // Registration follows the read, but the handler still checks for a null placeOrder.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void handleIntent() {
        super.handleIntent();
        // Any failure here, such as a null order, missing user info or a missing address list, is
        // logged, and the views not yet filled keep their layout defaults.
        try {
            // For example, an amount of 0.0, or any amount with payment method 3, hides the pay
            // area, because nothing needs to be paid here.
            if (placeOrder.getPayableAmount() < 0.001 || placeOrder.getPaymentMethod() == 3) {
                // mask
                llOkLayout.setVisibility(View.GONE);
            }

            tvOrderNum.setText("订单编号" + placeOrder.getOrderNumber());
            tvPrice.setText(PriceFormatter.formatYuan(placeOrder.getPayableAmount()));

            XUserBean userBean = UserManager.getUserInfo();
            // Scans the user's saved addresses for one whose address_id matches the order. If
            // several match, the last one wins; if none match, the address views stay unchanged.
            for (int i = 0; i < userBean.delivery_address.size(); i++) {
                if (userBean.delivery_address.get(i).address_id.equals(placeOrder.getAddress_id())){
                    tvAddressName.setText(userBean.delivery_address.get(i).consignee);
                    tvAddressPhone.setText(userBean.delivery_address.get(i).mobile);
                    // District and street are shown joined by a middle dot.
                    tvAddressDetail.setText(userBean.delivery_address.get(i).district + "·" + userBean.delivery_address.get(i).address);
                }
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvGoOrder.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Both buttons do nothing when no order was passed in.
                if (placeOrder != null)
                    OrderDetailActivity.start(OrderPlaceNewActivity.this, placeOrder.getOrderNumber());
            }
        });
        tvOk.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (placeOrder != null) {
                    // Uses the same payment call and fixed arguments as the older order-submitted
                    // screen.
                    CommonUtils.requestPayOptions(OrderPlaceNewActivity.this, 1, placeOrder.getId(),
                            placeOrder.getOrderNumber(),
                            placeOrder.getPayableAmount(), Arrays.asList(1,2,3));
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // The casts assume these layout ids refer to TextViews and a LinearLayout; a mismatch
        // throws ClassCastException.
        tvOrderNum = (TextView) findViewById(R.id.osur_num);
        tvPrice = (TextView) findViewById(R.id.osur_price);

        tvAddressName = (TextView) findViewById(R.id.osur_address_name);
        tvAddressPhone = (TextView) findViewById(R.id.osur_address_phone);
        tvAddressDetail = (TextView) findViewById(R.id.osur_address_dizhi);

        llOkLayout = (LinearLayout) findViewById(R.id.osur_ok_lyout);
        tvGoOrder = (TextView) findViewById(R.id.osur_go);
        tvOk = (TextView) findViewById(R.id.osur_ok);
    }
}
