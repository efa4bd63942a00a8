/*
 * Centered confirmation popup built from three text views. Tapping the content text opens a
 * member-services web page. The confirm text only shows a notice that payment is not configured
 * and then closes the popup, and cancel just closes it. Views are looked up in initView and wired
 * in initListener, which needs them to be non-null.
 */
package com.taldetec.shuntai.main.page_min.vip.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.web.CommonWebActivity;

public class VipGmaiPop extends BaseXPopup {

    private TextView okText,cancelText,contextText;

    public VipGmaiPop(Context context) {
        super(context, TYPE_CENTER);
    }

    @Override
    protected void initListener() {
        super.initListener();
        contextText.setOnClickListener(new SafeClickListener(){
            @Override
            protected void onSafeClick(View v) {
               // Opens the web page with the popup's context and leaves the popup open behind it.
               CommonWebActivity.start(getPopContext(),"https://web.example/#/MemberServices");
            }
        });
        okText.setOnClickListener(new SafeClickListener(){
            @Override
            protected void onSafeClick(View v) {
               ErrorReporter.reportMessage("暂未配置支付");
               dismissPopup();
            }
        });
        cancelText.setOnClickListener(new SafeClickListener(){
            @Override
            protected void onSafeClick(View v) {
                dismissPopup();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        okText = (TextView) findView(R.id.xxpv_ok);
        cancelText = (TextView) findView(R.id.xxpv_no);
        contextText = (TextView) findView(R.id.xxpv_context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vip_gm_popup;
    }
}
