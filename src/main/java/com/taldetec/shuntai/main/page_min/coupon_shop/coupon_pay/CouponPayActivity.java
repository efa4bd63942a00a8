/*
 * Runs one payment for an order passed in through start, choosing the channel by payType. onCreate
 * reads and checks the extras, then dispatchPay asks the server, with order type 4, for the data
 * that channel needs. The page ends through one of several paths: the WeChat result event, the
 * Alipay launcher callback, the QR popup's action, or the status polling that starts in onResume
 * after the user returns. Success always goes through onPaySuccess, and most failures go through
 * closePage. pauseTime, resumeTime and pollTimer are shared between the lifecycle callbacks and
 * pollPayResult.
 */
package com.taldetec.shuntai.main.page_min.coupon_shop.coupon_pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.ApiRequests;

import com.enjoy.xbase.qk.bean.ERR;
import com.fuiou.pay.sdk.EnvType;
import com.fuiou.pay.sdk.FUPayCallBack;
import com.fuiou.pay.sdk.FUPayParamModel;
import com.fuiou.pay.sdk.FUPaySDK;
import com.fuiou.pay.sdk.FUPayType;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.OrderPay;
import com.taldetec.shuntai.bean.common.WxPayBean;
import com.taldetec.shuntai.bean.pay_bean.EwmBean;
import com.taldetec.shuntai.bean.pay_bean.FyBean;
import com.taldetec.shuntai.module.pay.EwmPop;
import com.taldetec.shuntai.tools.AlipayLauncher;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.taldetec.shuntai.base.loading.LoadingView;

import timer.PollingTimer;

import http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import event.WxPayEvent;

import model.ApiResult;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import http.ApiCallback;

import request.RequestCallback;

import dialog.DialogUtils;

import logging.ErrorLogger;

public class CouponPayActivity extends Activity {
    private int orderType;
    private int payType;
    private String orderId;
    private String orderNumber;
    private double payAmount;
    /**
     * pauseTime stays 0 until the first onPause and then holds the time of the latest pause.
     */
    private long pauseTime;
    /**
     * resumeTime is set on resume and zeroed on pause, so 0 means the page is paused right now.
     */
    private long resumeTime;

    private LoadingView loadingDialog;
    /**
     * Non-null only from a qualifying onResume until the next pause, closePage or destroy.
     */
    private PollingTimer pollTimer;

    // 支付过程中屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    /**
     * The extra keys must match readIntent; note that payType travels under the key "type".
     */
    public static void start(Context context, int orderType, String orderId, String orderNumber, int payType, double payAmount) {

        Intent intent = new Intent(context, CouponPayActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("type", payType);
        intent.putExtra("payAmount", payAmount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();

        // Registration happens even when readIntent has already finished the page, so the
        // unregister in onDestroy always has a matching register.
        EventBus.getDefault().register(this);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The defaults of -1 for a missing type and 0 for a missing amount make the check
            // below reject the intent.
            orderType = intent.getIntExtra("orderType", -1);
            payType = intent.getIntExtra("type", -1);
            orderId = intent.getStringExtra("orderId");
            orderNumber = intent.getStringExtra("orderNumber");
            payAmount = intent.getDoubleExtra("payAmount", 0d);
        }

        // A rejected intent closes the page before loadingDialog is created, so no channel method
        // ever runs with a null dialog.
        if (payType < 0 || payAmount <= 0 || orderId == null) {
            closePage();
        } else {
            loadingDialog = new LoadingView(this);
            dispatchPay();
        }
    }

    /**
     * 根据不同的类型发送到指定的支付
     */
    private void dispatchPay() {
        loadingDialog.show();

        // The mapping is as follows. 0 sends a WeChat app request. 1 opens a server-provided
        // Alipay URL through AlipayLauncher. 20 shows a QR code popup. 23 and 24 use FUPaySDK,
        // with WX_MINI_PROGRAM for 23 and ALIPAYJL for 24. Any other value only shows a tip, so
        // the page stays open.
        switch (payType) {
            case 0:
                payWeChat();
                break;
            case 1:
                payWeChatSdk();
                break;
            case 20:
                payWithQrCode();
                break;
            case 23:
            case 24:
                payByFuiou(payType);
                break;
            default:
                DialogUtils.showTip(CouponPayActivity.this, "");
                break;
        }
    }

    /**
     * 微信
     */
    private void payWeChat() {
        ApiRequests.requestWechatPay(orderId, orderNumber, payAmount, 4).submit(new RequestCallback<ResponseData<WxPayBean>>() {

            @Override
            public void onError(ERR err) {
                loadingDialog.dismiss();
                closePage();
                DialogUtils.showTip(CouponPayActivity.this, "");
            }

            @Override
            public void onSuccess(ResponseData<WxPayBean> response) {
                if (response.getCode() == 200) {
                    // A true result only means the request was handed to WeChat. The outcome comes
                    // later, through the WxPayEvent handler or the polling after resume.
                    boolean result = sendWeChatRequest(response.getContent());
                    if (!result) {
                        DialogUtils.showTip(CouponPayActivity.this, "");
                        closePage();
                        loadingDialog.dismiss();
                    }
                } else {
                    DialogUtils.showTip(CouponPayActivity.this, response.getMessage());
                    closePage();
                }
            }
        });
    }

    /**
     * 富有app内支付
     */
    private void payByFuiou(final int payType) {
        // payType is forwarded so the server prepares the order for the chosen variant, 23 or 24.
        ApiRequests.requestFuYouAppPay(orderNumber, orderId, payAmount, payType, 4).submit(new RequestCallback<ResponseData<FyBean>>() {
            @Override
            public void onError(ERR err) {
                closePage();
                DialogUtils.showTip(CouponPayActivity.this, err.msg);
            }

            @Override
            public void onSuccess(ResponseData<FyBean> response) {
                if (response.getCode() == 200) {

                    // Copies the server-built order fields one to one into the SDK's parameter
                    // model.
                    FyBean pay = response.getContent();
                    FUPayParamModel paramModel = new FUPayParamModel();
                    paramModel.mchntCd = pay.mchntCd;
                    paramModel.orderId = pay.orderId;
                    paramModel.orderAmt = pay.orderAmt;
                    paramModel.orderDate = pay.orderDate;
                    paramModel.backNotifyUrl = pay.backNotifyUrl;
                    paramModel.goodsName = pay.goodsName;
                    paramModel.goodsDetail = pay.goodsDetail;
                    paramModel.orderTmStart = pay.orderTmStart;
                    paramModel.orderTmEnd = pay.orderTmEnd;
                    paramModel.order_token = pay.order_token;
                    paramModel.isHideQueryDialog = true;

                    // The production environment is always selected before starting the SDK.
                    FUPaySDK.setPayEnvType(EnvType.PRO);
                    if (payType == 23) {
                        FUPaySDK.startPayType(CouponPayActivity.this, FUPayType.WX_MINI_PROGRAM, paramModel, new FUPayCallBack() {
                            @Override
                            public void payResultCallBack(boolean success, String resultCode, String resultMsg) {
                                // These SDK callbacks only log the result, so this page learns the
                                // outcome from the status polling that starts when it resumes.
                                ErrorLogger.log("" + success + "\n" + "code=" + resultCode + "" + resultMsg);
                            }
                        });
                    } else {
                        FUPaySDK.startPayType(CouponPayActivity.this, FUPayType.ALIPAYJL, paramModel, new FUPayCallBack() {
                            @Override
                            public void payResultCallBack(boolean success, String resultCode, String resultMsg) {
                                ErrorLogger.log("" + success + "\n" + "code=" + resultCode + "" + resultMsg);
                            }
                        });
                    }
                } else {
                    closePage();
                    DialogUtils.showTip(CouponPayActivity.this, response.getMessage());
                }
            }
        });
    }

    /**
     * 微信sdk
     */
    private boolean sendWeChatRequest(WxPayBean bean) {
        // Every payment field except appId comes from the server response. The boolean from
        // sendReq is returned, and the caller treats false as a failure.
        PayReq req = new PayReq();
        req.appId = "";
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPayPackage();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();

        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("");
        return api.sendReq(req);
    }

    /**
     * 支付宝h5支付
     */
    private void payWeChatSdk() {
        // Asks the server for an Alipay payment whose body is a URL, then opens it through
        // launchPayUrl.
        ApiRequests.requestAliPay(orderId, orderNumber, payAmount, 4).submit(new RequestCallback<ResponseData<WxPayBean>>() {

            @Override
            public void onError(ERR err) {
                closePage();
                DialogUtils.showTip(CouponPayActivity.this, "");
            }

            @Override
            public void onSuccess(ResponseData<WxPayBean> response) {
                if (response.getCode() == 200) {
                    launchPayUrl(response.getContent().getBody());
                } else {
                    closePage();
                    DialogUtils.showTip(CouponPayActivity.this, response.getMessage());
                }
            }
        });
    }

    private void launchPayUrl(String url) {
        // Success goes straight to onPaySuccess without polling; failure and cancel each show a
        // tip and close the page.
        AlipayLauncher.pay(this, url, new AlipayLauncher.AlipayCallback() {

            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onFailure() {
                DialogUtils.showTip(CouponPayActivity.this, "");
                closePage();
            }

            @Override
            public void onCancel() {
                DialogUtils.showTip(CouponPayActivity.this, "");
                closePage();
            }
        });
    }

    /**
     * 扫码支付
     */
    private void payWithQrCode() {
        Map<String, Object> maps = new HashMap<>();

        maps.put("orderNumber", orderNumber);
        maps.put("payableAmount", payAmount);
        maps.put("orderId", orderId);
        // The request also carries fixed values: payType 20, channel 1 and order_type 4.
        maps.put("payType", 20);
        maps.put("channel", 1);
        maps.put("order_type", 4);
        app.net.ApiRequests.postMap(maps, "https://shop.example//api/pay/agriculturalJspay", new ApiCallback<ApiResult<EwmBean>>(CouponPayActivity.this) {

            @Override
            public void onSuccess(HttpResponse<ApiResult<EwmBean>> response) {
                // Missing content or an empty order_info closes the page without a tip. Otherwise
                // EwmPop shows the QR data with the amount, and any action reported by the popup
                // closes the page.
                if (response.body().content == null || TextUtils.isEmpty(response.body().content.order_info)) {
                    closePage();
                } else {
                    EwmPop pop = new EwmPop(CouponPayActivity.this, response.body().content.order_info, payAmount + "");
                    pop.setOnViewChangeListener(new OnViewChangeListener() {
                        @Override
                        public void onViewChange(int action, Object... results) {
                            closePage();
                        }
                    });
                    pop.show();
                }
            }

            @Override
            public void onError(HttpResponse<ApiResult<EwmBean>> response) {
                closePage();
                DialogUtils.showTip(CouponPayActivity.this, "");
            }

            @Override
            public void onFinish() {
                // onFinish hides the loading view after both the success and the error path.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Asks the server whether the order is paid; the poll timer calls it repeatedly while the page
     * is in the foreground.
     */
    private void pollPayResult() {
        loadingDialog.show();
        ApiRequests.requestPaymentStatus(orderId, orderNumber, 4).submit(new RequestCallback<ResponseData<Boolean>>() {

            @Override
            public void onError(ERR err) {
                closePage();
                DialogUtils.showTip(CouponPayActivity.this, "");
            }

            @Override
            public void onSuccess(ResponseData<Boolean> response) {
                if (response.getCode() == 200) {
                    // Paid leads to success. If unpaid within 30 minutes of the last pause, the
                    // page closes once more than 5 s have passed since resume or if the pause
                    // lasted over 4 s; otherwise it waits for the next poll. Example: pause at 0,
                    // resume at 2000, unpaid at 3000: 3000 > 7000 is false and 2000 > 4000 is
                    // false, so it waits; at 8000, 8000 > 7000 closes. After 30 minutes any unpaid
                    // reply closes.
                    if (response.getContent() && response.getContent() == true) {
                        onPaySuccess();
                    } else if (System.currentTimeMillis() - pauseTime < 30 * 60 * 1000L) { // 30分钟
                        if (resumeTime > 0 && System.currentTimeMillis() > resumeTime + 5 * 1000) {
                            closePage();

                        } else if (resumeTime > pauseTime + 4 * 1000) {
                            closePage();
                        }
                    } else {
                        closePage();
                    }
                } else {
                    closePage();
                    DialogUtils.showTip(CouponPayActivity.this, response.getMessage());
                }
            }
        });
    }

    private void closePage() {

        // The timer is cancelled right after finish so no further status requests start while the
        // page is closing.
        finish();

        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    private void onPaySuccess() {
        // 通知订单已支付
        EventBus.getDefault().post(new OrderPay(0, orderNumber));
        CouponPayFinishActivity.start(this, orderType, orderNumber);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(WxPayEvent wxPay) {
        // Code 1 is treated as paid; any other code closes the page without a tip.
        if (wxPay.getCode() == 1) {
            onPaySuccess();
        } else {
            closePage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Records when the page left the foreground and zeroes resumeTime so pollPayResult can
        // measure both the pause length and the time since resume. The timer is stopped so nothing
        // polls in the background.
        resumeTime = 0;
        pauseTime = System.currentTimeMillis();
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeTime = System.currentTimeMillis();
        // pauseTime > 100 holds only after at least one onPause, so the resume right after
        // onCreate does not poll; polling begins when the user comes back from the payment app.
        // The null check prevents a second timer.
        if (pollTimer == null && pauseTime > 100) {
            pollTimer = new PollingTimer();
            // Both each tick and the final callback send a status request.
            pollTimer.start(20 * 1000, 3000, new PollingTimer.PollingCallback() {
                @Override
                public void onFinish() {
                    pollPayResult();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    pollPayResult();
                }
            });
        }
    }
}
