/*
 * Shows the account's contact fields. start launches the page, and initView copies five fields of
 * the cached user info's contact_info into their TextViews once. Nothing refreshes them
 * afterwards, so a change made elsewhere shows only when the page is opened again.
 */
package com.taldetec.shuntai.main.page_min.set;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.user_bean.ContactInfoBean;

import user.UserManager;

/**
 * The account's settings page: its contact details as the user info holds them.
 */
public class SetActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SetActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        setTitleBarVisible(true);
        // Read from UserManager's cached user info, not fetched from the server, so the page shows
        // what that cache held when it opened.
        ContactInfoBean contact = UserManager.getUserInfo().contact_info;
        ((TextView) findViewById(R.id.set_username)).setText(contact.username);
        ((TextView) findViewById(R.id.set_business)).setText(contact.business_name);
        ((TextView) findViewById(R.id.set_mobile)).setText(contact.bind_mobile);
        ((TextView) findViewById(R.id.set_email)).setText(contact.email);
        ((TextView) findViewById(R.id.set_invitation)).setText(contact.invitation_code);
    }
}
