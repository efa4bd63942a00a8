/*
 * Shows the super-member benefits page as two images taken from the pay config, one of which also
 * works as a link. initData() calls loadConfig, which shows a loading indicator, submits the
 * config request and hides the indicator on both success and error. On a 200 code the equity image
 * goes into imageView, and a non-null equity_cover is stored in imageInfo with its image loaded
 * into okView. The click listener on okView later reads imageInfo to route to its url.
 */
package com.taldetec.shuntai.main.page_min.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.vip_bean.VipImageInfo;
import com.taldetec.shuntai.bean.vip_bean.WelfConfig;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.JumpUtils;
import com.taldetec.shuntai.tools.SafeClickListener;

import app.api.ApiRequests;
import request.RequestCallback;

public class VipRightActivity extends BaseXActivity {

    /**
     * Stays null until a successful load returns a non-null equity_cover, so taps on okView before
     * then do nothing.
     */
    private VipImageInfo imageInfo;
    private ImageView imageView,okView;
    private void loadConfig(){
        showLoading();
        ApiRequests.requestPayConfig().submit(new RequestCallback<ResponseData<WelfConfig>>(){
            @Override
            public void onSuccess(ResponseData<WelfConfig> data) {
                hideLoading();
                // A non-200 response shows the server's message and loads no images; onError shows
                // a fixed retry text instead.
                if(data.getCode()==200){
                    // An empty equity URL leaves imageView as it was.
                    if(TextUtils.isEmpty(data.getContent().equity)==false){
                        ImageLoader.loadPlain(imageView,data.getContent().equity);
                    }
                    if(data.getContent().equity_cover!=null){
                        imageInfo = data.getContent().equity_cover;
                        ImageLoader.loadPlain(okView,imageInfo.image);
                    }
                }else{
                    ErrorReporter.reportMessage(data.getMessage());
                }
            }
            @Override
            public void onError(ERR err) {
                hideLoading();
                ErrorReporter.reportMessage("加载失败，请稍后重试");
            }
        });
    }
    public static void startVipRight(Context context){
        Intent intent = new Intent(context,VipRightActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("超级会员权益专区");
        setTitleBarVisible(true);
        setBackVisible(true);
    }

    @Override
    protected void initData() {
        super.initData();
        loadConfig();
    }

    @Override
    protected void initListener() {
        super.initListener();
        okView.setOnClickListener(new SafeClickListener(){
            @Override
            protected void onSafeClick(View v) {
                if(imageInfo!=null){
                    JumpUtils.jump(VipRightActivity.this,JumpUtils.TYPE_ROUTE,imageInfo.url);
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // initListener relies on okView being found here, because it attaches the click handler to
        // it.
        okView = (ImageView) findViewById(R.id.vipr_ok);
        imageView = (ImageView) findViewById(R.id.vipr_img);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_right;
    }
}
