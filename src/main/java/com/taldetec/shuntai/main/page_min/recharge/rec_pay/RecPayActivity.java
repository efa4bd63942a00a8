/*
 * Runs one payment for an existing order and closes itself when the payment ends. parseIntent
 * reads the order from the launching intent and, if it is valid, startPay picks a route by
 * payType: FUPaySDK for 23 and 24, an EwmPop for 20, the WeChat SDK for 0 and the Alipay launcher
 * for 1. A result can arrive through an Alipay callback, a WxPayEvent on EventBus, or status
 * polling that onResume starts after the user returns from another app. pauseTime and resumeTime
 * decide when polling gives up. onPaySuccess posts an OrderPay event and opens
 * RecPayFinishActivity, while finishPay only closes the screen and stops polling.
 */
package com.taldetec.shuntai.main.page_min.recharge.rec_pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.enjoy.xbase.qk.bean.ERR;
import com.fuiou.pay.sdk.EnvType;
import com.fuiou.pay.sdk.FUPayCallBack;
import com.fuiou.pay.sdk.FUPayParamModel;
import com.fuiou.pay.sdk.FUPaySDK;
import com.fuiou.pay.sdk.FUPayType;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.OrderPay;
import com.taldetec.shuntai.bean.common.WxPayBean;
import com.taldetec.shuntai.bean.pay_bean.EwmBean;
import com.taldetec.shuntai.bean.pay_bean.FyBean;
import com.taldetec.shuntai.module.pay.EwmPop;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.AlipayLauncher;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dialog.DialogUtils;
import logging.ErrorLogger;
import http.HttpResponse;
import model.ApiResult;

import com.taldetec.shuntai.base.loading.LoadingView;

import timer.PollingTimer;

import event.WxPayEvent;

import app.api.ApiRequests;

import http.ApiCallback;
import request.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecPayActivity extends Activity {

    /**
     * orderType is only forwarded to RecPayFinishActivity; payType selects the route in startPay.
     */
    private int orderType,payType;
    private String orderId,orderNumber;
    private double payAmount;
    private LoadingView loadingDialog;
    /**
     * Wall-clock milliseconds. resumeTime is 0 while the screen is paused, and pauseTime stays 0
     * until the first onPause; onResume uses that to skip polling on the first start.
     */
    private long resumeTime;
    private long pauseTime;
    /**
     * Non-null only while polling runs. Every stop path cancels it and sets it back to null, so
     * onResume can start a fresh timer.
     */
    private PollingTimer pollTimer;

    /**
     * Missing extras fall back to -1 for the types and 0 for the amount, so a launch without them
     * fails the check below and the activity closes at once.
     */
    private void parseIntent(){
        Intent intent=getIntent();
        if (intent!=null){
            orderType=  intent.getIntExtra( "orderType",-1 );
            payType=  intent.getIntExtra( "type",-1 );
            orderId=  intent.getStringExtra( "orderId" );
            orderNumber=  intent.getStringExtra( "orderNumber" );
            payAmount=intent.getDoubleExtra("payAmount",0);
        }
        if (payType<0|| payAmount<=0 || orderId==null){
            finishPay();
        }else {
            // loadingDialog is created only on this path; every method that uses it is reached
            // through startPay or later polling.
            loadingDialog=new LoadingView( this );
            startPay();
        }
    }
    /**
     * Asks the server for FUPaySDK order parameters, then starts the SDK with them. Type 23 uses
     * the WeChat mini program channel, and any other type (24 from startPay) uses ALIPAYJL.
     */
    private void requestFuPay(int type){
        ApiRequests.requestFuYouAppPay(
                        orderNumber,
                        orderId,
                        payAmount, type,2)
                .submit( new RequestCallback<ResponseData<FyBean>>() {
                    @Override
                    public void onError(ERR err) {
                        finishPay();
                        DialogUtils.showMessage( RecPayActivity.this,err.msg );
                    }

                    @Override
                    public void onSuccess(ResponseData<FyBean> data) {
                        if (data.getCode()==200){
                            FyBean item=data.getContent();
                            FUPayParamModel paramModel = new FUPayParamModel();
                            //商户号
                            paramModel.mchntCd = item.mchntCd;
                            //订单
                            paramModel.orderId = item.orderId;
                            //金额
                            paramModel.orderAmt = item.orderAmt;
                            //开始时间
                            paramModel.orderDate = item.orderDate;
                            //回调地址
                            paramModel.backNotifyUrl = item.backNotifyUrl;
                            //商品名称
                            paramModel.goodsName = item.goodsName;
                            //商品详情
                            paramModel.goodsDetail =item.goodsDetail;
                            //订单时间
                            paramModel.orderTmStart = item.orderTmStart;
                            //订单过期时间
                            paramModel.orderTmEnd =item.orderTmEnd;

                            paramModel.order_token =item.order_token;
                            //隐藏查询弹窗
                            paramModel.isHideQueryDialog = true;
                            // The production environment is set before each launch.
                            FUPaySDK.setPayEnvType( EnvType.PRO);
                            if (type == 23)
                                FUPaySDK.startPayType(RecPayActivity.this, FUPayType.WX_MINI_PROGRAM, paramModel, new FUPayCallBack() {
                                    @Override
                                    public void payResultCallBack(boolean isSuccess, String code, String msg) {
                                        // The SDK result is only logged; the order's outcome is
                                        // decided by queryPayStatus polling after the user
                                        // returns.
                                        ErrorLogger.log("" +isSuccess+"\n"+"code="+code+""+msg);
                                    }
                                });
                            else
                                FUPaySDK.startPayType(RecPayActivity.this, FUPayType.ALIPAYJL, paramModel, new FUPayCallBack() {
                                    @Override
                                    public void payResultCallBack(boolean isSuccess, String code, String msg) {
                                        ErrorLogger.log("" +isSuccess+"\n"+"code="+code+""+msg);
                                    }
                                });
                        }else {
                            finishPay();
                            DialogUtils.showMessage( RecPayActivity.this,data.getMessage() );
                        }
                    }
                } );
    }
    private void startPay(){
        loadingDialog.show();
        switch (payType){
            case 24:
            case 23:
                requestFuPay(payType);
                break;
            case 20:
                requestEwmPay();
                break;
            case 0:
                requestWxPay();
                break;
            case 1:
                requestAliPay();
                break;
            default:
                // Any other payType only shows a message, and the screen stays open.
                DialogUtils.showMessage(this,"");
                break;
        }

    }
    /**
     * Posts the order to the server. When the response has non-empty order_info, shows an EwmPop
     * with it and the amount; any change the popup reports closes this screen. Empty content or an
     * HTTP failure closes the screen at once.
     */
    private void requestEwmPay(){
        Map<String,Object> parma=new HashMap<>();
        parma.put("orderNumber", orderNumber);
        parma.put("payableAmount", payAmount);
        parma.put("orderId", orderId);
        parma.put("payType", 20);
        parma.put("channel", 1);
        parma.put("order_type",2);
        app.net.ApiRequests.postMap(parma, "https://mall.store.example//api/pay/agriculturalJspay", new ApiCallback<ApiResult<EwmBean>>( this ) {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<EwmBean>> response) {
                if (response.getBody().content == null || TextUtils.isEmpty( response.getBody().content.order_info )){
                    finishPay();
                }else {
                    BaseXPopup pop = new EwmPop(RecPayActivity.this, response.getBody().content.order_info,""+ payAmount);
                    pop.setOnViewChangeListener(new OnViewChangeListener() {
                        @Override
                        public void onViewChange(int position, Object... data) {
                            finishPay();
                        }
                    });
                    pop.show();
                }
            }

            @Override
            public void onFailure(HttpResponse<ApiResult<EwmBean>> response) {
                finishPay();
                DialogUtils.showMessage( RecPayActivity.this,"" );
            }
        });

    }
    //微信支付
    private void requestWxPay(){
        // On code 200 the SDK is launched. Its result comes back as a WxPayEvent handled by
        // onMessageWxPay, and polling on return also checks the status.
        ApiRequests.requestWechatPay(  orderId,orderNumber,payAmount,2)
                .submit( new RequestCallback<ResponseData<WxPayBean>>() {
                    @Override
                    public void onError(ERR err) {

                        loadingDialog.dismiss();
                        finishPay();
                        DialogUtils.showMessage(  RecPayActivity.this,"" );
                    }

                    @Override
                    public void onSuccess(ResponseData<WxPayBean> data) {
                        if (data.getCode()==200){
                            // A false result from sendReq means the request was not handed to the
                            // WeChat app, so the payment cannot continue here.
                            if (!launchWxSdk( data.getContent()) ){
                                DialogUtils.showMessage(  RecPayActivity.this,"" );
                                finishPay();
                                loadingDialog.dismiss();
                            }
                        }else {
                            DialogUtils.showMessage(  RecPayActivity.this,data.getMessage() );
                            finishPay();
                        }
                    }
                } );
    }
    //支付宝支付
    private void requestAliPay(){
        // The response is read as a WxPayBean, and its body string is passed to the Alipay
        // launcher.
        ApiRequests.requestAliPay(  orderId,orderNumber,payAmount,2)
                .submit( new RequestCallback<ResponseData<WxPayBean>>() {
                    @Override
                    public void onError(ERR err) {
                        finishPay();
                        DialogUtils.showMessage(  RecPayActivity.this,"" );
                    }

                    @Override
                    public void onSuccess(ResponseData<WxPayBean> data) {
                        if (data.getCode()==200){
                            launchAliPay( data.getContent().getBody() );
                        }else {
                            finishPay();
                            DialogUtils.showMessage(  RecPayActivity.this,data.getMessage() );
                        }
                    }
                } );
    }
    /**
     * Copies the server's prepay fields into a PayReq and sends it through a newly created IWXAPI.
     * Returns whether sendReq accepted it.
     */
    private boolean launchWxSdk(WxPayBean responseData){
        PayReq req = new PayReq();
        req.appId = "";
        req.partnerId = responseData.getPartnerid();
        req.prepayId = responseData.getPrepayid();
        req.packageValue = responseData.getPayPackage();
        req.nonceStr = responseData.getNoncestr();
        req.timeStamp = responseData.getTimestamp();
        req.sign= responseData.getSign();
        IWXAPI api = WXAPIFactory.createWXAPI( this,null );
        api.registerApp("");
        return  api.sendReq( req );
    }
    /**
     * Only onSuccess completes the payment; failure and cancellation show a message and close the
     * screen.
     */
    private void launchAliPay(String sign){
        AlipayLauncher.pay(RecPayActivity.this, sign, new AlipayLauncher.AlipayCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onFailure() {
                DialogUtils.showMessage(  RecPayActivity.this,"" );
                finishPay();
            }

            @Override
            public void onCancel() {
                DialogUtils.showMessage(  RecPayActivity.this,"" );
                finishPay();
            }
        });
    }
    /**
     * 查询订单是否支付成功
     */
    private void queryPayStatus(){
        // The loading view is shown again for each poll.
        loadingDialog.show();
        ApiRequests.requestPaymentStatus(orderId,orderNumber,2)
                .submit( new RequestCallback<ResponseData<Boolean>>() {
                    @Override
                    public void onError(ERR err) {
                        //关闭支付界面
                        finishPay();
                        DialogUtils.showMessage( RecPayActivity.this,"" );
                    }

                    @Override
                    public void onSuccess(ResponseData<Boolean> data) {
                        if (data.getCode()==200){
                            if (data.getContent()){
                                //支付成功停止刷新
                                onPaySuccess();
                            }else{
                                // 未支付 且离开页面未超过30分钟
                                if (System.currentTimeMillis()-pauseTime<30*60*1000){
                                    //回到前台超过5秒仍未支付
                                    if (resumeTime>0 && System.currentTimeMillis()>resumeTime+5*1000){
                                        //关闭支付界面
                                        finishPay();
                                    }else if (resumeTime>pauseTime+4*1000){
                                        //关闭支付界面
                                        finishPay();
                                    }
                                }else {
                                    //离开页面超过30分钟仍未支付 关闭支付界面
                                    finishPay();
                                }
                            }
                        }else{
                            //服务器错误 关闭支付界面
                            finishPay();
                            DialogUtils.showMessage( RecPayActivity.this,data.getMessage() );
                        }
                    }
                } );
    }


    /**
     * 支付界面完成 weixin支付和zhifubao支付完成之后和支付失败 或者 回到前台查询状态失败调用此处
     */
    private void finishPay(){
        // finish does not stop this method, so the timer is still cancelled afterwards and
        // queryPayStatus does not run again on a closing screen.
        finish();
        if (pollTimer!=null){
            pollTimer.cancel();
            pollTimer = null;
        }
    }
    private void onPaySuccess(){
        // Posts OrderPay(0, orderNumber) for other screens, opens the finish screen and closes.
        // The polling timer is stopped by onPause and onDestroy as this screen leaves.
        EventBus.getDefault().post( new OrderPay( 0,orderNumber ) );
        RecPayFinishActivity.start(this, orderType, orderNumber);
        finish();
    }
    public static void start(Context context,int orderType,String orderId,String orderNumber,int payType,double payAmount){
        // The extra keys must match those read in parseIntent; payType is stored under "type".
        Intent intent=new Intent(context,RecPayActivity.class);
        intent.putExtra( "orderType",orderType );
        intent.putExtra( "orderId",orderId );
        intent.putExtra( "orderNumber",orderNumber );
        intent.putExtra( "type",payType ); // 0 微信 1zhifubao
        intent.putExtra( "payAmount",payAmount );
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // parseIntent may call finish before registration. Registration still happens, and
        // onDestroy unregisters it.
        parseIntent();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (pollTimer!=null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * Runs on the main thread for each WxPayEvent while registered. Code 1 is treated as success;
     * any other code closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(WxPayEvent payEvent){
        if (payEvent.getCode()==1){
            onPaySuccess();
        }else
           finishPay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing resumeTime and recording pauseTime marks the start of an absence, such as while
        // the payment app is in front; polling stops until the screen returns.
        resumeTime=0;
        pauseTime = System.currentTimeMillis();
        if (pollTimer!=null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeTime = System.currentTimeMillis();
        // A pauseTime above 100 means onPause has run at least once, so polling starts only on a
        // return, not on the first resume after onCreate. The null check keeps a single timer.
        if (pollTimer==null && pauseTime>100){

            pollTimer=new PollingTimer();
            // 请求订单状态的定时器，共20秒，每3秒查询一次
            pollTimer.start(20000L,  3000L, new PollingTimer.PollingCallback() {
                @Override
                public void onTick(long millisUntilFinished) {
                    queryPayStatus();

                }
                @Override
                public void onFinish() {
                    queryPayStatus();

                }
            });

        }
    }

    /**
     * Back presses are ignored; the screen closes only through finishPay or onPaySuccess.
     */
    @Override
    public void onBackPressed() {
    }

}
