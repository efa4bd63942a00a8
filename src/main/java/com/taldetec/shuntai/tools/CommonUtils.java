/*
 * Gathers static helpers used across the app's screens. They render a view or a QR code into a
 * Bitmap, measure containers, trim number strings, check network state and permissions, and set up
 * text, focus and label views. Several helpers start network requests: a batch invoice post, and
 * three payment-option lookups. The three lookups all pass their result list to showPaymentDialog,
 * which rejects an empty list before any dialog is built. The pay-option helpers show a
 * LoadingView before the request and dismiss it on every reply path, so the spinner never stays up
 * after a response or error.
 */
package com.taldetec.shuntai.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.base.loading.LoadingView;
import com.taldetec.shuntai.base.xxbase.XXDialogPop;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.HomeUnit;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.home_bean.HomeBanner;
import com.taldetec.shuntai.bean.invo_bean.OrderInvoPost;
import com.taldetec.shuntai.bean.pay_bean.PayStateBean;
import com.taldetec.shuntai.main.page_home.goods_list.view.TitleCartView;
import com.taldetec.shuntai.main.page_min.fanli_del.FanliBymonthActivity;
import com.taldetec.shuntai.main.page_min.fanli_del.FanliBynoActivity;
import com.taldetec.shuntai.main.page_min.fanli_del.FanliBynowActivity;
import com.taldetec.shuntai.ui.activits.DiaLogActivtiy;

import app.api.ApiRequests;
import com.google.zxing.common.BitMatrix;
import androidx.core.content.ContextCompat;
import model.ApiResult;
import http.HttpResponse;
import http.ApiCallback;
import convert.BeanConverter;
import app.dialog.PayTypeDialog;
import com.google.zxing.qrcode.QRCodeWriter;
import request.RequestCallback;
import user.LoginManager;
import user.UserManager;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonUtils {


    /**
     * Draws the background first, or fills white when there is none, and then the view on top. The
     * view must already be laid out, because the bitmap takes its size from getWidth and
     * getHeight.
     */
    public static Bitmap viewToBitmap(View view) {// 将布局转换为bitmap
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(c);
        else
            c.drawColor(Color.WHITE);
        view.draw(c);

        return returnedBitmap;
    }


    public static String removeLastChar(String str) {
        try {
            // An empty string makes substring throw, and the catch then returns it unchanged. A
            // null input is also caught and returned as null.
            str = str.substring(0, str.length() - 1);
        } catch (Exception e) {

        }
        return str;
    }

    public static void copyToClipboard(Context context, String str) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", str);
        cm.setPrimaryClip(mClipData);
    }

    /**
     * Returns null for empty content, a negative size or an encoding failure. Each optional hint
     * is added only when its string is non-empty, so an empty value leaves that ZXing setting at
     * its default.
     */
    public static Bitmap createQrCode(String content, int width, int height,
                                      String character_set, String error_correction, String margin, int color_black, int color_white) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            // 开始利用二维码数据创建Bitmap图片，分别设为传入的前景色和背景色
            BitMatrix bm = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The pixels are stored row by row, so index = y * width + x. With width 300, the
            // module at x=5, y=2 lands at index 605.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bm.get(x, y)) {
                        pixels[y * width + x] = color_black;
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Stride equals width because the pixel array has no padding between rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static View createTitleCartView(Context context){
        TitleCartView cartView = new TitleCartView(context);
        return cartView;
    }

    /**
     * A failure at any item, such as a null item list or a failed conversion, stops the loop. The
     * banners converted before it are still returned, so the result can be partial or empty but
     * never null.
     */
    public static List<HomeBanner> toHomeBanners(HomeUnit homeUnit) {
        List<HomeBanner> list = new ArrayList();
        try {
            for (int i = 0; i < homeUnit.getItems().size(); i++) {
                HomeBanner banner = BeanConverter.convert(homeUnit.getItems().get(i), HomeBanner.class);
                list.add(banner);
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Counts elements in arrays (through reflection), Lists, Sets and Maps. Null, and any other
     * type including other Collection kinds, gives 0.
     */
    public static int getSize(Object o) {
        if (o == null)
            return 0;
        if (o.getClass().isArray()) {
            return Array.getLength(o);
        }
        if (o instanceof List<?>) {
            return ((List<?>) o).size();
        }
        if (o instanceof Set<?>) {
            return ((Set<?>) o).size();
        }
        if (o instanceof Map<?, ?>) {
            return ((Map<?, ?>) o).size();
        }
        return 0;
    }

    public static View createRightTextView(Context context,String text) {
        View view = View.inflate(context, R.layout.right_txt_view,null);
        TextView textView = view.findViewById(R.id.right_txt);
        textView.setText(text);
        return view;
    }


    /**
     * The dialog opens only when a user is logged in and the query result sets needShow. A failed
     * query is ignored.
     */
    public static void showDialogIfLoggedIn(Context context) {
        LoginManager.getInstance().query(1, new LoginManager.Callback() {
            @Override
            public void onResult(LoginManager.Result r) {
                if (LoginManager.getInstance().getUserInfo() != null && r.needShow) {
                    DiaLogActivtiy.start(context);
                }
            }

            @Override
            public void onFail(String str) {

            }
        });
    }

    /**
     * Fixed defaults: 300x300 pixels, UTF-8 text, error-correction level H, no margin, and dark
     * modules on white.
     */
    public static Bitmap createDefaultQrCode(String content) {
        return createQrCode(content, 300, 300, "utf-8",
                "H", "0", Color.parseColor("#222222"), Color.parseColor("#ffffff"));
    }

    /**
     * Serializes the order ids into an OrderInvoPost JSON body. On HTTP 200 it notifies the
     * listener with 100 first and then shows a confirmation dialog. Any other code, or an error,
     * reports the server's message.
     */
    public static void submitBatchInvoice(Context context, List<String> orderIds, OnDataListener listener) {
        OrderInvoPost post = new OrderInvoPost();
        post.order_ids = orderIds;
        String params = BeanConverter.toJson(post);
        app.net.ApiRequests.postJson(params, "https://www.shop.example//api/user/invoicing_order", new ApiCallback<ApiResult<List<PayStateBean>>>(context) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<List<PayStateBean>>> res) {
                if (res.code() == 200) {
                    listener.onDataChange(100);
                    new XXDialogPop(context).setMessage("批量开票成功", "确定", new OnViewChangeListener() {
                        @Override
                        public void onViewChange(int i, Object... objects) {

                        }
                    }).show();
                } else {
                    ErrorReporter.reportMessage(res.body().message);
                }
            }

            @Override
            public void onError(HttpResponse<ApiResult<List<PayStateBean>>> res) {
                ErrorReporter.reportMessage(res.body().message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public static void updateLabelVisibility(Goods goods, ImageView imageView){
        try {
            // A substring test, so labels such as "1,3" or "13" both show the image. A null goods
            // or label throws into the catch, which hides it.
            if (goods.getLabel().contains("3")) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Counts as connected only when the active network has the VALIDATED capability, meaning it
     * was verified as reachable. Below Android 6.0, and when there is no active network, the
     * result is false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){ //Android 6.0系统新增方法
            Network network = cm.getActiveNetwork();
            NetworkCapabilities actNw = cm.getNetworkCapabilities(network);
            if (actNw != null) {
                return actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }
        return false;
    }

    public static boolean isPermissionGranted(Context context, String permission){
        return !isPermissionDenied(context, permission);
    }
    /**
     * Stops at the first denied permission. An empty array returns true.
     */
    public static boolean arePermissionsGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                return false;
            }
        }
        return true;
    }
    //Check for ONLY ONE permission
    private static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    public static void setIconText(TextView textView,String text,
                                   int resourceId, int iconWidth, int iconHeight){
        // The span covers indexes 0 to 6, which is exactly "[icon]". That leaves the following
        // space as a gap between the icon and the text.
        String realText = "[icon] "+text;
        SpannableString spannableString = new SpannableString(realText);
        Drawable d = IconImageSpan.getScaledDrawable(MyApp.getContext(), resourceId, iconWidth, iconHeight);
        IconImageSpan span = new IconImageSpan(MyApp.getContext(), d);
        spannableString.setSpan(span, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }


    /**
     * Registers a keyboard listener on the EditText, so calling this again registers another
     * listener.
     */
    public static void refreshEditTextFocus(EditText editText){
        //软键盘收起时清除输入框焦点
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(editText);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int i) {
            }
            @Override
            public void keyBoardHide() {
                // Focusable-in-touch-mode is switched off while focus is cleared, which keeps
                // Android from handing focus straight back to this field. It is then restored so a
                // tap can focus the field again.
                editText.setFocusableInTouchMode(false);
                editText.clearFocus();
                editText.setFocusableInTouchMode(true);
            }
        });
    }

    public static void setTextOrHide(TextView textView, String text){
        // The text is still set when the view is hidden, so it is current if it later becomes
        // visible.
        textView.setVisibility(TextUtils.isEmpty(text)?View.GONE:View.VISIBLE);
        textView.setText(text);
    }

    /**
     * Same request as requestPayOptionsV1, but it opens the dialog with type 2. The loading view
     * is dismissed in both the success and error callbacks.
     */
    public static void requestPayOptionsV2(Activity activity, int sourceType, String orderId, String orderTxt, double price, List<Integer> serverRechargeTypeList) {
        LoadingView loadingView = new LoadingView(activity);
        loadingView.show();
        ApiRequests.requestRechargePayList().submit(new RequestCallback<ResponseData<List<PayStateBean>>>() {
            @Override
            public void onSuccess(ResponseData<List<PayStateBean>> rs) {
                if (rs.getCode() == 200) {
                    showPaymentDialog(activity,sourceType,orderId,orderTxt,price,serverRechargeTypeList,rs.getContent(),2);
                } else {
                    ErrorReporter.reportMessage(rs.getMessage());
                }
                loadingView.dismiss();
            }

            @Override
            public void onError(ERR err) {
                loadingView.dismiss();
                ErrorReporter.reportMessage("支付唤起失败,请重试");
            }
        });
    }


    /**
     * Fetches pay options through the JSON API client and opens the dialog with type 0. Here the
     * loading view is dismissed in onFinish, not in each callback.
     */
    public static void requestPayOptions(Activity activity, int sourceType, String orderId, String orderTxt, double price, List<Integer> serverPayTypes) {
        LoadingView loadingView = new LoadingView(activity);
        loadingView.show();
        app.net.ApiRequests.get("https://www.shop.example//api/pay/list", new ApiCallback<ApiResult<List<PayStateBean>>>(activity) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<List<PayStateBean>>> res) {
                if (res.code() == 200) {
                    showPaymentDialog(activity,sourceType,orderId,orderTxt,price,serverPayTypes,res.body().content,0);
                } else {
                    ErrorReporter.reportMessage(res.body().message);
                }
            }

            @Override
            public void onFinish() {
                loadingView.dismiss();
            }

            @Override
            public void onError(HttpResponse<ApiResult<List<PayStateBean>>> res) {
                ErrorReporter.reportMessage("支付唤起失败,请重试");
            }
        });
    }

    /**
     * An empty or null option list is reported and no dialog is shown. Types 0, 1 and 2 each build
     * a PayTypeDialog with the same arguments, and any other type shows nothing.
     */
    private static void showPaymentDialog(Activity activity, int sourceType, String orderId, String orderTxt, double price,
                                          List<Integer> serverRechargeTypeList, List<PayStateBean> payStateBeanList, int dialogType) {
        if(CollectionUtils.isEmpty(payStateBeanList)){
            ErrorReporter.reportMessage("暂无可选支付方式");
            return;
        }
        switch (dialogType){
            case 0:
                PayTypeDialog dialog = new PayTypeDialog(activity,sourceType,orderId,orderTxt,price,serverRechargeTypeList,payStateBeanList);
                dialog.show();
                break;
            case 1:
                PayTypeDialog dialog2 = new PayTypeDialog(activity,sourceType,orderId,orderTxt,price,serverRechargeTypeList,payStateBeanList);
                dialog2.show();
                break;
            case 2:
                PayTypeDialog dialog3 = new PayTypeDialog(activity,sourceType,orderId,orderTxt,price,serverRechargeTypeList,payStateBeanList);
                dialog3.show();
                break;
        }
    }

    public static void requestPayOptionsV1(Activity activity, int sourceType, String orderId, String orderTxt, double price, List<Integer> serverRechargeTypeList) {
        LoadingView loadingView = new LoadingView(activity);
        loadingView.show();
        ApiRequests.requestRechargePayList().submit(new RequestCallback<ResponseData<List<PayStateBean>>>() {
            @Override
            public void onSuccess(ResponseData<List<PayStateBean>> rs) {
                if (rs.getCode() == 200) {
                    showPaymentDialog(activity,sourceType,orderId,orderTxt,price,serverRechargeTypeList,rs.getContent(),1);
                } else {
                    ErrorReporter.reportMessage(rs.getMessage());
                }
                loadingView.dismiss();
            }

            @Override
            public void onError(ERR err) {
                loadingView.dismiss();
                ErrorReporter.reportMessage("支付唤起失败,请重试");
            }
        });
    }

    /**
     * Picks the rebate screen from the logged-in user's rebateType. Values other than 1, 2 or 3
     * open nothing.
     */
    public static void openRebateActivity(Context context) {
        int rebateType = UserManager.getInstance().user_info.rebateType;
        switch (rebateType){
            case 1:
                FanliBynoActivity.start(context);
                break;
            case 2:
                FanliBynowActivity.start(context);
                break;
            case 3:
                FanliBymonthActivity.start(context);
                break;
        }
    }


    /**
     * Trailing zeros are stripped only when a dot follows the first character, so integers like
     * "100" keep their zeros. For example, 2.50 becomes "2.5" and 3.0 becomes "3." and then "3".
     */
    public static String doubleToTrimmedString(double num){
        String toDisplay = num+"";
        if(toDisplay.indexOf(".") > 0){
            toDisplay = toDisplay.replaceAll("0+?$", "");//去掉多余的0
            toDisplay = toDisplay.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        if(TextUtils.isEmpty(toDisplay)){
            toDisplay = "0";
        }
        return toDisplay;
    }

    /**
     * Same trimming as doubleToTrimmedString, applied to an existing string. "12.00" becomes "12",
     * and an empty input returns "0".
     */
    public static String trimTrailingZeros(String num) {
        String toDisplay = num;
        if(toDisplay.indexOf(".") > 0){
            toDisplay = toDisplay.replaceAll("0+?$", "");//去掉多余的0
            toDisplay = toDisplay.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        if(TextUtils.isEmpty(toDisplay)){
            toDisplay = "0";
        }
        return toDisplay;
    }
}
