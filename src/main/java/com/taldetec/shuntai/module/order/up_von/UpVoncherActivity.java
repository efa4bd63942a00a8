/*
 * Lets the user attach payment voucher pictures to an order and submit them with a remark. start()
 * passes the order id and whether a voucher already exists. When one exists, its remarks and
 * pictures are fetched and shown. Each picked image is copied to a cache file and uploaded, and
 * every URL that comes back is added to the pictures list and to the row of thumbnails. Submitting
 * sends the whole list, the order id and the trimmed remark, and the screen closes on code 200.
 */
package com.taldetec.shuntai.module.order.up_von;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.mod_bean.PayImg;
import com.taldetec.shuntai.tools.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiRequests;
import dialog.DialogUtils;
import logging.ErrorLogger;
import request.RequestCallback;

/**
 * Uploads the payment voucher of an order: pictures picked from the device are uploaded one by
 * one, then sent with the remarks as the order's voucher. An order whose voucher was uploaded
 * shows it first.
 */
public class UpVoncherActivity extends BaseXActivity {
    /**
     * Request code that ties the picker's result in onActivityResult to the add button.
     */
    private static final int PICK_IMAGE = 31;
    /** The upload category of payment vouchers. */
    private static final int VOUCHER_PICTURE = 5;

    private boolean uploaded;
    private String orderId;
    /**
     * Picture URLs in the order they were added, both from the fetched voucher and from each
     * upload; submit sends this list as it stands, and nothing here removes an entry.
     */
    private final List<String> pictures = new ArrayList<>();
    private LinearLayout pictureRow;
    private EditText remarkEdit;

    public static void start(Context context, boolean payImgFlag, String orderId) {
        context.startActivity(new Intent(context, UpVoncherActivity.class)
                .putExtra("payImgFlag", payImgFlag).putExtra("orderId", orderId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_up_voucher;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        uploaded = getIntent().getBooleanExtra("payImgFlag", false);
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void initView() {
        pictureRow = findViewById(R.id.voucher_imgs);
        remarkEdit = findViewById(R.id.voucher_remark);
        // Submit starts disabled and only addPicture enables it, so it cannot be pressed while the
        // list is empty.
        findViewById(R.id.voucher_submit).setEnabled(false);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.voucher_add).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        findViewById(R.id.voucher_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        // Only an order flagged as having a voucher fetches it; otherwise the screen starts empty.
        if (!uploaded) return;
        ApiRequests.requestPayImg(orderId).submit(new RequestCallback<ResponseData<PayImg>>() {
            @Override
            public void onSuccess(ResponseData<PayImg> data) {
                // Unless the code is 200 and there is content, the screen stays empty and no
                // message is shown.
                if (data.getCode() == 200 && data.getContent() != null) {
                    remarkEdit.setText(data.getContent().remarks);
                    for (String url : data.getContent().img_url) {
                        addPicture(url);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result without a content Uri.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // The picked content Uri is copied into a cache file because the upload call takes a File;
        // the millisecond time keeps the names apart, and REPLACE_EXISTING overwrites any clash.
        File file = new File(getCacheDir(), "voucher_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            ErrorLogger.log(e);
            // A failed copy is only logged: no upload starts, and the loading indicator has not
            // been shown yet.
            return;
        }
        showLoading();
        ApiRequests.requestUploadPicture(file, VOUCHER_PICTURE).submit(new RequestCallback<ResponseData<List<String>>>() {
            @Override
            public void onSuccess(ResponseData<List<String>> result) {
                hideLoading();
                if (result.getCode() == 200) {
                    // Every returned URL becomes a thumbnail and a list entry, so one upload can
                    // add more than one picture.
                    for (String url : result.getContent()) {
                        addPicture(url);
                    }
                } else {
                    DialogUtils.showToast(UpVoncherActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(ERR err) {
                hideLoading();
                DialogUtils.showToast(UpVoncherActivity.this, err.msg);
            }
        });
    }

    private void addPicture(String url) {
        pictures.add(url);
        ImageView image = new ImageView(this);
        image.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
        ImageLoader.loadDefault(image, url);
        pictureRow.addView(image);
        findViewById(R.id.voucher_submit).setEnabled(true);
    }

    private void submit() {
        showLoading();
        // The remark is trimmed, so a remark of only spaces is sent as empty.
        ApiRequests.requestUploadPayImg(pictures, orderId, remarkEdit.getText().toString().trim())
                .submit(new RequestCallback<ResponseData<String>>() {
                    @Override
                    public void onSuccess(ResponseData<String> result) {
                        hideLoading();
                        if (result.getCode() == 200) {
                            // Closes only on code 200; other codes and errors show a toast and
                            // keep the screen open for another try.
                            finish();
                        } else {
                            DialogUtils.showToast(UpVoncherActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                        hideLoading();
                        DialogUtils.showToast(UpVoncherActivity.this, err.msg);
                    }
                });
    }
}
