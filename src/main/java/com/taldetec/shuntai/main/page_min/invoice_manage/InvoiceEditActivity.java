/*
 * Lets the user view and edit their invoice details in a form, and save them. initData(Bundle)
 * builds a one-entry image list and its adapter, initView attaches that adapter to the grid, and
 * initData() then fetches the saved record, which showInvoice copies into the form. The state view
 * switches between two modes, 1 and 2, which change which fields are shown and required. A gallery
 * pick is compressed, uploaded, and its returned URL stored in image slot 0. Submit validates the
 * form against the current mode and posts a fresh InvoBean as JSON, reusing the loaded record's
 * id.
 */
package com.taldetec.shuntai.main.page_min.invoice_manage;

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

import com.hezong.live.tools.JSONTools;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.base.xxbase.ActivityStack;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.base.xxbase.XXDialogPop;
import com.taldetec.shuntai.base.xxbase.XXPopup;
import com.taldetec.shuntai.bean.invo_bean.InvoBean;
import com.taldetec.shuntai.bean.min_bean.XImgsBean;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.main.page_min.invoice_manage.view.InvoStateView;
import com.taldetec.shuntai.main_ywy.YwyActivity;
import com.taldetec.shuntai.module.goods.pop.ImageFdPop;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.GlideImageLoader;
import com.taldetec.shuntai.tools.OnDataListener;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.luck.picture.lib.entity.LocalMedia;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

import app.net.ApiRequests;
import app.net.MallRepository;
import app.image.PropImageAdapter;
import user.UserManager;

import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import http.RequestParams;
import http.HttpResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.permissionx.guolindev.PermissionX;

import com.permissionx.guolindev.callback.RequestCallback;

import app.adapter.QuickAdapter;

import model.ApiResult;

import http.ApiCallback;

import com.luck.picture.lib.basic.PictureSelector;

import com.luck.picture.lib.config.SelectMimeType;

import com.luck.picture.lib.engine.CompressFileEngine;

/**
 * 发票编辑页面
 */
public class InvoiceEditActivity extends BaseXActivity {
    /**
     * Holds the current mode; submitInvoice reads it for validation and for the saved type, and
     * its change listener drives updateStateViews.
     */
    private InvoStateView stateView;
    private EditText titleEdit, taxNumberEdit, bankNameEdit, bankAccountEdit, addressEdit, phoneEdit, remarksEdit;
    private RecyclerView imgsRecycler;
    private TextView bankNameHint, bankAccountHint, addressHint, phoneHint;
    private LinearLayout imgLayout,foldLayout;
    private TextView foldToggle,submitButton;


    /**
     * Image list that holds one XImgsBean; slot 0 is where uploads and loaded records write the
     * URL and where submitInvoice reads it back.
     */
    private List<XImgsBean> imgList;
    private PropImageAdapter adapter;

    /**
     * Starts as a blank bean from initData(Bundle) and is replaced by showInvoice with the fetched
     * record; submit takes only its id from here, while the state listener writes the chosen type
     * into it.
     */
    private InvoBean invoice;
    /**
     * Keeps the last upload URL; submitInvoice reads the image from imgList, not from this field.
     */
    private String uploadedUrl = "";

    /**
     * Mode 1 hides the image section and the markers beside the bank, account, address and phone
     * fields, then collapses the optional area and leaves the toggle usable. Mode 2 shows them,
     * forces the area open and hides the toggle, so fields that mode 2 requires cannot be folded
     * away. Any other value changes no views.
     */
    private void updateStateViews(int state) {
        switch (state) {
            case 1:
                imgLayout.setVisibility(View.GONE);
                bankNameHint.setVisibility(View.GONE);
                bankAccountHint.setVisibility(View.GONE);
                addressHint.setVisibility(View.GONE);
                phoneHint.setVisibility(View.GONE);
                foldToggle.setVisibility(View.VISIBLE); // 允许展开/收起
                setFoldVisible(false); // 默认隐藏非必填
                break;
            case 2:
                imgLayout.setVisibility(View.VISIBLE);
                bankNameHint.setVisibility(View.VISIBLE);
                bankAccountHint.setVisibility(View.VISIBLE);
                addressHint.setVisibility(View.VISIBLE);
                phoneHint.setVisibility(View.VISIBLE);
                foldToggle.setVisibility(View.GONE); // 不允许收起折叠区
                setFoldVisible(true); // 显示非必填区域
                break;
        }
    }

    /**
     * Keeps the toggle label in step with the area; the toggle handler reads foldLayout's
     * visibility to pick the next state, so the two must be changed together here.
     */
    private void setFoldVisible(boolean visible) {
        foldLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        foldToggle.setText(visible  ? "收起非必填信息" : "展开非必填信息");
    }

    /**
     * Starts the page with a bare intent and no extras; all content comes from loadInvoice.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, InvoiceEditActivity.class));
    }

    /**
     * Requests read access to external storage through PermissionX, which shows the rationale
     * dialog when it is needed. pickImage runs only when every requested permission is granted;
     * otherwise a message is reported and nothing opens.
     */
    private void requestStoragePermission() {
        PermissionX.init(this)
                .permissions("android.permission.READ_EXTERNAL_STORAGE")
                .onExplainRequestReason((scope, list) -> {
                    scope.showRequestReasonDialog(list, "需要您同意以下权限才能正常使用该功能", "同意", "取消");
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            pickImage();
                        } else {
                            ErrorReporter.reportMessage("缺少相关权限");
                        }
                    }
                });
    }

    /**
     * Posts the file under the key image[] with type 2. The listener hides the loading indicator
     * only on mark 19, and on mark 20 it takes the uploaded URL from arg[0].
     */
    private void uploadImage(String path) {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(2), new boolean[0]);
        params.put("image[]", new File(path));
        MallRepository.getInstance().uploadPicture(params, new OnDataListener() {
            @Override
            public void onDataChange(int mark, Object... arg) {
                switch (mark) {
                    case 19:
                        hideLoading();
                        break;
                    case 20:
                        uploadedUrl = (String) arg[0];
                        // Writes the uploaded URL into slot 0, which submit saves; slot 0 always
                        // exists because initData seeds the list with one entry and the clear
                        // handler re-adds one. type is set false here, the opposite of the flag
                        // passed when the empty slot is created.
                        imgList.get(0).imgPath = uploadedUrl;
                        imgList.get(0).type = false;
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Reads every field first, then validates in a fixed order and stops at the first empty one
     * with its own message. For example, in mode 1 a form with only the title and tax number
     * filled passes, while in mode 2 the same input stops at the bank-name message.
     */
    private void submitInvoice(){
        int currState = stateView.getState();
        String title = titleEdit.getText().toString();
        String taxNumber = taxNumberEdit.getText().toString();
        String bankName = bankNameEdit.getText().toString();
        String bankAccount = bankAccountEdit.getText().toString();
        String address = addressEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String imagePath = !CollectionUtils.isEmpty(imgList)
                ? imgList.get(0).imgPath
                : "";
        // Turns a null path from a fresh slot into an empty string, so the mode-2 image check
        // fails cleanly and img_url is never sent as null.
        imagePath = TextUtils.isEmpty(imagePath) ? "" : imagePath;
        String remarks = remarksEdit.getText().toString();

        /** 必填字段的非空验证 */
        if (TextUtils.isEmpty(title)) {
            ErrorReporter.reportMessage("请输入发票抬头");
            return;
        }
        if (TextUtils.isEmpty(taxNumber)) {
            ErrorReporter.reportMessage("请输入纳税人识别号");
            return;
        }
        if (currState == 2) {
            if (TextUtils.isEmpty(bankName)) {
                ErrorReporter.reportMessage("请输入开户行");
                return;
            }
            if (TextUtils.isEmpty(bankAccount)) {
                ErrorReporter.reportMessage("请输入开户行账号");
                return;
            }
            if (TextUtils.isEmpty(address)) {
                ErrorReporter.reportMessage("请输入地址");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ErrorReporter.reportMessage("请输入电话");
                return;
            }
            if (TextUtils.isEmpty(imagePath)) {
                ErrorReporter.reportMessage("请上传一般纳税人资格证书");
                return;
            }
        }

        // Uses the loaded record's id when it is non-zero and 0 otherwise; a record fetched with
        // id 42 is therefore saved with id 42, and a never-loaded form sends 0.
        int id = invoice == null || invoice.id == 0
                ? 0 : invoice.id;
        // Builds a new bean rather than editing the held record, and takes type from the state
        // view so the saved mode matches the one that was validated.
        InvoBean c = new InvoBean();
        c.id = id;
        c.type = currState;
        c.customer_name = title;
        c.taxpayer_identity_number = taxNumber;
        c.open_bank = bankName;
        c.account_number = bankAccount;
        c.address = address;
        c.phone = phone;
        c.img_url = imagePath;
        c.remarks = remarks;
        saveInvoice(c);
    }


    // ======================================
    // 发票内容相关的 操作 和 请求
    // =====================================

    @SuppressLint({"SourceLockedOrientationActivity"})
    public void pickImage() {
        // Opens the gallery for exactly one image, with no camera tile, in three columns, using
        // Glide to show thumbnails and Luban to compress the picked file.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setSelectionMode(1)
                .setImageSpanCount(3)
                .isDisplayCamera(false)
                .setImageEngine(GlideImageLoader.getInstance())
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> arrayList, OnKeyValueResultCallbackListener callback) {
                        // ignoreBy(100) makes Luban leave files at or below 100 KB uncompressed.
                        Luban.with(context)
                                .load(arrayList)
                                .ignoreBy(100)
                                .setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(String path, File file) {
                                        // Reports the source path paired with the compressed
                                        // file's path, which is how the compress engine result is
                                        // returned to the selector.
                                        if (callback != null) {
                                            callback.onCallback(path, file.getAbsolutePath());
                                        }
                                    }

                                    @Override
                                    public void onError(String path, Throwable e) {
                                        // On failure a null result is still reported for that
                                        // path, so the callback fires for each input even when
                                        // compression fails.
                                        if (callback != null) {
                                            callback.onCallback(path, null);
                                        }
                                    }
                                }).launch();
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first selection is used, matching the single-image limit; its
                        // path is uploaded at once, before anything is saved.
                        if (!CollectionUtils.isEmpty(result)) {
                            LocalMedia localMedia = result.get(0);
                            String path = localMedia.getAvailablePath();
                            /*先上传图片*/
                            uploadImage(path);
                        }
                    }

                    @Override
                    public void onCancel() {
                        ErrorReporter.reportMessage("取消选择");
                    }
                });
    }

    /**
     * Fetches the saved record; mark 18 carries the InvoBean in arg[0] for showInvoice, and mark
     * 19 hides the loading indicator.
     */
    public void loadInvoice() {
        showLoading();
        MallRepository.getInstance().getInvoHttp(new OnDataListener() {
            @Override
            public void onDataChange(int mark, Object... arg) {
                switch (mark) {
                    case 18:
                        InvoBean res = (InvoBean) arg[0];
                        showInvoice(res);
                        break;
                    case 19:
                        hideLoading();
                        break;
                }
            }
        });
    }

    /**
     * Sends the bean as a JSON body. onFinish hides the loading indicator whether the call
     * succeeds or fails. A body code of 200 shows a confirmation dialog whose listener does
     * nothing, so the page stays open; any other code reports the server message.
     */
    public void saveInvoice(InvoBean param) {
        showLoading();
        ApiRequests.postJson(
                JSONTools.toJSON(param),
                "https://app.example//api/user/invoicing",
                new ApiCallback<ApiResult<Object>>(MyApp.getInstance()) {
                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(HttpResponse<ApiResult<Object>> hr) {
                        if (hr.body().code == 200) {
                            XXDialogPop xp = new XXDialogPop(InvoiceEditActivity.this);
                            xp.setMessage("开票信息更新成功", "确定", new OnViewChangeListener() {
                                @Override
                                public void onViewChange(int param, Object... arg) {

                                }
                            }).show();
                        } else {
                            ErrorReporter.reportMessage(hr.body().message);
                        }
                    }

                    @Override
                    public void onError(HttpResponse<ApiResult<Object>> hr) {
                        super.onError(hr);
                        ErrorReporter.reportMessage(hr.body().message);
                    }
                }
        );
    }

    /**
     * Ignores a missing record or one with no customer name, leaving the blank form and the blank
     * invoice bean in place. Otherwise it keeps the record, sets the mode first, then fills every
     * field.
     */
    public void showInvoice(InvoBean invoice) {
        if (invoice == null || TextUtils.isEmpty(invoice.customer_name)) {
            return;
        }
        this.invoice = invoice;
        stateView.setState(invoice.type);
        titleEdit.setText(TextUtils.isEmpty(invoice.customer_name)
                ? UserManager.getInstance().user_info.business_name
                : invoice.customer_name);
        taxNumberEdit.setText(invoice.taxpayer_identity_number);
        bankNameEdit.setText(invoice.open_bank);
        bankAccountEdit.setText(invoice.account_number);
        addressEdit.setText(invoice.address);
        phoneEdit.setText(invoice.phone);
        remarksEdit.setText(invoice.remarks);
        // The image slot is only overwritten when the record has a URL, so an empty URL leaves the
        // add slot as it was.
        if (!TextUtils.isEmpty(invoice.img_url)) {
            imgList.get(0).imgPath = invoice.img_url;
            imgList.get(0).type = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Without storage permission, a popup first explains why the album is needed, and the request
     * starts only when the user taps it. With permission, the request runs at once and goes
     * straight on to pickImage.
     */
    public void choosePhoto() {
        if (!CommonUtils.arePermissionsGranted(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            XXPopup pop = new XXPopup(this, "即将使用相册\n需要使用存储权限进行操作", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestStoragePermission();
                }
            });
            pop.show();
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Runs the default back handling first. If neither MainActivity nor YwyActivity is on the
     * activity stack, it starts MainActivity with arguments 0 and 1, so leaving this page does not
     * leave the app with no main screen; otherwise it finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        boolean hasMain = ActivityStack.getInstance().contains(MainActivity.class);
        boolean hasYwy = ActivityStack.getInstance().contains(YwyActivity.class);
        if (!hasMain && !hasYwy) {
            MainActivity.startWithType(this, 0, 1);
        } else {
            finish();
        }
    }

    // ======================================
    // 初始化 UI & 数据 & 事件监听器
    // =====================================

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Creates the image list with one XImgsBean(true) entry and builds the adapter over it;
        // initView attaches this adapter, and uploads and showInvoice read slot 0, so this must
        // run first.
        super.initData(savedInstanceState);
        setImmersive(true);
        setStatusBarLight(true);
        setTitleText("发票信息");
        this.invoice = new InvoBean();
        imgList = new ArrayList<>();
        imgList.add(new XImgsBean(true));
        adapter = new PropImageAdapter(imgList);
    }

    /**
     * Starts the fetch once the views exist, since showInvoice writes into them.
     */
    @Override
    protected void initData() {
        super.initData();
        loadInvoice();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The listener receives the new mode in arg[0]; it stores it on the held invoice and
        // updates which fields are shown.
        stateView.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(int param, Object... arg) {
                int state = (int) arg[0];
                invoice.type = state;
                updateStateViews(state);
            }
        });
        foldToggle.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                int vis = foldLayout.getVisibility();
                 if (vis == View.VISIBLE) {
                    setFoldVisible(false);
                } else {
                     setFoldVisible(true);
                 }
            }
        });
        // Handles taps inside the image grid: preview the slot-0 image when it has a path, start
        // the permission and pick flow, or clear the slot.
        adapter.setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter quickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.re_prop_img_lyout: {
                        if (!CollectionUtils.isEmpty(imgList)){
                            String url = imgList.get(0).imgPath;
                            if (!TextUtils.isEmpty(url)) {
                                ImageFdPop p = new ImageFdPop(InvoiceEditActivity.this,url);
                                p.show();
                            }
                        }
                        break;
                    }
                    case R.id.re_prop_add: {
                        choosePhoto();
                        break;
                    }
                    // Clearing puts back a single empty entry, so slot 0 still exists for the next
                    // upload and a later submit reads an empty path.
                    case R.id.re_prop_clear: {
                        imgList.clear();
                        imgList.add(new XImgsBean(true));
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
        submitButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                submitInvoice();
            }
        });

    }

    /**
     * Binds the form views; the four hint views are the markers that updateStateViews shows only
     * in mode 2.
     */
    @Override
    protected void initView() {
        super.initView();
        stateView = findViewById(R.id.invo_state_view);
        titleEdit = findViewById(R.id.invo_edit_tt);
        taxNumberEdit = findViewById(R.id.invo_edit_sbh);
        bankNameEdit = findViewById(R.id.invo_edit_khh);
        bankAccountEdit = findViewById(R.id.invo_edit_khhzh);
        addressEdit = findViewById(R.id.invo_edit_dz);
        phoneEdit = findViewById(R.id.invo_edit_dh);
        remarksEdit = findViewById(R.id.invo_edit_bz);
        imgLayout = findViewById(R.id.invo_edit_img_lyout);
        foldToggle = findViewById(R.id.invo_edit_check);
        submitButton = findViewById(R.id.invo_edit_ok);
        foldLayout = findViewById(R.id.invo_edit_fbt_lyout);

        bankNameHint = findViewById(R.id.invo_edit_khh_x);
        bankAccountHint = findViewById(R.id.invo_edit_khhzh_x);
        addressHint = findViewById(R.id.invo_edit_dz_x);
        phoneHint = findViewById(R.id.invo_edit_dh_x);
        imgsRecycler = findViewById(R.id.invo_imgs_re);


        // Shows images in a three-column grid. Nested scrolling is off so the grid scrolls with
        // the page instead of by itself.
        imgsRecycler.setAdapter(adapter);
        imgsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imgsRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Supplies the layout that holds every view id bound in initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_edit;
    }
}
