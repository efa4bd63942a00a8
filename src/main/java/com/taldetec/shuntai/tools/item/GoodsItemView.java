/*
 * Binds one Goods record to a composite list item. bindGoods stores the record, fills the name,
 * manufacturer, spec and expiry texts, and passes the same object to each child view's setData.
 * Price, label and colour formatting go to GoodsViewBinder. Clicks on the content area and on the
 * add control report actions 101 and 102 to the listener from the base class. The setData
 * overloads turn PlaceGoods or OrderGoods into Goods, mark the price as enabled, rebuild the
 * labels, and bind without a callback. applyMode hides controls for modes 2 and 3.
 */
package com.taldetec.shuntai.tools.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.goods.OrderGoods;
import com.taldetec.shuntai.bean.goods.PlaceGoods;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ViewStateCallback;

import convert.BeanConverter;

import logging.ErrorLogger;

/**
 * 商品列表条目视图。
 *
 * <p>
 * 由以下子视图组合而成：
 * <ul>
 * <li>{@link GoodsStateImgView} — 商品图片与角标</li>
 * <li>{@link GoodsTipsView}</li>
 * <li>{@link GoodsTabsView}</li>
 * <li>{@link GoodsPriceView} — 单价 + 内联改价</li>
 * <li>{@link GoodsAddView} — 加购控件</li>
 * <li>{@link GoodsButNewView}</li>
 * </ul>
 */
public class GoodsItemView extends BaseXViewGroup {
    /**
     * The click handlers read this field when a click happens, so they report whichever goods was
     * bound last. It stays null until the first bindGoods call.
     */
    private Goods goods;
    // ---- 根级别子视图 ----
    private LinearLayout contentLayout;
    private FrameLayout customContainer; // 自定义视图容器
    // ---- 文本子视图 ----
    private TextView nameText, manufacturerText, specText, expirationText, productionDateText, stockText, limitText,
            cartPriceText;

    private GoodsTipsView tipsView;
    private GoodsTabsView tabsView;
    private GoodsAddView addView;
    private GoodsPriceView priceView;
    private GoodsButNewView buttonView;
    private GoodsStateImgView stateImgView;

    public GoodsItemView(Context context) {
        super(context);
    }

    public GoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        super.initView();
        contentLayout = findViewById(R.id.regmn_lyout);
        customContainer = findViewById(R.id.regmn_zdy);
        nameText = findViewById(R.id.regmn_name);
        manufacturerText = findViewById(R.id.regmn_cj);
        specText = findViewById(R.id.regmn_gg);
        expirationText = findViewById(R.id.regmn_xq);
        productionDateText = findViewById(R.id.regmn_scrq);
        stockText = findViewById(R.id.regmn_syu);
        limitText = findViewById(R.id.regmn_pt_xg);
        cartPriceText = findViewById(R.id.regmn_cprice);
        tipsView = findViewById(R.id.regmn_tip_view);
        tabsView = findViewById(R.id.regmn_tabs_view);
        addView = findViewById(R.id.regmn_add_view);
        priceView = findViewById(R.id.regmn_price_view);
        stateImgView = findViewById(R.id.regmn_img_view);
        buttonView = findViewById(R.id.regmn_but_view);
    }

    @Override
    public void initListener() {
        super.initListener();
        // 点击整个内容区域：通知动作 101
        contentLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Sends the current goods field rather than a captured copy, so a recycled view
                // reports its newest binding.
                getListener().onViewChange(101, goods);
            }
        });
        // 点击加购控件：通知动作 102
        addView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                getListener().onViewChange(102, goods);
            }
        });
    }

    /**
     * 将外部传入的自定义视图添加到容器中。
     */
    public void setCustomView(View customView) {
        // The container is cleared first, so it holds at most one custom view and a second call
        // replaces the first.
        customContainer.removeAllViews();
        customContainer.addView(customView);
    }

    // ================================================================
    // 数据绑定
    // ================================================================
    public void bindGoods(Goods goods, ViewStateCallback callback) {
        // This is assigned before the try, so the click actions carry the new goods even if a
        // later binding step throws.
        this.goods = goods;
        try {
            // Both setData overloads pass a null callback, so this registration happens only when
            // an adapter binds directly.
            if (callback != null) {
                // Hands over the ids of the two areas that get click listeners in initListener.
                callback.addOnClickListener(R.id.regmn_lyout, R.id.regmn_add_view);
            }

            GoodsViewBinder.bindGoodsName(goods, nameText);

            String manufacturer = goods.getManufacturerName();
            // A null or empty manufacturer shows "暂无", the same fallback the spec and expiry lines
            // use.
            manufacturerText.setText(
                    TextUtils.isEmpty(manufacturer) ? "暂无" : manufacturer);

            String spec = goods.getSpecification();
            // For example, a spec of "10mg" shows "规格: 10mg", and an empty spec shows "规格: 暂无".
            specText.setText("规格: " + (TextUtils.isEmpty(spec) ? "暂无" : spec));

            String expiration = goods.getExpirationDate();
            expirationText.setText("效期: " + (TextUtils.isEmpty(expiration) ? "暂无" : expiration));

            // Each child view receives the same Goods instance and reads from it directly.
            tipsView.setData(goods);
            stateImgView.setData(goods);
            addView.setData(goods);
            priceView.setData(goods);
            tabsView.setTabs(goods);
            buttonView.setData(goods);
            GoodsViewBinder.bindDiscountPrice(goods, cartPriceText);
            GoodsViewBinder.bindPriceLabels(goods, limitText, stockText);
            // This runs after the expiry text has been set, so the colour applies to the new text.
            GoodsViewBinder.bindExpirationColor(goods, expirationText);
        } catch (Exception e) {
            // The first exception stops the remaining steps. Views bound before it show the new
            // goods, and views after it keep their previous content.
            ErrorLogger.log(e);
        }

    }

    // ================================================================
    // 标签
    // ================================================================
    public void setTips(Goods goods) {

    }

    // ================================================================
    // 模式
    // ================================================================
    public void applyMode(int mode) {
        // Other mode values change nothing. No mode restores views that an earlier call hid, so a
        // reused item keeps them hidden.
        switch (mode) {
            case 2:
                buttonView.setVisibility(View.GONE);
                addView.setShow(false);
                break;
            case 3:
                buttonView.setVisibility(View.GONE);
                addView.setShow(false);
                cartPriceText.setVisibility(View.GONE);
                // The cast needs the parent to give contentLayout MarginLayoutParams, and it sits
                // outside any try.
                ViewGroup.MarginLayoutParams p3 = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                p3.setMargins(0, 0, 0, 0);
                contentLayout.setLayoutParams(p3);
                priceView.setVisibility(View.GONE);
                break;
        }
    }

    public void setData(PlaceGoods goods) {
        // The converter copies the matching fields. Picture, price flag, selling price and labels
        // are then set from PlaceGoods-specific getters.
        Goods goods1 = BeanConverter.convert(goods, Goods.class);
        if (goods1 != null) {
            goods1.setPicture(goods.getThumbnail());
            goods1.setPriceEnable(true);
            // The numeric price becomes a string, for example 12.5 becomes "12.5", because Goods
            // holds the selling price as text.
            goods1.setSellingPrice(String.valueOf(goods.getPrice()));
            List<String> label = new ArrayList<>();
            if (goods.getGoodsLabels() != null) {
                for (PlaceGoods.GoodsLabelsBean labels : goods.getGoodsLabels()) {
                    // Label types are turned into strings, for example 34 becomes "34", to match
                    // the string codes the child views look for with contains.
                    label.add(labels.getType() + "");
                }
            }
            // With no source labels this is an empty list, not null, so the later contains checks
            // do not throw.
            goods1.setLabel(label);
        }
        bindGoods(goods1, null);
    }

    /**
     * Follows the PlaceGoods path, but keeps the converted picture and selling price and only sets
     * the price flag and labels.
     */
    public void setData(OrderGoods goods) {
        Goods goods1 = BeanConverter.convert(goods, Goods.class);
        if (goods1 != null) {
            goods1.setPriceEnable(true);
            List<String> label = new ArrayList<>();
            if (goods.getGoodsLabels() != null) {
                for (OrderGoods.GoodsLabelsBean labels : goods.getGoodsLabels()) {
                    label.add(labels.getType() + "");
                }
            }
            goods1.setLabel(label);
        }
        bindGoods(goods1, null);
    }

    // ================================================================
    // 布局（R.layout.view_goods_item）
    // ================================================================

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_item;
    }
}
