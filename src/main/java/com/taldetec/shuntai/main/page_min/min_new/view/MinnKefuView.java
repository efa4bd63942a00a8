/*
 * Fills two contact slots from the manager user held by UserManager. The first slot shows that
 * user's name and mobile, with a button that opens the phone dialer, and the second is always
 * hidden behind its placeholder image. updateView must be called to refresh the slots. The dial
 * button reads the mobile number again at tap time, so it follows the current manager user even if
 * the slots were filled earlier.
 */
package com.taldetec.shuntai.main.page_min.min_new.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import user.UserManager;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;

public class MinnKefuView extends BaseXViewGroup {

    private RelativeLayout kefu1Layout;
    private RelativeLayout kefu2Layout;
    private ImageView   kefu1NoImage;
    private ImageView  kefu2NoImage;
    private TextView   kefu1Name;
    private TextView   kefu2Name;
    private TextView  kefu1Phone;
    private TextView   kefu2Phone;
    private TextView   kefu1GoView;
    private TextView   kefu2GoView;

    @Override
    protected int getLayoutId() {
        return R.layout.view_minn_kefu;
    }

    @Override
    public void initView() {
        super.initView();
        kefu1Layout = findViewById(R.id.view_kefu1_ok);
        kefu2Layout = findViewById(R.id.view_kefu2_ok);
        kefu1NoImage = findViewById(R.id.view_kefu1_no);
        kefu2NoImage = findViewById(R.id.view_kefu2_no);
        kefu1GoView = findViewById(R.id.kefu1_go);
        kefu2GoView = findViewById(R.id.kefu2_go);

        kefu1Name = findViewById(R.id.kefu1_name);
        kefu2Name = findViewById(R.id.kefu2_name);
        kefu1Phone = findViewById(R.id.kefu1_phone);
        kefu2Phone = findViewById(R.id.kefu2_phone);

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only the first slot's go button gets a listener, since updateView always hides the
        // second slot.
        kefu1GoView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // With no mobile number, a message is shown instead of opening an empty dialer.
                if (TextUtils.isEmpty(UserManager.getInstance().manager_user.mobile)  ){
                    ErrorReporter.reportMessage("暂无客服");
                    return;
                }
                //跳转至拨打电话页面
                Uri uri = Uri.parse("tel:" + UserManager.getInstance().manager_user.mobile);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(uri);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Switches between the filled first slot and its placeholder image depending on whether the
     * manager user has a mobile number. The two are kept mutually exclusive, with one VISIBLE and
     * the other GONE.
     */
    public void updateView() {
        if (TextUtils.isEmpty(UserManager.getInstance().manager_user.mobile)  ){
            kefu1Layout.setVisibility(GONE);
            kefu1NoImage.setVisibility(VISIBLE);
        }else {
            kefu1Layout.setVisibility(VISIBLE);
            kefu1NoImage.setVisibility(GONE);
            kefu1Name.setText(UserManager.getInstance().manager_user.username);
            kefu1Phone.setText(UserManager.getInstance().manager_user.mobile);

        }
        // The second slot is reset to its placeholder on every call, whatever the manager data
        // holds.
        kefu2Layout.setVisibility(GONE);
        kefu2NoImage.setVisibility(VISIBLE);
    }

    public MinnKefuView(Context context) {
        super(context);
    }

    public MinnKefuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinnKefuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
