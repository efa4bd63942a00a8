/*
 * Lets the user send feedback with a chosen type, a phone number, text and up to three images.
 * images backs the grid through PropImageAdapter and holds the picked photos plus an add-button
 * entry, XImgsBean(true), while fewer than three are chosen. Picking, clearing and the pick limit
 * all keep that layout. Submitting checks the fields in order and uploads any image files first.
 * The returned list is put into the post, which is then sent as JSON. Picking images first
 * requests storage permission, then opens the gallery picker with compression, and adds the
 * results to images.
 */
package com.taldetec.shuntai.main.page_min.feed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.base.xxbase.XXPopup;
import com.taldetec.shuntai.bean.common.FeedPost;
import com.taldetec.shuntai.bean.min_bean.XImgsBean;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.GlideImageLoader;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.ui.activits.pop.XXListPopup;
import com.luck.picture.lib.entity.LocalMedia;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

import http.ApiCallback;
import convert.BeanConverter;

import dialog.DialogUtils;

import http.HttpResponse;
import http.RequestParams;

import app.image.PropImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.ApiResult;

import com.permissionx.guolindev.PermissionX;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;

import com.luck.picture.lib.basic.PictureSelector;

import com.luck.picture.lib.config.SelectMimeType;

import com.luck.picture.lib.engine.CompressFileEngine;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import app.adapter.QuickAdapter;

import app.net.ApiRequests;

public class NewFeedbackActivity extends BaseXActivity implements OnViewChangeListener {

    private LinearLayout typeLayout;
    private TextView typeText;
    private EditText phoneEdit;
    private EditText contentEdit;
    private TextView submitButton;
    private RecyclerView recyclerView;

    private PropImageAdapter adapter;
    /**
     * Grid data shared by reference with adapter: picked images first, the add-button entry last
     * while there is room. It is edited in place and the adapter is notified afterwards.
     */
    private List<XImgsBean> images;
    /**
     * -1 means no type has been picked; validateAndSubmit refuses to send until onViewChange sets it.
     */
    private int selectedType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        typeLayout = findViewById(R.id.ll_btn_type);
        typeText = findViewById(R.id.tv_btn_text);
        phoneEdit = findViewById(R.id.et_phone);
        contentEdit = findViewById(R.id.et_content);
        submitButton = findViewById(R.id.tv_btn_submit);
        recyclerView = findViewById(R.id.recycler);
        // adapter is created in initData, so this relies on initData having run before initView.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setNestedScrollingEnabled(false);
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

        adapter.setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View v, int position) {
                switch (v.getId()) {
                    case R.id.re_prop_add:
                        checkPermissionAndPick();
                        break;
                    case R.id.re_prop_clear: {
                        // put the add button back if it is missing and there is room
                        boolean flag = true;
                        for (int j = 0; j < images.size(); j++) {
                            if (images.get(j).type) {
                                flag = false;
                            }
                        }
                        // Appending before removing keeps position pointing at the same item,
                        // since the add entry goes to the end. E.g. with [A, B, C], clearing B
                        // finds no add entry and the size is 3, so the list becomes [A, B, C, +];
                        // removing index 1 then gives [A, C, +].
                        if (images.size() <= 3 && flag) {
                            images.add(new XImgsBean(true));
                        }
                        images.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });

        typeLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                XXListPopup xxListPopup = new XXListPopup(NewFeedbackActivity.this);
                xxListPopup.setOnViewChangeListener(NewFeedbackActivity.this);
                // The chosen label and its int value come back through onViewChange with code 12121.
                xxListPopup.setItems("商品相关", "物流状况", "客户服务", "优惠活动", "功能异常", "产品建议", "其他");
                xxListPopup.show();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("我要反馈");
        // Starts with only the add-button entry, so images.size() - 1 is the number of picked
        // photos, which pickImages relies on.
        images = new ArrayList<>();
        XImgsBean bean = new XImgsBean(true);
        images.add(bean);
        adapter = new PropImageAdapter(images);
    }

    private void validateAndSubmit() {
        // Checks run in the order type, phone, content. The first failure shows its message and
        // returns, so nothing is sent until all three are present.
        FeedPost post = new FeedPost();
        post.type = selectedType;
        if (post.type < 0) {
            DialogUtils.show(this, "请选择反馈类型");
            return;
        }
        post.mobile = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(post.mobile)) {
            DialogUtils.show(this, "请输入手机号");
            return;
        }
        post.content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(post.content)) {
            DialogUtils.show(this, "请输入反馈内容");
            return;
        }
        List<File> files = new ArrayList<>();
        // Entries without an imgPath are skipped, so only real paths become upload files.
        for (int i = 0; i < images.size(); i++) {
            if (!TextUtils.isEmpty(images.get(i).imgPath)) {
                File file = new File(images.get(i).imgPath);
                files.add(file);
            }
        }
        // With no files the upload step is skipped and an empty picture list is sent. Otherwise
        // uploadImages sends the post once it has the picture strings.
        if (CollectionUtils.isEmpty(files)) {
            post.picture = new ArrayList<>();
            submitFeedback(post);
        } else {
            uploadImages(post, files);
        }
    }

    private void submitFeedback(FeedPost post) {
        // On success a popup confirms, and clicking it finishes the activity. onFinish hides the
        // loading shown in uploadImages, which covers the chained path as well.
        ApiRequests.postJson(BeanConverter.toJson(post), "https://api.shop.example//api/user/info/addFeedback", new ApiCallback<ApiResult<String>>(MyApp.getInstance()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<String>> response) {
                new XXPopup(NewFeedbackActivity.this, "反馈发送成功", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void uploadImages(FeedPost post, List<File> imgs) {
        // Loading is shown only here and covers both the upload and the submit that follows. It is
        // hidden by this callback's onError or by submitFeedback's onFinish.
        showLoading();
        RequestParams params = new RequestParams();
        params.put("type", 3);
        params.putFileParams("image[]", imgs);
        ApiRequests.postWithParams(params, "https://api.shop.example//api/common/uploadPicture", new ApiCallback<ApiResult<List<String>>>(MyApp.getInstance()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<List<String>>> response) {
                // The upload's returned strings become post.picture before the feedback itself is
                // posted, so the two requests always run in this order.
                post.picture = response.body().content;
                submitFeedback(post);
            }

            @Override
            public void onError(HttpResponse<ApiResult<List<String>>> response) {
                super.onError(response);
                hideLoading();
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, NewFeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onViewChange(int code, Object... obj) {
        // 12121: a feedback type was picked in the type popup
        if (code == 12121) {
            // obj[0] is the label shown in the type field and obj[1] the int value stored in
            // selectedType, which makes validateAndSubmit accept the type.
            typeText.setText((String) obj[0]);
            selectedType = (int) obj[1];
        }
    }

    /**
     * Both branches of checkPermissionAndPick end here. The gallery opens only when every
     * requested permission is granted; otherwise a message is reported.
     */
    private void requestStoragePermission() {
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(com.permissionx.guolindev.request.ExplainScope chain, List<String> deniedList) {
                        chain.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用该功能", "同意", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            pickImages();
                        } else {
                            ErrorReporter.reportMessage("缺少相关权限");
                        }
                    }
                });
    }

    /**
     * The selection limit assumes images holds one add-button entry: with [A, +] it is 3 - (2 - 1)
     * = 2, and with only [+] it is 3.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void pickImages() {
        // 跳转图册
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(1)
                .setMaxSelectNum(3 - (images.size() - 1))
                .setMinSelectNum(1)
                .setImageSpanCount(3)
                .isDisplayCamera(false)
                .setImageEngine(GlideImageLoader.getInstance())
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener callback) {
                        // Luban compresses each picked source, leaving files under 100 KB as they
                        // are. Each result is returned to the picker under its key s.
                        Luban.with(context)
                                .load(source)
                                .ignoreBy(100)
                                .setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(String s, File file) {
                                        if (callback != null) {
                                            callback.onCallback(s, file.getAbsolutePath());
                                        }
                                    }

                                    @Override
                                    public void onError(String s, Throwable e) {
                                        if (callback != null) {
                                            // On failure the key is reported with a null path, so
                                            // the picker still gets one answer for that source.
                                            callback.onCallback(s, null);
                                        }
                                    }
                                }).launch();
                    }
                }).forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        //选中结果回调
                        for (int i = 0; i < result.size(); i++) {
                            String path = result.get(i).getAvailablePath();
                            // Each result is inserted at index 0, so new picks go before older
                            // photos, in reverse order of the result list, and the add-button
                            // entry stays last.
                            images.add(0, new XImgsBean(path));
                        }
                        // Four entries means three photos plus the add entry, so the last one, the
                        // add entry, is dropped. E.g. [A, +] plus B and C becomes [C, B, A, +],
                        // then [C, B, A].
                        if (images.size() >= 4) {
                            images.remove(images.size() - 1);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                        //取消
                        ErrorReporter.reportMessage("取消选择");
                    }
                });
    }

    public void checkPermissionAndPick() {
        // Without storage permission, a popup explains why and requests only once the user
        // confirms. With permission the request still runs, and its callback reaches pickImages.
        if (!CommonUtils.arePermissionsGranted(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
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
}
