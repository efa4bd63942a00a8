/*
 * Runs one payment for an order. It reads the order data from the launching intent, picks a
 * channel by pay type, and hands the user to an outside payer: a WeChat or Alipay SDK call, a
 * WeChat mini program, a URL, a QR popup or the Fuiou SDK. Each channel first asks the server for
 * payment data and ends the activity through finishAndRelease on failure. When the user comes back
 * after a pause, a PollingTimer calls queryPayResult, which either confirms success or closes
 * based on the pause and resume timestamps. A WxPayEvent on the EventBus can also end the flow.
 */
package com.taldetec.shuntai.module.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.enjoy.xbase.qk.bean.ERR;
import com.fuiou.pay.sdk.EnvType;
import com.fuiou.pay.sdk.FUPayCallBack;
import com.fuiou.pay.sdk.FUPayParamModel;
import com.fuiou.pay.sdk.FUPaySDK;
import com.fuiou.pay.sdk.FUPayType;
import com.taldetec.shuntai.base.loading.LoadingView;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.OrderPay;
import com.taldetec.shuntai.bean.common.WxPayBean;
import com.taldetec.shuntai.bean.pay_bean.CMBAliPayBean;
import com.taldetec.shuntai.bean.pay_bean.CMBWxPayBean;
import com.taldetec.shuntai.bean.pay_bean.EwmBean;
import com.taldetec.shuntai.bean.pay_bean.FyBean;
import com.taldetec.shuntai.main.page_min.coupon_shop.coupon_pay.CouponPayActivity;
import com.taldetec.shuntai.main.page_min.recharge.rec_pay.RecPayActivity;
import com.taldetec.shuntai.tools.AlipayLauncher;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import timer.PollingTimer;

import http.HttpResponse;

import app.api.ApiRequests;

import java.util.HashMap;
import java.util.Map;

import request.RequestCallback;

import event.WxPayEvent;


import model.ApiResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import http.ApiCallback;

import dialog.DialogUtils;

import logging.ErrorLogger;

public class PayActivity extends Activity {
    /**
     * Read from the "orderType" extra (default -1) and only passed on to PayFinishActivity after
     * success.
     */
    private int orderType;
    /**
     * Read from the "type" extra; dispatchPay switches on it to choose the channel.
     */
    private int payType;
    private String orderId;
    private String orderNumber;
    private double payAmount;
    /**
     * Created lazily in dispatchPay, so it is null if finishAndRelease runs from readIntentExtras
     * before any dispatch; every use outside the request callbacks checks for null.
     */
    private LoadingView loadingView;
    /**
     * Set in onResume and reset to 0 in onPause, so a non-zero value means the activity is
     * currently visible; queryPayResult compares it with pauseTime.
     */
    private long resumeTime;
    /**
     * Stays 0 until the first onPause, which is how onResume avoids polling on the initial start.
     */
    private long pauseTime;
    /**
     * Non-null only while a polling run is active; onPause, onDestroy and finishAndRelease cancel
     * it and set it back to null, so onResume can start a fresh one.
     */
    private PollingTimer pollTimer;

    /**
     * Routes by order type: 3 opens RecPayActivity, 4 opens CouponPayActivity, and any other value
     * opens this class, all with the same extras. The pay type goes under the key "type", which
     * readIntentExtras reads back, so the two key sets must stay in step.
     */
    public static void launchPay(Context context, int orderType, String orderId, String orderNumber, int payType, double payAmount) {
        Intent intent = new Intent(context, orderType == 3 ? RecPayActivity.class : orderType == 4 ? CouponPayActivity.class : PayActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("type", payType);
        intent.putExtra("payAmount", payAmount);
        context.startActivity(intent);
    }

    /**
     * Asks the package manager whether any activity handles the alipays scheme; true means
     * openPaymentUrl can wrap the code in an alipays link instead of opening it as a plain URL.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * 启动支付宝扫码支付
     */
    private void requestAlipayPay() {
        // Sends only the order number; on code 200 the returned code_url goes to openPaymentUrl,
        // and any other code shows the server message and closes.
        ApiRequests.requestXyScanPay(orderNumber)
                .submit(new RequestCallback<ResponseData<CMBAliPayBean>>() {
                    @Override
                    public void onError(ERR err) {
                        loadingView.dismiss();
                        finishAndRelease();
                        DialogUtils.showMessage(PayActivity.this, "");
                    }

                    @Override
                    public void onSuccess(ResponseData<CMBAliPayBean> data) {
                        if (data.getCode() == 200) {
                            loadingView.dismiss();
                            openPaymentUrl(PayActivity.this, data.getContent().code_url);
                        } else {
                            DialogUtils.showMessage(PayActivity.this, data.getMessage());
                            finishAndRelease();
                        }
                    }
                });
    }

    /**
     * Posts order number, payable amount and order id, and passes content.code_url from the reply
     * to openPaymentUrl.
     */
    private void requestZfbInvestmentPay() {
        //支付宝投资推广单据支付接口
        Map<String, Object> param = new HashMap<>();
        param.put("orderNumber", orderNumber);
        param.put("payableAmount", payAmount);
        param.put("orderId", orderId);
        app.net.ApiRequests.postMap(param, "https://mall.shop.example//api/pay/AppZfbInvestmentPromotionPayment", new ApiCallback<ApiResult<CMBAliPayBean>>(this) {

            @Override
            public void onFinish() {
                // Loading is dismissed here rather than in each branch, so the success and error
                // handlers below do not touch it.
                loadingView.dismiss();
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<CMBAliPayBean>> response) {
                openPaymentUrl(PayActivity.this, response.body().content.code_url);
            }

            @Override
            public void onError(HttpResponse<ApiResult<CMBAliPayBean>> response) {
                finishAndRelease();
                DialogUtils.showMessage(PayActivity.this, "");
            }
        });
    }


    /**
     * 请求微信小程序投资付款
     */
    private void requestWxInvestmentPay() {
        //微信小程序投资推广单据支付接口
        Map<String, Object> param = new HashMap<>();
        param.put("orderNumber", orderNumber);
        param.put("payableAmount", payAmount);
        param.put("orderId", orderId);
        // The reply carries the fields that launchCmbMiniProgram puts into the mini program path;
        // nothing here checks them before use.
        app.net.ApiRequests.postMap(param, "https://mall.shop.example//api/pay/AppWxInvestmentPromotionPayment", new ApiCallback<ApiResult<CMBWxPayBean>>(this) {
            @Override
            public void onFinish() {
                loadingView.dismiss();
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<CMBWxPayBean>> response) {
                //成功
                CMBWxPayBean wxPayBean = response.body().content;
                launchCmbMiniProgram(wxPayBean.cmbMiniAppId, wxPayBean.cmbOrderId,
                        wxPayBean.orderId, wxPayBean.encryptedTradeInfo, wxPayBean.merId, wxPayBean.encryptedCmbOrderId);
            }

            @Override
            public void onError(HttpResponse<ApiResult<CMBWxPayBean>> response) {
                finishAndRelease();
                DialogUtils.showMessage(PayActivity.this, "");
            }
        });
    }

    /**
     * 农行一码通并且获取到支付码
     */
    private void requestAgriculturalJsPay() {
        Map<String, Object> param = new HashMap<>();
        param.put("orderNumber", orderNumber);
        param.put("payableAmount", payAmount);
        param.put("orderId", orderId);
        param.put("payType", 20);
        param.put("channel", 1);
        app.net.ApiRequests.postMap(param, "https://mall.shop.example//api/pay/agriculturalJspay", new ApiCallback<ApiResult<EwmBean>>(this) {
            @Override
            public void onFinish() {
                loadingView.dismiss();
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<EwmBean>> response) {
                if (response.body().content != null && !TextUtils.isEmpty(response.body().content.order_info)) {
                    // payAmount + "" turns the double into text, so 10 becomes "10.0" and 12.5
                    // becomes "12.5".
                    BaseXPopup ewmPop = new EwmPop(PayActivity.this, response.body().content.order_info, payAmount + "");
                    // Any view change reported by the popup, whatever the position, ends the
                    // activity.
                    ewmPop.setOnViewChangeListener(new OnViewChangeListener() {
                        @Override
                        public void onViewChange(int position, Object... result) {
                            finishAndRelease();
                        }
                    });
                    ewmPop.show();
                } else {
                    finishAndRelease();
                }
            }

            @Override
            public void onError(HttpResponse<ApiResult<EwmBean>> response) {
                finishAndRelease();
                DialogUtils.showMessage(PayActivity.this, "");
            }
        });
    }

    //通用付款

    /**
     * type=12
     */
    private void requestPayOrder() {
        // Fixes payType to 12 and treats the whole content string as the URL to open.
        Map<String, Object> param = new HashMap<>();
        param.put("payType", 12);
        param.put("orderNumber", orderNumber);
        param.put("payableAmount", payAmount);
        param.put("orderId", orderId);
        app.net.ApiRequests.postMap(param, "https://mall.shop.example//api/pay/payOrder", new ApiCallback<ApiResult<String>>(this) {
            @Override
            public void onFinish() {
                loadingView.dismiss();
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<String>> response) {
                openPaymentUrl(PayActivity.this, response.body().content);
            }

            @Override
            public void onError(HttpResponse<ApiResult<String>> response) {
                finishAndRelease();
                DialogUtils.showMessage(PayActivity.this, "");
            }
        });
    }

    /**
     * 启动微信支付
     */
    private void requestWxPay() {
        // On code 200 the WxPayBean is handed to the WeChat SDK. If that hand-off succeeds, the
        // loading view stays up; it is dismissed later by finishAndRelease, either from
        // onMessageWxPay or from the polling started on return. A failed hand-off or a non-200
        // code closes the activity.
        ApiRequests.requestWechatPay(orderId, orderNumber, payAmount, 0)
                .submit(new RequestCallback<ResponseData<WxPayBean>>() {
                    @Override
                    public void onError(ERR err) {
                        loadingView.dismiss();
                        finishAndRelease();
                        DialogUtils.showMessage(PayActivity.this, "");
                    }


                    @Override
                    public void onSuccess(ResponseData<WxPayBean> data) {
                        if (data.getCode() == 200) {
                            if (!sendWxPayRequest(data.getContent())) {
                                DialogUtils.showMessage(PayActivity.this, "");
                                finishAndRelease();
                                loadingView.dismiss();
                            }
                        } else {
                            DialogUtils.showMessage(PayActivity.this, data.getMessage());
                            finishAndRelease();
                            loadingView.dismiss();
                        }
                    }
                });
    }

    /**
     * 获取支付码并以二维码弹窗展示
     */
    private void requestEwmPay(int type) {
        // Shared bank endpoint; the type argument (51 from dispatchPay) makes the reply a plain
        // code string, which is shown as a QR popup instead of being opened.
        ApiRequests.requestBankPay(orderId, orderNumber, String.valueOf(payAmount), type)
                .submit(new RequestCallback<ResponseData<String>>() {
                    @Override
                    public void onError(ERR err) {
                        loadingView.dismiss();
                        finishAndRelease();
                        DialogUtils.showMessage(PayActivity.this, "");
                    }

                    @Override
                    public void onSuccess(ResponseData<String> data) {
                        if (data.getCode() == 200) {
                            loadingView.dismiss();
                            // The amount label uses the same double-to-text form, so 8 shows as
                            // "8.0".
                            BaseXPopup ewmPop = new EwmPop(PayActivity.this, data.getContent(), payAmount + "");
                            ewmPop.setOnViewChangeListener(new OnViewChangeListener() {
                                @Override
                                public void onViewChange(int position, Object... result) {
                                    finishAndRelease();
                                }
                            });
                            ewmPop.show();
                        } else {
                            DialogUtils.showMessage(PayActivity.this, data.getMessage());
                            finishAndRelease();
                        }
                    }
                });
    }

    private void requestCmbPay(int type) {
        ErrorReporter.reportMessage("");
        finishAndRelease();
        // Uses the same bank endpoint as requestPayUrl and requestEwmPay, but reads the reply as a
        // CMBAliPayBean and opens its code_url.
        ApiRequests.requestBankPay(orderId, orderNumber, String.valueOf(payAmount), type)
                .submit(new RequestCallback<ResponseData<CMBAliPayBean>>() {
                    @Override
                    public void onError(ERR err) {
                        loadingView.dismiss();
                        finishAndRelease();
                        DialogUtils.showMessage(PayActivity.this, "");
                    }

                    @Override
                    public void onSuccess(ResponseData<CMBAliPayBean> data) {
                        if (data.getCode() == 200) {
                            loadingView.dismiss();
                            openPaymentUrl(PayActivity.this, data.getContent().code_url);
                        } else {
                            DialogUtils.showMessage(PayActivity.this, data.getMessage());
                            finishAndRelease();
                        }
                    }
                });
    }

    /**
     * @param type 获取付款url
     */
    private void requestPayUrl(int type) {
        // Called with type 50; the content string is opened directly through openPaymentUrl.
        ApiRequests.requestBankPay(orderId, orderNumber, String.valueOf(payAmount), type)
                .submit(new RequestCallback<ResponseData<String>>() {
                    @Override
                    public void onError(ERR err) {
                        loadingView.dismiss();
                        finishAndRelease();
                        DialogUtils.showMessage(PayActivity.this, "");
                    }

                    @Override
                    public void onSuccess(ResponseData<String> data) {
                        if (data.getCode() == 200) {
                            loadingView.dismiss();
                            openPaymentUrl(PayActivity.this, data.getContent());
                        } else {
                            DialogUtils.showMessage(PayActivity.this, data.getMessage());
                            finishAndRelease();
                        }
                    }
                });
    }

    /**
     * 获取二维码链接并打开
     */
    private void requestQrCode() {
        // The reply is a string map, and only its "qrCode" entry is used. On success the loading
        // view is not dismissed here.
        ApiRequests.requestUnionPay(orderId, 1).submit(new RequestCallback<ResponseData<HashMap<String, String>>>() {
            @Override
            public void onError(ERR err) {
                loadingView.dismiss();
                finishAndRelease();
                DialogUtils.showMessage(PayActivity.this, "");
            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, String>> data) {
                if (data.getCode() == 200) {
                    openPaymentUrl(PayActivity.this, data.getContent().get("qrCode"));
                } else {
                    DialogUtils.showMessage(PayActivity.this, data.getMessage());
                    finishAndRelease();
                    loadingView.dismiss();
                }
            }
        });
    }

    private void requestWxSdkPay() {
        // Reads the reply as a WxPayBean, but its body string goes to AlipayLauncher through
        // startSdkPay. Success there leads to onPaySuccess, and failure or cancel closes the
        // activity.
        ApiRequests.requestAliPay(orderId, orderNumber, payAmount, 0)
                .submit(new RequestCallback<ResponseData<WxPayBean>>() {
                    @Override
                    public void onError(ERR err) {
                        finishAndRelease();
                        DialogUtils.showMessage(PayActivity.this, "");
                    }

                    @Override
                    public void onSuccess(ResponseData<WxPayBean> data) {
                        if (data.getCode() == 200) {
                            startSdkPay(data.getContent().getBody());
                        } else {
                            finishAndRelease();
                            DialogUtils.showMessage(PayActivity.this, data.getMessage());
                        }
                    }
                });
    }

    /**
     * @param channel 23 微信小程序支付，其他走 ALIPAYJL
     */
    private void startFuiouPay(int channel) {
        // Unlike the other handlers, the error branch shows err.msg instead of a fixed message.
        ApiRequests.requestFuYouAppPay(orderNumber, orderId, payAmount, channel, 0)
                .submit(new RequestCallback<ResponseData<FyBean>>() {
                    @Override
                    public void onError(ERR err) {
                        finishAndRelease();
                        DialogUtils.showMessage(PayActivity.this, err.msg);
                    }

                    @Override
                    public void onSuccess(ResponseData<FyBean> data) {
                        if (data.getCode() == 200) {
                            FyBean fyBean = data.getContent();
                            // Copies the server-built order fields one to one into the SDK model,
                            // so the server reply must supply every field the SDK needs.
                            FUPayParamModel payParamModel = new FUPayParamModel();
                            payParamModel.mchntCd = fyBean.mchntCd;
                            payParamModel.orderId = fyBean.orderId;
                            payParamModel.orderAmt = fyBean.orderAmt;
                            payParamModel.orderDate = fyBean.orderDate;
                            payParamModel.backNotifyUrl = fyBean.backNotifyUrl;
                            payParamModel.goodsName = fyBean.goodsName;
                            payParamModel.goodsDetail = fyBean.goodsDetail;
                            payParamModel.orderTmStart = fyBean.orderTmStart;
                            payParamModel.orderTmEnd = fyBean.orderTmEnd;
                            payParamModel.order_token = fyBean.order_token;
                            // Hides the SDK's own result-query dialog; the outcome is checked
                            // through queryPayResult polling after the user returns.
                            payParamModel.isHideQueryDialog = true;
                            // Sets the production environment before each start, so the SDK does
                            // not depend on an earlier call having set it.
                            FUPaySDK.setPayEnvType(EnvType.PRO);
                            // Only 23 selects the WeChat mini program type. Any other channel,
                            // which here means 24 from dispatchPay, selects ALIPAYJL.
                            if (channel == 23) {
                                FUPaySDK.startPayType(PayActivity.this, FUPayType.WX_MINI_PROGRAM, payParamModel, new FUPayCallBack() {
                                    @Override
                                    public void payResultCallBack(boolean isSuccess, String code, String msg) {
                                        // Both callbacks only log the result; neither finishes the
                                        // activity or reports success.
                                        ErrorLogger.log("" + isSuccess + "\ncode=" + code + "" + msg);
                                    }
                                });
                            } else {
                                FUPaySDK.startPayType(PayActivity.this, FUPayType.ALIPAYJL, payParamModel, new FUPayCallBack() {
                                    @Override
                                    public void payResultCallBack(boolean isSuccess, String code, String msg) {
                                        ErrorLogger.log("" + isSuccess + "\ncode=" + code + "" + msg);
                                    }
                                });
                            }
                        } else {
                            finishAndRelease();
                            DialogUtils.showMessage(PayActivity.this, data.getMessage());
                        }
                    }
                });
    }

    private void launchOrderMiniProgram(String orderId, String orderNumber, String payAmount) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "";
        // The path query carries order id, order number and amount unencoded, so a value
        // containing & or = would split the query.
        req.path = "pages/index/index?orderId=" + orderId + "&orderNumber=" + orderNumber + "&amount=" + payAmount;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // sendReq returning false means the request was not handed to WeChat, so the activity
        // closes with a message instead of waiting for a return.
        if (!api.sendReq(req)) {
            finishAndRelease();
            DialogUtils.showMessage(this, "");
        }
    }

    /**
     * Opens the mini program named by the server reply (cmbMiniAppId) with the encrypted trade
     * data in the path.
     */
    private void launchCmbMiniProgram(String cmbMiniAppId, String cmbOrderId, String orderId,
                                      String encryptedTradeInfo, String merId,
                                      String encryptedCmbOrderId) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = cmbMiniAppId;
        req.path = "pages/newPay/index?cmbOrderId=" + cmbOrderId + "&orderId=" + orderId
                + "&encryptedTradeInfo=" + encryptedTradeInfo
                + "" + merId + "&encryptedCmbOrderId=" + encryptedCmbOrderId;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        if (!api.sendReq(req)) {
            finishAndRelease();
            DialogUtils.showMessage(this, "");
        }
    }

    private void openPaymentUrl(Context context, String qrCode) {
        // An empty code shows a message but leaves the activity open.
        if (context == null || qrCode.isEmpty()) {
            DialogUtils.showMessage(this, "");
            return;
        }
        // With an Alipay handler present, the code is passed as a parameter of an alipays link;
        // otherwise the code itself is opened as a URI, for example in a browser.
        if (isAlipayInstalled(PayActivity.this)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + qrCode)));
            onRestart();
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qrCode)));
            onRestart();
        }
    }

    /**
     * Fills a PayReq from the server bean and returns whether WeChat accepted it; requestWxPay
     * treats false as a failure.
     */
    private boolean sendWxPayRequest(WxPayBean wxEntity) {
        PayReq req = new PayReq();
        req.appId = "";
        req.partnerId = wxEntity.getPartnerid();
        req.prepayId = wxEntity.getPrepayid();
        req.packageValue = wxEntity.getPayPackage();
        req.nonceStr = wxEntity.getNoncestr();
        req.timeStamp = wxEntity.getTimestamp();
        req.sign = wxEntity.getSign();
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, null);
        // The API is registered before sendReq, since an unregistered WeChat API instance is not
        // set up to send requests.
        iwxapi.registerApp("");
        return iwxapi.sendReq(req);
    }

    private void startSdkPay(String payInfo) {
        // Success goes straight to onPaySuccess without a server check; failure and cancel both
        // show a message and close.
        AlipayLauncher.pay(this, payInfo, new AlipayLauncher.AlipayCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onFailure() {
                DialogUtils.showMessage(PayActivity.this, "");
                finishAndRelease();
            }

            @Override
            public void onCancel() {
                DialogUtils.showMessage(PayActivity.this, "");
                finishAndRelease();
            }
        });
    }

    /**
     * Shows loading again because it may run several times while polling. If the order is paid, it
     * calls onPaySuccess. If not, the activity closes once 30 minutes have passed since the last
     * pause, or once more than 5 s have passed since resuming, or when the resume came more than 4
     * s after the pause; otherwise it keeps polling.
     */
    private void queryPayResult() {
        loadingView.show();
        ApiRequests.requestPaymentStatus(orderId, orderNumber, 0)
                .submit(new RequestCallback<ResponseData<Boolean>>() {
                    @Override
                    public void onError(ERR err) {
                        finishAndRelease();
                        DialogUtils.showMessage(PayActivity.this, "");
                    }

                    @Override
                    public void onSuccess(ResponseData<Boolean> data) {
                        if (data.getCode() == 200) {
                            if (data.getContent()) {
                                onPaySuccess();
                            } else {
                                long timeMillis = System.currentTimeMillis();
                                // Worked case: pause at 0, resume at 2000, query at 3000 gives an
                                // elapsed time under 30 min, 3000 is not past 7000, and 2000 is
                                // not past 4000, so it waits. A query at 8000 is past 7000 and
                                // closes.
                                if (timeMillis - pauseTime < 30 * 60 * 1000) {
                                    if (resumeTime > 0 && System.currentTimeMillis() > resumeTime + 5000) {
                                        finishAndRelease();
                                    } else if (resumeTime > pauseTime + 4000) {
                                        finishAndRelease();
                                    }
                                } else {
                                    finishAndRelease();
                                }
                            }
                        } else {
                            finishAndRelease();
                            DialogUtils.showMessage(PayActivity.this, data.getMessage());
                        }
                    }
                });
    }

    /**
     * finish() only schedules destruction, so the lines after it still run. The null checks cover
     * calls made before dispatchPay has created the loading view or before any timer exists.
     */
    private void finishAndRelease() {
        finish();
        if (loadingView != null) {
            loadingView.dismiss();
        }
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * Posts OrderPay with status 0 so other screens can react, then opens the result screen. It
     * calls plain finish(), so a running timer is cancelled later in onDestroy.
     */
    private void onPaySuccess() {
        EventBus.getDefault().post(new OrderPay(0, orderNumber));
        //支付完成
        PayFinishActivity.start(this, orderType, orderNumber);
        finish();
    }

    /**
     * Loading is shown before the switch so every channel starts with it up; each channel's
     * failure path dismisses it through finishAndRelease or its own dismiss.
     */
    private void dispatchPay() {
        if (loadingView == null) {
            loadingView = new LoadingView(this);
        }
        loadingView.show();
        switch (payType) {
            case 1:
                //微信支付调出
                requestWxPay();
                break;
            case 4:
                requestWxInvestmentPay();
                break;
            case 5:
                requestZfbInvestmentPay();
                break;
            case 2:
                requestWxSdkPay();
                break;
            // 6, 14 and 25 all open the same mini program path; 25 reads the fields directly
            // instead of taking arguments.
            case 6:
                //小程序支付
                launchOrderMiniProgram(orderId, orderNumber, payAmount + "");
                break;
            case 7:
                requestQrCode();
                break;
            case 49:
                requestCmbPay(49);
                break;
            case 50:
                requestPayUrl(50);
                break;
            case 51:
                requestEwmPay(51);
                break;
            case 12:
                //常规付款
                requestPayOrder();
                break;
            case 14:
                launchOrderMiniProgram(orderId, orderNumber, payAmount + "");
                break;
            case 20:
                //农行一码通并且获取到支付码
                requestAgriculturalJsPay();
                break;
            case 26:
                requestAlipayPay();
                break;
            // 23 and 24 both pass the pay type as the Fuiou channel, which picks the WeChat mini
            // program or the ALIPAYJL type.
            case 23:
                //小程序支付
                startFuiouPay(payType);
                break;
            case 24:
                //富友支付
                startFuiouPay(payType);
                break;
            case 25:
                launchOrderMiniProgramFromFields();
                break;
            // -1 and any unlisted pay type show a message but do not finish the activity.
            case -1:
            default:
                DialogUtils.showMessage(this, "");
                break;
        }
    }

    /**
     * Missing extras fall back to -1 for both int values and 0 for the amount. A negative pay
     * type, a zero or negative amount, or a null order id closes the activity before anything is
     * requested.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            orderType = intent.getIntExtra("orderType", -1);
            payType = intent.getIntExtra("type", -1);
            orderId = intent.getStringExtra("orderId");
            orderNumber = intent.getStringExtra("orderNumber");
            payAmount = intent.getDoubleExtra("payAmount", 0);
        }
        if (payType < 0 || payAmount <= 0 || orderId == null) {
            finishAndRelease();
            return;
        }
        dispatchPay();
    }

    /**
     * Same request as launchOrderMiniProgram, with the amount concatenated straight from the
     * double, so 10 becomes "10.0" in the path.
     */
    private void launchOrderMiniProgramFromFields() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "";
        req.path = "pages/index/index?orderId=" + orderId + "&orderNumber=" + orderNumber + "&amount=" + payAmount;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        if (!api.sendReq(req)) {
            finishAndRelease();
            DialogUtils.showMessage(this, "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Payment starts during onCreate, and the EventBus registration follows it; both happen
        // before any WeChat result can arrive, since that needs the user to leave and return.
        readIntentExtras();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, which happens even when
        // readIntentExtras has already called finish.
        EventBus.getDefault().unregister(this);
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(WxPayEvent event) {
        if (event.getCode() == 1) {
            onPaySuccess();
        } else {
            finishAndRelease();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing resumeTime marks the activity as hidden, and the new pauseTime is the reference
        // point for queryPayResult's 30-minute limit.
        resumeTime = 0;
        pauseTime = System.currentTimeMillis();
        // Polling stops while the user is in the outside payment app and restarts on return.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        // 从外部支付页面返回后轮询支付结果
        if (pollTimer == null && pauseTime > 100) {
            pollTimer = new PollingTimer();
            // Both the tick and finish callbacks run the same status query, so the last one still
            // checks once more before the timer ends.
            pollTimer.start(20000L, 3000L, new PollingTimer.PollingCallback() {
                @Override
                public void onFinish() {
                    queryPayResult();
                }

                @Override
                public void onTick(long elapsedMs) {
                    queryPayResult();
                }
            });
        }
    }

    // 支付过程中屏蔽返回键
    @Override
    public void onBackPressed() {
    }
}
