/*
 * Collects a licence name, number, validity date and picture, and posts them as JSON. The date
 * comes from a date picker. The picture comes from a gallery pick that needs the storage
 * permission; it is uploaded at once, and the uploaded address is kept in imageUrl. submit
 * requires the name and that address, shows loading and posts the licence; on code 200 it calls
 * MallRepository.getHomePage, opens MainActivity and closes itself, and other codes report the
 * server message. The upload's loading is hidden when its listener reports mark 19, and the post's
 * loading is hidden in onFinish.
 */
package com.taldetec.shuntai.main.page_min.qual;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.permissionx.guolindev.PermissionX;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.user_bean.LicenceBean;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.GlideImageLoader;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.KeyboardUtils;
import com.taldetec.shuntai.tools.OnDataListener;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.net.ApiRequests;
import app.net.MallRepository;
import convert.BeanConverter;
import dialog.DialogUtils;
import http.ApiCallback;
import http.HttpResponse;
import http.RequestParams;
import model.ApiResult;
import pickerlistener.DateSelectListener;
import pickerview.DatePickerBuilder;

/**
 * Adds a qualification of the user after registering: its name, licence number, validity and a
 * picture, uploaded as soon as it is picked. Once saved the user info is fetched again and the
 * home screen opens.
 */
public class QualAddActivity extends BaseXActivity {
    private EditText nameEdit, valueEdit;
    private TextView timeText;
    private ImageView image;
    /**
     * Starts empty and is set only by a mark 20 upload result, so submit rejects the form until an
     * upload succeeds.
     */
    private String imageUrl = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, QualAddActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qual_add;
    }

    @Override
    protected void initView() {
        setTitleBarVisible(true);
        nameEdit = findViewById(R.id.qual_add_name);
        valueEdit = findViewById(R.id.qual_add_no);
        timeText = findViewById(R.id.qual_add_time);
        image = findViewById(R.id.qual_add_img);
        // Loaded once now with the still-empty address, and again after each upload.
        ImageLoader.loadQualification(image, imageUrl);
    }

    @Override
    protected void initListener() {
        timeText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(QualAddActivity.this);
                // The picker starts at the current date, and the chosen date is written back into
                // the validity field.
                new DatePickerBuilder(QualAddActivity.this, new DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date, View v) {
                        // Only year, month and day are kept, formatted as yyyy-MM-dd in the
                        // device's default locale.
                        timeText.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                    }
                }).setDate(Calendar.getInstance()).setType(new boolean[]{true, true, true, false, false, false})
                        .build().show();
            }
        });
        image.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The gallery opens only when every requested permission is granted; a denial does
                // nothing.
                PermissionX.init(QualAddActivity.this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request((allGranted, granted, denied) -> {
                            if (allGranted) {
                                pickImage();
                            }
                        });
            }
        });
        findViewById(R.id.qual_add_ok).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                submit();
            }
        });
    }

    private void pickImage() {
        // At most one image can be picked, and the camera entry is hidden.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setMaxSelectNum(1).setSelectionMode(1)
                .isDisplayCamera(false).setImageEngine(GlideImageLoader.getInstance())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty result is ignored; otherwise the first pick's available path is
                        // uploaded.
                        if (!CollectionUtils.isEmpty(result)) {
                            upload(result.get(0).getAvailablePath());
                        }
                    }

                    // Cancelling leaves the current picture and address as they are.
                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void upload(String path) {
        // Hidden again when the upload listener reports mark 19.
        showLoading();
        RequestParams params = new RequestParams();
        params.put("type", 4);
        params.put("image[]", new File(path));
        MallRepository.getInstance().uploadPicture(params, new OnDataListener() {
            @Override
            public void onDataChange(int mark, Object... arg) {
                if (mark == 19) {
                    hideLoading();
                } else if (mark == 20) {
                    // The address from mark 20 replaces any earlier one and is shown at once.
                    imageUrl = (String) arg[0];
                    ImageLoader.loadQualification(image, imageUrl);
                }
            }
        });
    }

    /** The name and the uploaded picture are required. */
    private void submit() {
        LicenceBean licence = new LicenceBean();
        // Trimming makes a name of spaces alone count as empty; the number and the date may stay
        // empty.
        licence.name = nameEdit.getText().toString().trim();
        licence.value = valueEdit.getText().toString().trim();
        licence.licenceTime = timeText.getText().toString().trim();
        licence.img = imageUrl;
        if (TextUtils.isEmpty(licence.name) || TextUtils.isEmpty(licence.img)) {
            // The name is checked first, so when both are missing only the name prompt shows.
            DialogUtils.show(this, TextUtils.isEmpty(licence.name) ? "请输入资质名称" : "请上传资质图片");
            return;
        }
        showLoading();
        // The whole LicenceBean is serialised as the JSON body.
        ApiRequests.postJson(BeanConverter.toJson(licence), "https://mall.example//api/user/qualification/add",
                new ApiCallback<ApiResult<Object>>(MyApp.getInstance()) {
                    @Override
                    public void onSuccess(HttpResponse<ApiResult<Object>> response) {
                        if (response.body().code == 200) {
                            // getHomePage is called with no listener, so its result is not waited
                            // for before MainActivity opens.
                            MallRepository.getInstance().getHomePage(null);
                            // Opens MainActivity with 0, and then finish removes this form.
                            MainActivity.start(QualAddActivity.this, 0);
                            finish();
                        } else {
                            // On a non-200 code the form stays open with its input.
                            ErrorReporter.reportMessage(response.body().message);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Hides the loading shown before the post.
                        hideLoading();
                    }
                });
    }
}
