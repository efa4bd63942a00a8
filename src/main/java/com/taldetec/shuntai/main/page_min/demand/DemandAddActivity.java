/*
 * Form screen for posting a purchase request. It collects name, manufacturer, specification,
 * expiry date, quantity, price, an optional note and up to three pictures. Pictures come from a
 * gallery picker behind a storage-permission check and are compressed. They are kept in imageList,
 * which ends with an add-slot entry while fewer than three are picked. On submit, fields are
 * validated in order, any pictures are uploaded first, and the returned strings go into the post
 * sent as JSON. A success popup then closes the screen.
 */
package com.taldetec.shuntai.main.page_min.demand;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.QuickAdapter;
import app.image.PropImageAdapter;
import app.net.ApiRequests;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.base.xxbase.XXPopup;
import com.taldetec.shuntai.bean.min_bean.DemanPost;
import com.taldetec.shuntai.bean.min_bean.XImgsBean;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.GlideImageLoader;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.luck.picture.lib.entity.LocalMedia;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

import com.permissionx.guolindev.request.ExplainScope;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import http.HttpResponse;
import http.RequestParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.permissionx.guolindev.PermissionX;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;

import model.ApiResult;

import http.ApiCallback;
import convert.BeanConverter;

import dialog.DialogUtils;

import com.taldetec.shuntai.tools.KeyboardUtils;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import pickerlistener.DateSelectListener;
import pickerview.DatePickerBuilder;

/**
 * 求购 添加
 */
public class DemandAddActivity extends BaseXActivity {

    private EditText nameEdit;
    private EditText companyEdit;
    private EditText modelEdit;
    private EditText numEdit;
    private EditText priceEdit;
    private EditText markEdit;

    private TextView timeText;

    private TextView submitButton;

    private RecyclerView imageRecycler;
    private PropImageAdapter imageAdapter;

    /**
     * Grid model: picked images sit in front, newest first, followed by one XImgsBean(true) entry
     * while there are fewer than three images. The clear handler and the selection limit both
     * depend on that layout.
     */
    private List<XImgsBean> imageList;

    /**
     * Requests read-storage access through PermissionX and shows a rationale dialog for denied
     * permissions. The gallery opens only when every permission is granted; otherwise
     * ErrorReporter is called.
     */
    private void requestStoragePermission() {
        PermissionX.init(this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE).onExplainRequestReason(new ExplainReasonCallback() {
            @Override
            public void onExplainReason(ExplainScope chain, List<String> deniedPermissions) {
                chain.showRequestReasonDialog(deniedPermissions, "需要您同意以下权限才能正常使用该功能", "", "");
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean all, List<String> success, List<String> denied) {
                if (all) {
                    pickImages();
                } else {
                    ErrorReporter.reportMessage("");
                }
            }
        });
    }


    @SuppressLint("SourceLockedOrientationActivity")
    public void pickImages() {
        // The selection limit leaves the trailing entry out of the count. With only that entry the
        // size is 1, giving 3 - 0 = 3 picks; with two images plus that entry it gives 3 - 2 = 1.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setSelectionMode(1).setMaxSelectNum(3 - (imageList.size() - 1)).setMinSelectNum(1).setImageSpanCount(3).setImageEngine(GlideImageLoader.getInstance()).setCompressEngine(new CompressFileEngine() {
            @Override
            public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener callback) {
                // Luban leaves files under 100 KB as they are and compresses the rest. Each result
                // is handed back to the picker keyed by its source.
                Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        if (callback != null) {
                            callback.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        if (callback != null) {
                            // On failure the picker gets a null compressed path for that source.
                            callback.onCallback(source, null);
                        }
                    }
                }).launch();
            }
        }).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                for (int j = 0; j < result.size(); j++) {
                    String imagePath = result.get(j).getAvailablePath();
                    XImgsBean imgsBean = new XImgsBean(imagePath);
                    // Inserting at index 0 keeps the trailing entry last and puts the newest picks
                    // first.
                    imageList.add(0, imgsBean);
                }

                // Four entries means three images plus the trailing entry, so the last one is
                // dropped. For example, one image, the trailing entry and two new picks make 4,
                // which becomes three images.
                if (imageList.size() >= 4) {
                    imageList.remove(imageList.size() - 1);
                }
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
                ErrorReporter.reportMessage("");
            }
        });
    }

    /**
     * If storage access is not yet granted, an explanation popup comes first and its button starts
     * the request. Otherwise the request runs right away and, with everything granted, goes
     * straight on to the picker.
     */
    public void checkStoragePermission() {
        if (!CommonUtils.arePermissionsGranted(this, new String[]{Manifest.permission
                .READ_EXTERNAL_STORAGE})) {
            new XXPopup(this, "即将使用相册\n需要使用存储权限进行操作", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestStoragePermission();
                }
            }).show();
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Checks the fields in form order and stops at the first problem with a dialog. The note and
     * the pictures are optional.
     */
    private void validateAndSubmit() {
        DemanPost post = new DemanPost();
        post.name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(post.name)) {
            DialogUtils.show(this, "");
            return;
        }

        post.manufacturer = companyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(post.manufacturer)) {
            DialogUtils.show(this, "");
            return;
        }

        post.specification = modelEdit.getText().toString().trim();
        if (TextUtils.isEmpty(post.specification)) {
            DialogUtils.show(this, "");
            return;
        }

        post.expirationTime = timeText.getText().toString().trim();
        if (TextUtils.isEmpty(post.expirationTime)) {
            DialogUtils.show(this, "");
            return;
        }

        if (TextUtils.isEmpty(numEdit.getText().toString().trim())) {
            DialogUtils.show(this, "");
            return;
        }
        try {
            // Text that is not a whole number, or that overflows int, falls back to 0. The check
            // below then rejects it, along with 0 and negative values.
            post.quantity = Integer.parseInt(numEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            post.quantity = 0;
        }
        if (post.quantity < 1) {
            DialogUtils.show(this, "");
            return;
        }

        if (TextUtils.isEmpty(priceEdit.getText().toString().trim())) {
            DialogUtils.show(this, "");
            return;
        }
        try {
            // Unparsable text becomes 0, so it is rejected together with any zero or negative
            // price.
            post.price = Double.parseDouble(priceEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            post.price = 0;
        }
        if (post.price <= 0) {
            DialogUtils.show(this, "");
            return;
        }

        post.leaveMessage = markEdit.getText().toString().trim();

        List<File> files = new ArrayList<>();
        // Only entries with a non-empty imgPath become files for upload.
        for (int i = 0; i < imageList.size(); i++) {
            if (!TextUtils.isEmpty(imageList.get(i).imgPath)) {
                files.add(new File(imageList.get(i).imgPath));
            }
        }
        // Without files, the post goes straight to the server with an empty picture list.
        // Otherwise submission waits until the upload succeeds.
        if (CollectionUtils.isEmpty(files)) {
            post.picture = new ArrayList<>();
            submitProposal(post);
        } else {
            uploadPictures(post, files);
        }
    }

    /**
     * Shows the loading state and uploads all files in one request under the image[] key with type
     * 1. On success it stores the returned strings as the post's pictures and then submits.
     * Loading is hidden here on error, or by submitProposal's onFinish after a successful upload.
     */
    private void uploadPictures(final DemanPost post, List<File> files) {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("type", 1, new boolean[0]);
        params.putFileParams("image[]", files);
        ApiRequests.postWithParams(params, "https://app.example//api/common/uploadPicture", new ApiCallback<ApiResult<List<String>>>
                (MyApp.getInstance()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<List<String>>> response) {
                post.picture = response.body().content;
                submitProposal(post);
            }

            @Override
            public void onError(HttpResponse<ApiResult<List<String>>> response) {
                super.onError(response);
                hideLoading();
            }
        });
    }

    private void submitProposal(DemanPost post) {
        String jsonBody = BeanConverter.toJson(post);

        ApiRequests.postJson(jsonBody, "https://app.example//api/user/info/addProposal", new ApiCallback<ApiResult<String>>(MyApp.getInstance()) {

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<String>> response) {
                // Closing the success popup finishes the screen and returns to the caller.
                new XXPopup(DemandAddActivity.this, "求购信息发布成功", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
            }
        });
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DemandAddActivity.class);
        // Started for a result with request code 22.
        activity.startActivityForResult(intent, 22);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("");
        imageList = new ArrayList<>();
        imageList.add(new XImgsBean(true));
        imageAdapter = new PropImageAdapter(imageList);
    }

    @Override
    protected void initListener() {
        super.initListener();
        submitButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                validateAndSubmit();
            }
        });
        timeText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                KeyboardUtils.hideKeyboard(DemandAddActivity.this);
                new DatePickerBuilder(DemandAddActivity.this, new DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date, View v) {
                        // The picker shows only year, month and day, which matches this date-only
                        // format.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        timeText.setText(format.format(date));
                    }
                }).setDate(Calendar.getInstance()).setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "").isDialog(false)
                        .setCancelable(false).build().show();
            }
        });
        imageAdapter.setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.re_prop_clear:
                        // isCache stays true only when no entry has type set, which is the case
                        // when three images fill the grid.
                        boolean isCache = true;
                        for (int i = 0; i < imageList.size(); i++) {
                            if (imageList.get(i).type) {
                                isCache = false;
                            }
                        }
                        // Adds the trailing entry back at the end before removing, so position
                        // still points at the tapped image. For example, three images become two
                        // images plus the trailing entry.
                        if (imageList.size() <= 3 && isCache)
                            imageList.add(new XImgsBean(true));
                        imageList.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.re_prop_add:
                        // Tapping the add entry opens the gallery after the permission check.
                        checkStoragePermission();
                        break;
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        nameEdit = findViewById(R.id.et_name);
        companyEdit = findViewById(R.id.et_company);
        modelEdit = findViewById(R.id.et_model);
        numEdit = findViewById(R.id.et_num);
        priceEdit = findViewById(R.id.et_price);
        markEdit = findViewById(R.id.et_mark);
        timeText = findViewById(R.id.tv_time);
        submitButton = findViewById(R.id.tv_btn_submit);
        imageRecycler = findViewById(R.id.recycler);
        // A three-column grid shows images and the add entry. Nested scrolling is off so the grid
        // scrolls with the page.
        imageRecycler.setAdapter(imageAdapter);
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand_add;
    }
}
