package com.taldetec.shuntai.tools.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.cart_bean.CartGoods;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.TimeUtils;

import convert.BeanConverter;

/**
 * Left image/status area of the goods item.
 * <p>
 * Contains:
 * <ul>
 * <li>Main goods image</li>
 * <li>Discount badge (折扣)</li>
 * <li>Tips image</li>
 * <li>Expiry badge</li>
 * <li>Label 43 badge</li>
 * <li>Gift price / promotion labels</li>
 * <li>Error badge</li>
 * </ul>
 */
public class GoodsStateImgView extends BaseXViewGroup {

    // ---- Child views ----
    private ImageView mainImg; // goods thumbnail
    private GoodsLeftView zkView; // discount badge + promo tags
    private GoodsTipsImgView tipsImgView; // tips image
    private ImageView errorImg; // error badge
    private ImageView detailImg; // expiry badge
    private RelativeLayout hgLayout; // gift price area
    private TextView hgPriceText, hgMsgText; // gift price text and message
    private RelativeLayout mzLayout; // label 4 area
    private TextView mzMsgText; // label 4 message
    private RelativeLayout tjLayout; // promotion area
    private TextView tjTitleText, tjMsgText; // promotion title and message
    private ImageView flagImg; // label 43 badge

    // ---- State ----
    private Goods goods;

    public GoodsStateImgView(Context context) {
        super(context);
    }

    public GoodsStateImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsStateImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ================================================================
    // View references
    // ================================================================

    @Override
    public void initView() {
        super.initView();
        zkView = findViewById(R.id.regmn_view_zk);

        hgLayout = findViewById(R.id.regmn_hg_lyout);
        hgPriceText = findViewById(R.id.regmn_hg_price);
        hgMsgText = findViewById(R.id.regmn_hg_msg);

        mzLayout = findViewById(R.id.regmn_mz_lyout);
        mzMsgText = findViewById(R.id.regmn_mz_msg);

        tjLayout = findViewById(R.id.regmn_tj_lyout);
        tjTitleText = findViewById(R.id.regmn_tj_title);
        tjMsgText = findViewById(R.id.regmn_tj_msg);

        errorImg = findViewById(R.id.regmn_img_error);
        detailImg = findViewById(R.id.regmn_xq_img);
        flagImg = findViewById(R.id.regmn_fl_img);
        mainImg = findViewById(R.id.regmn_img);
        tipsImgView = findViewById(R.id.regmn_tipimg_view);
    }

    // ================================================================
    // Public API
    // ================================================================

    /**
     * State 1 refreshes the tips image; state 2 hides the gift and label 4 areas.
     */
    public void updateState(int state) {
        switch (state) {
            case 1:
                // Does nothing before the first setData.
                if (goods != null) {
                    tipsImgView.setData(goods);
                }
                break;
            case 2:
                // These stay hidden only until the next setData, which recomputes both areas from
                // the labels.
                mzLayout.setVisibility(View.GONE);
                hgLayout.setVisibility(View.GONE);

                break;
        }
    }

    // ================================================================
    // Data binding
    // ================================================================

    public void setData(CartGoods goods) {
        Goods goods1 = BeanConverter.convert(goods, Goods.class);
        // A null conversion binds nothing, and the views keep the previous goods.
        if (goods1 != null) {
            goods1.setPicture(goods.getThumbnail());
            setData(goods1);
        }
    }

    /**
     * Bind goods data to all sub-views in the left side area.
     */
    public void setData(Goods goods) {
        // getLabel() must be non-null because this method has no catch. GoodsItemView's bindGoods
        // absorbs such a throw, and its setData overloads always set a list.
        this.goods = goods; // 保存引用以便 updateState() 使用
        ImageLoader.loadWithDefault(mainImg, (goods.getImg()));

        // Discount badge
        zkView.setData(goods);

        // Gift label
        if (goods.getLabel().contains("17") && !goods.getLabel().contains("4")) {
            hgLayout.setVisibility(View.VISIBLE);
            hgPriceText.setText(PriceFormatter.formatYuan(goods.getGiftPrice()));
            hgMsgText.setText(goods.getGiftDesc());
        } else {
            hgLayout.setVisibility(View.GONE);
        }

        // Label 4 with gift message
        if (goods.getLabel().contains("4") && !goods.getLabel().contains("17")) {
            mzLayout.setVisibility(View.VISIBLE);
            mzMsgText.setText(goods.getGiftDesc());
        } else {
            mzLayout.setVisibility(View.GONE);
        }

        // Promotion label
        if (!TextUtils.isEmpty(goods.getPromotionPreTime()) && goods.getPromotionPrice() > 0) {
            // Same promotion test as GoodsPriceView, so the badge appears exactly when the
            // promotion price is used.
            tjLayout.setVisibility(View.VISIBLE);
            tjTitleText.setText("特价");
            tjMsgText.setText(goods.getPromotionPreTime());
        } else {
            tjLayout.setVisibility(View.GONE);
        }

        // Expiry badge
        if (TimeUtils.isExpired(goods.getExpirationDate())) {
            detailImg.setVisibility(View.VISIBLE);
        } else {
            detailImg.setVisibility(View.GONE);
        }

        // Label 43 badge
        if (goods.getLabel().contains("43")) {
            flagImg.setVisibility(View.VISIBLE);
        } else {
            flagImg.setVisibility(View.GONE);
        }

        GoodsViewBinder.bindQuantityBadge(goods, errorImg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_state_img;
    }
}
