/*
 * Shows a centered card with the current user's dedicated contact from UserManager: name, phone
 * number and QR code image, with a 0.75 width ratio passed to setWidthRatio for layoutRoot. The
 * phone button dials the mobile number and falls back to the telephone number. When neither is
 * set, it reports a message instead. The confirm button closes the card and saves a snapshot of it
 * to the gallery. saveQrCode checks the storage permission and, when it is missing, shows an
 * explanation popup first. requestPermissionAndSave then asks PermissionX for read and write
 * storage before drawing bitmapContainer to a bitmap. The clear button only closes the card.
 */
package com.taldetec.shuntai.main.page_home.home.pop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.base.xxbase.XXPopup;
import com.taldetec.shuntai.tools.BitmapSaveUtils;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

import user.UserManager;

import com.permissionx.guolindev.PermissionX;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;

public class HomeKefuPop extends BaseXPopup {

    private ImageView qrCodeImage;
    private TextView nameText;
    private TextView phoneText;
    private ImageView phoneCallButton;
    private TextView okButton;
    private ImageView clearButton;
    private FrameLayout bitmapContainer;
    private RelativeLayout layoutRoot;

    public HomeKefuPop(Context context) {
        super(context, TYPE_CENTER);
    }

    @Override
    protected void initListener() {
        super.initListener();

        phoneCallButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed. The mobile number wins over the telephone
                // number when both are set, which matches the number initView shows.
                if (!TextUtils.isEmpty(UserManager.getInstance().manager_user.mobile)) {
                    Uri number = Uri.parse("tel:" + UserManager.getInstance().manager_user.mobile);
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                    getContext().startActivity(callIntent);
                } else if (!TextUtils.isEmpty(UserManager.getInstance().manager_user.telephone)) {
                    Uri number = Uri.parse("tel:" + UserManager.getInstance().manager_user.telephone);
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                    getContext().startActivity(callIntent);
                } else {
                    ErrorReporter.reportMessage("暂无专属客服");
                }
            }
        });

        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // dismiss runs before saveQrCode. The save path still uses getContext and
                // bitmapContainer after this, and requestPermissionAndSave calls dismiss again
                // after a successful save.
                dismiss();
                saveQrCode();
            }
        });

        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        okButton = (TextView) findViewById(R.id.view_kf_ok);
        clearButton = (ImageView) findViewById(R.id.view_kf_clear);

        bitmapContainer = (FrameLayout) findViewById(R.id.view_kf_bitmap);

        qrCodeImage = (ImageView) findViewById(R.id.view_kf_code);
        nameText = (TextView) findViewById(R.id.view_kf_name);
        phoneText = (TextView) findViewById(R.id.view_kf_phone);
        phoneCallButton = (ImageView) findViewById(R.id.view_kf_phone_ok);

        layoutRoot = (RelativeLayout) findViewById(R.id.view_kf_lyout);


        // The user fields below are only written when non-empty, so a blank name, number or QR
        // code leaves whatever the layout itself holds in place rather than clearing it.
        setWidthRatio(layoutRoot, 0.75);


        if (!TextUtils.isEmpty(UserManager.getInstance().manager_user.username)) {
            nameText.setText(UserManager.getInstance().manager_user.username);
        }
        if (!TextUtils.isEmpty(UserManager.getInstance().manager_user.mobile)) {
            phoneText.setText(UserManager.getInstance().manager_user.mobile);
        } else {
            if (!TextUtils.isEmpty(UserManager.getInstance().manager_user.telephone)) {
                phoneText.setText(UserManager.getInstance().manager_user.telephone);
            }
        }
        if (!TextUtils.isEmpty(UserManager.getInstance().manager_user.qr_code)) {
            ImageLoader.loadWithFallback(qrCodeImage, UserManager.getInstance().manager_user.qr_code);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_home_kefu;
    }

    public void saveQrCode() {
        // Only the read permission decides whether to skip the explanation popup.
        // requestPermissionAndSave still asks for both read and write.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

        if (CommonUtils.arePermissionsGranted(getContext(), permissions)) {
            requestPermissionAndSave();
        } else {
            // When the read permission is missing, the user sees this popup first, and the
            // permission request starts only from the click listener passed to it.
            XXPopup confirmPopup = new XXPopup(getContext(), "保存到相册\n需要使用存储权限进行操作", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestPermissionAndSave();
                }
            });
            confirmPopup.showPopupWindow();
        }
    }


    private void requestPermissionAndSave() {
        // PermissionX.init takes a FragmentActivity, so the popup must be created with a
        // FragmentActivity context or this cast throws ClassCastException.
        PermissionX.init((FragmentActivity) getContext())
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallback() {
            @Override
            public void onExplainReason(ExplainScope scope, List<String> list) {
                // When PermissionX has permissions that need explaining, this shows its reason
                // dialog listing them, with agree and cancel buttons, before asking again.
                scope.showRequestReasonDialog(list, "需要您同意以下权限才能正常使用该功能", "同意", "取消");
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                if (allGranted) {
                    try {
                        // Snapshots bitmapContainer, which is the card as it is drawn, including
                        // the QR code. Any failure is printed and reported, and nothing is saved.
                        Bitmap bitmap = CommonUtils.viewToBitmap(bitmapContainer);
                        BitmapSaveUtils.saveToGallery(getContext(), bitmap);
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorReporter.reportMessage("保存失败");
                    }
                } else {
                    // allGranted is false if either of the two permissions is denied, so a single
                    // denial reports a message and saves nothing.
                    ErrorReporter.reportMessage("缺少相关权限");
                }
            }
        });
    }
}
