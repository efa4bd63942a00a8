/*
 * Popup with two contacts: manager_user and ywy_user_info from the logged-in user's info. initView
 * shows each contact's name, or "暂无" when the name is empty. Each contact's OK button opens the
 * dialer with its mobile number first, then its telephone number, otherwise it reports a message
 * of its own. The close image dismisses the popup. initView must run before initListener, because
 * the listeners are attached to the views it finds.
 */
package com.taldetec.shuntai.main.page_min.min.pop;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import user.UserManager;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;

public class MinKefuPop extends BaseXPopup {

    private TextView zskfText;
    private TextView zskfOkButton;
    private ImageView closeImage;

    private TextView zsywyText;
    private TextView zsywyOkButton;

    protected MinKefuPop(){
        super(null, 0);
    }

    @Override
    protected void initView() {
        super.initView();

        zskfText = (TextView) findView(R.id.pop_min_zskf);
        zskfOkButton = (TextView) findView(R.id.pop_min_zskf_ok);
        zsywyText = (TextView) findView(R.id.pop_min_zsywy);
        zsywyOkButton = (TextView) findView(R.id.pop_min_zsywy_ok);
        closeImage = (ImageView) findView(R.id.pop_min_zskf_chacha);

        // Each name is set inside its own try, so a failed lookup leaves only that text with its
        // layout text. Exceptions are silently ignored.
        try{
            // A null or empty username shows "暂无". A null user info or manager_user throws here
            // and is caught, leaving the text unchanged.
            zskfText.setText(TextUtils.isEmpty(UserManager.getUserInfo().manager_user.username)?"暂无":UserManager.getUserInfo().manager_user.username);
        }catch (Exception e){
        }
        try{
            // Same pattern for the second contact, which reads user_name rather than username.
            zsywyText.setText(!TextUtils.isEmpty(UserManager.getUserInfo().ywy_user_info.user_name)?UserManager.getUserInfo().ywy_user_info.user_name:"暂无");
        }catch (Exception e){
        }
    }

    /**
     * Shared by both OK buttons. The text is appended to "tel:" as given and passed to Uri.parse.
     * ACTION_DIAL opens the dialer with the number filled in and does not place a call.
     */
    private void dialPhone(String text){
        Uri data = Uri.parse("tel:" + text);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(data);
        getPopContext().startActivity(intent);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Closing only dismisses the popup. No listener event is sent.
        closeImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismissPopup();
            }
        });

        zskfOkButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Mobile is preferred over telephone. A null manager_user, or both numbers empty,
                // leads to the message instead of the dialer.
                if(UserManager.getUserInfo().manager_user != null && !TextUtils.isEmpty(UserManager.getUserInfo().manager_user.mobile)){
                    dialPhone(UserManager.getUserInfo().manager_user.mobile);
                }else if(UserManager.getUserInfo().manager_user != null && !TextUtils.isEmpty(UserManager.getUserInfo().manager_user.telephone)){
                    dialPhone(UserManager.getUserInfo().manager_user.telephone);
                }else{
                    ErrorReporter.reportMessage("暂无专属客服");
                }
            }
        });

        zsywyOkButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Same order for ywy_user_info, with its own message when neither number is set.
                if(UserManager.getUserInfo().ywy_user_info != null && !TextUtils.isEmpty(UserManager.getUserInfo().ywy_user_info.mobile)){
                    dialPhone(UserManager.getUserInfo().ywy_user_info.mobile);
                }else if(UserManager.getUserInfo().ywy_user_info != null && !TextUtils.isEmpty(UserManager.getUserInfo().ywy_user_info.telephone)){
                    dialPhone(UserManager.getUserInfo().ywy_user_info.telephone);
                }else{
                    ErrorReporter.reportMessage("暂无专属业务员");
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_min_kefu;
    }
}
