/*
 * Shows a centred share card for one product, with a QR code, the first picture, name,
 * specification and price, and offers three actions: save the card to the gallery, share the card
 * as an image, or share a web link with a thumbnail. setData must run before initView, because
 * initView reads goods and goodsId to fill the card. Both image actions render shareLayout to a
 * bitmap. Every successful action ends by dismissing the popup.
 */
package com.taldetec.shuntai.module.goods.pop;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.base.xxbase.XXPopup;
import com.taldetec.shuntai.bean.home_bean.GoodsDetail;
import com.taldetec.shuntai.tools.BitmapSaveUtils;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

import com.permissionx.guolindev.PermissionX;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;

public class GdelSearchPop extends BaseXPopup {

    /**
     * Taken from args[0]; initView reads its pictures, name, specification and selling price, and
     * the link share also reads its manufacturer name.
     */
    private GoodsDetail goods;
    /**
     * Unboxed from args[1], so that argument must be an Integer. It is the only variable part of
     * the share-page address used both by the QR code and by the link share.
     */
    private int goodsId;
    private ImageView clearButton;
    private LinearLayout rootLayout;
    private ImageView productImage;
    private TextView nameView;
    private TextView specView;
    private ImageView qrCodeImage;
    private TextView priceView;
    private TextView promoView;
    private TextView shareRedPacketView;
    private TextView shareLinkView;
    /**
     * Snapshot source for sharing and for saving. It is rendered as it is currently displayed, so
     * whatever is visible inside it at that moment ends up in the image.
     */
    private LinearLayout shareLayout;

    public GdelSearchPop(Context c, Object... args) {
        super(c, TYPE_CENTER, args);
    }

    @Override
    public void setData(Object... args) {
        super.setData(args);
        goods = (GoodsDetail) args[0];
        goodsId = (int) args[1];
    }

    @Override
    protected void initStyle() {
        super.initStyle();
    }

    @Override
    protected void initListener() {
        super.initListener();
        promoView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // 保存到相册
                saveToAlbum();
            }
        });
        shareRedPacketView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                try {
                    // The price is hidden before the snapshot so the shared image leaves it out.
                    // It is made visible again only if rendering or sharing throws; on success the
                    // popup is dismissed instead.
                    priceView.setVisibility(View.GONE);
                    Bitmap bitmap = CommonUtils.viewToBitmap(shareLayout);
                    BitmapSaveUtils.shareImage(getContext(), bitmap);
                    dismissPopup();
                } catch (Exception e) {
                    priceView.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        });
        shareLinkView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Without at least one picture there is no thumbnail to send, so the tap does
                // nothing.
                if (CollectionUtils.isEmpty(goods.getPictures())) {
                    return;
                }
                String url = goods.getPictures().get(0).getWatermark();
                // The first picture's watermark image is fetched asynchronously at size 100, and
                // the share only happens once the callback delivers that bitmap. The description
                // puts the manufacturer name and the specification on two lines.
                ImageLoader.loadBitmapAsync(url, 100, new OnViewChangeListener() {
                    @Override
                    public void onViewChange(int id, Object... args) {
                        Bitmap thumbnail = (Bitmap) args[0];
                        String shareUrl = "https://appweb.shop.example/#/sharePage?goodsId=" + goodsId;
                        BitmapSaveUtils.shareWebPage(getContext(), "YOUR_WECHAT_APP_ID", shareUrl, goods.getName(), goods.getManufacturerName() + "\n" + goods.getSpecification(), thumbnail);
                        dismissPopup();
                    }
                });
            }
        });
        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                dismissPopup();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        clearButton = (ImageView) findViewById(R.id.pop_delse_clear);
        productImage = (ImageView) findViewById(R.id.pop_delse_img);
        nameView = (TextView) findViewById(R.id.pop_delse_name);
        specView = (TextView) findViewById(R.id.pop_delse_gg);
        qrCodeImage = (ImageView) findViewById(R.id.pop_delse_ewm);
        priceView = (TextView) findViewById(R.id.pop_delse_price);
        promoView = (TextView) findViewById(R.id.pop_delse_cxc);
        shareRedPacketView = (TextView) findViewById(R.id.pop_delse_fxhb);
        shareLinkView = (TextView) findViewById(R.id.pop_delse_fxlj);
        shareLayout = (LinearLayout) findViewById(R.id.pop_delse_fxlyout);

        rootLayout = (LinearLayout) findViewById(R.id.pop_delse_lyout);
        setWidthRatio(rootLayout,0.75);

        // 二维码编码
        String str = "https://appweb.shop.example/#/sharePage?goodsId=" + goodsId;
        // Encodes the same share-page address that the link share sends, built from goodsId, so
        // scanning the card and opening the link reach the same page.
        Bitmap qrCode = CommonUtils.createDefaultQrCode(str);
        ImageLoader.loadBitmap(qrCodeImage, qrCode);
        if (!CollectionUtils.isEmpty(goods.getPictures())) {
            ImageLoader.loadPlain(productImage, goods.getPictures().get(0).getWatermark());
        }
        nameView.setText(goods.getName());
        specView.setText(goods.getSpecification());
        priceView.setText(PriceFormatter.normalizeMoney(goods.getSellingPrice()));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_search_del;
    }

    /**
     * Triggered by the promo view. If the storage read permission is missing, an explanatory popup
     * is shown first and the request only starts when the user taps it. If the permission is
     * already granted, the same request-and-save path runs at once.
     */
    public void saveToAlbum() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!CommonUtils.arePermissionsGranted(getContext(), permissions)) {
            new XXPopup(getContext(), "保存到相册\n需要使用存储权限进行操作", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestStoragePermissionAndSave();
                }
            }).show();
            return;
        }

        requestStoragePermissionAndSave();
    }

    private void requestStoragePermissionAndSave() {
        // The context is cast because PermissionX needs a FragmentActivity host; a popup created
        // with any other Context type throws ClassCastException here.
        PermissionX.init((FragmentActivity) getContext())
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope dialog, List<String> deniedList) {
                        // Called when PermissionX decides that a rationale is needed for the
                        // denied permissions, giving the user a chance to agree before the request
                        // is repeated.
                        dialog.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用该功能", "同意", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            // 存储权限都处理好了，可以保存图片
                            try {
                                // Unlike the image share, this path does not hide the price view,
                                // so the saved image includes the price.
                                Bitmap bitmap = CommonUtils.viewToBitmap(shareLayout);
                                // 保存到本地
                                BitmapSaveUtils.saveToGallery(getContext(), bitmap);
                                dismissPopup();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Rendering or saving failures keep the popup open and only report
                                // a message.
                                ErrorReporter.reportMessage("保存失败");
                            }
                        } else {
                            ErrorReporter.reportMessage("缺少相关权限");
                        }
                    }
                });
    }
}
