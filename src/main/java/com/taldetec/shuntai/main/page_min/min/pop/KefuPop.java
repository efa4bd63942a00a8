/*
 * Popup showing the phone number of the logged-in user's manager_user and offering to open the
 * dialer with it. initView finds the views, passes the root layout to setWidthRatio with 0.75, and
 * fills the phone text. It shows the mobile number first, then the telephone number, then a
 * placeholder. initListener makes the cancel button dismiss the popup and the OK button dial the
 * number in the same order. When no number exists, OK reports a message instead.
 */
package com.taldetec.shuntai.main.page_min.min.pop;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import user.UserManager;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;

public class KefuPop extends BaseXPopup {

    private RelativeLayout rootLayout;  // 主布局
    private TextView phoneText;// 电话
    private TextView clearButton;// 取消
    private TextView okButton;// 确定


    /**
     * Protected, so only this package or a subclass can create it.
     */
    protected KefuPop(){
        super(null, 0);
    }

    @Override
    protected void initListener() {
        super.initListener();

        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismissPopup();
            }
        });

        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Mobile is preferred over telephone, the same order used in initView, so the
                // number dialled is the one shown. ACTION_DIAL only opens the dialer with the
                // number filled in and places no call.
                if(UserManager.getUserInfo() == null || UserManager.getUserInfo().manager_user == null){
                    // Reached when there is no user info or no manager_user, so the later branches
                    // can read manager_user fields without meeting null.
                    ErrorReporter.reportMessage("暂无专属客服");
                }else if(!TextUtils.isEmpty(UserManager.getUserInfo().manager_user.mobile)){
                    Uri data = Uri.parse("tel:" + UserManager.getUserInfo().manager_user.mobile);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(data);
                    // The intent is started from the popup's own context given by getPopContext.
                    getPopContext().startActivity(intent);
                }else if(!TextUtils.isEmpty(UserManager.getUserInfo().manager_user.telephone)){
                    Uri data = Uri.parse("tel:" + UserManager.getUserInfo().manager_user.telephone);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(data);
                    getPopContext().startActivity(intent);
                }else{
                    // Both numbers are empty, so the same message is shown as when there is no
                    // manager.
                    ErrorReporter.reportMessage("暂无专属客服");
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        rootLayout = (RelativeLayout) findView(R.id.kefu_lyout);
        phoneText = (TextView) findView(R.id.kefu_phone);
        clearButton = (TextView) findView(R.id.kefu_clear);
        okButton = (TextView) findView(R.id.kefu_ok);

        setWidthRatio(rootLayout,0.75);

        // The whole lookup chain sits in one try. A null user info or null manager_user throws,
        // and the catch shows the same placeholder as the empty-number branch.
        try{
            if(!TextUtils.isEmpty(UserManager.getUserInfo().manager_user.mobile)){
                phoneText.setText(UserManager.getUserInfo().manager_user.mobile);
            }else if(!TextUtils.isEmpty(UserManager.getUserInfo().manager_user.telephone)){
                phoneText.setText(UserManager.getUserInfo().manager_user.telephone);
            }else{
                phoneText.setText("暂无客服电话");
            }
        }catch (Exception e){
            phoneText.setText("暂无客服电话");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_kefu;
    }
}
