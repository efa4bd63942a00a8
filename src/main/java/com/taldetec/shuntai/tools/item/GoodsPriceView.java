/*
 * Displays a goods price and lets it be edited in place. setData(Goods) converts through
 * GoodsAddPop.toPopAddBean. setData(PopAddBean) computes the selling price and the struck original
 * price, stores them in basePrice, xiugaiPrice and minPrice, then calls updatePriceView.
 * updatePriceView chooses either a status word or a label with a price or tier range, the original
 * price, and whether the edit icon shows. The edit icon swaps the display for an EditText.
 * Confirming checks the value against minPrice, reports action 100 with the new price, and keeps
 * it in xiugaiPrice. canChangePrice is read only inside updatePriceView, so it must be set before
 * data is bound.
 */
package com.taldetec.shuntai.tools.item;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.base.PopAddBean;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.main.page_home.goods_list.GoodsAddPop;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.KeyboardUtils;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.SafeClickListener;

import logging.ErrorLogger;

/**
 * Price display and inline edit view.
 * <p>
 * Shows the price label (group-buy, flash sale, promotion, member or none),
 * the current price or a tiered price range, and the struck-through original price.
 * <p>
 * Also contains inline price editing (edit button -> EditText + save/cancel).
 */
public class GoodsPriceView extends BaseXViewGroup {

    // Price display
    private LinearLayout priceLayout;
    /**
     * Shows 拼团价, 秒杀价, 活动价 or 会员价, or is hidden when no label applies.
     */
    private TextView priceTypeText; // price type label
    private TextView priceText; // current price
    private TextView costText; // struck-through original price
    private ImageView priceUpImg; // "改价" edit icon

    // Inline edit
    private LinearLayout upPriceLayout;
    private TextView upRmbText;
    private TextView upCancelText;
    private TextView upOkText;
    private EditText upEditText;

    // ---- State ----
    private double basePrice = 0.0;
    /**
     * This is the lowest price the confirm button accepts. Every setData call overwrites it from
     * salesman_price.
     */
    private double minPrice = 0.0;
    /**
     * Reset to the computed selling price on each bind and replaced by each confirmed edit.
     * getXiugaiPrice returns it.
     */
    private double xiugaiPrice = 0.0;
    /**
     * Because it defaults to false, the edit icon stays hidden until a caller enables it and the
     * price is bound again.
     */
    private boolean canChangePrice = false;

    public GoodsPriceView(Context context) {
        super(context);
    }

    public GoodsPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsPriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ================================================================
    // View references
    // ================================================================

    @Override
    public void initView() {
        super.initView();
        // Price display
        priceLayout = findViewById(R.id.tv_price_lyout);
        priceTypeText = findViewById(R.id.tv_prcie_txt);
        priceText = findViewById(R.id.tv_price);
        costText = findViewById(R.id.tv_price_cost);
        // OR-ing the flag adds strike-through while keeping the paint's other flags. It is set
        // once here, not on each bind.
        costText.setPaintFlags(costText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        priceUpImg = findViewById(R.id.tv_price_up);

        // Inline edit
        upPriceLayout = findViewById(R.id.up_price_lyout);
        upRmbText = findViewById(R.id.up_price_rmb);
        upCancelText = findViewById(R.id.up_price_no);
        upOkText = findViewById(R.id.up_price_ok);
        upEditText = findViewById(R.id.up_price_edt);
    }

    // ================================================================
    // Event binding
    // ================================================================

    @Override
    protected void initListener() {
        super.initListener();

        // Edit (改价): show input, hide display
        priceUpImg.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                priceLayout.setVisibility(GONE);
                upPriceLayout.setVisibility(VISIBLE);
                // With a zero base price the input panel still opens, but no text is prefilled and
                // no keyboard is shown.
                if (basePrice == 0) {
                    return;
                }
                // For example, a basePrice of 12.5 prefills "12.5", and the cursor is placed at
                // the end of the text.
                upEditText.setText("" + basePrice);
                upEditText.setSelection((upEditText.getText().toString()).length());
                KeyboardUtils.showKeyboard(upEditText);
            }
        });

        // Cancel editing
        upCancelText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                priceLayout.setVisibility(VISIBLE);
                upPriceLayout.setVisibility(GONE);
                KeyboardUtils.hideKeyboardFromView(upEditText);
            }
        });

        // Confirm edit
        upOkText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Empty or unparsable input leaves this at 0, which the next check rejects with
                // "请输入修改价格".
                double re = 0.0;
                try {
                    re = Double.parseDouble(upEditText.getText().toString());
                } catch (Exception e) {
                }
                if (re == 0) {
                    ErrorReporter.reportMessage("请输入修改价格");
                    return;
                } else if (re < minPrice) {
                    ErrorReporter.reportMessage("该商品最低售卖价格为" + minPrice);
                    return;
                }
                KeyboardUtils.hideKeyboardFromView(upEditText);
                // The listener is told before the local state changes, so a listener that calls
                // getXiugaiPrice at this point still gets the old value.
                getListener().onViewChange(100, re);
                xiugaiPrice = re;
                // Unlike updatePriceView, this text carries no unit span.
                priceText.setText(PriceFormatter.formatYuan(xiugaiPrice));
                priceLayout.setVisibility(VISIBLE);
                upPriceLayout.setVisibility(GONE);
            }
        });
    }

    // ================================================================
    // Public API
    // ================================================================

    public void setCanChangePrice(boolean canChangePrice) {
        this.canChangePrice = canChangePrice;
    }

    public double getXiugaiPrice() {
        return xiugaiPrice;
    }

    public void setData(Goods goods) {
        try {
            // Set before conversion, so minPrice still changes if toPopAddBean throws. It is set
            // again from the converted bean.
            minPrice = goods.getSalesman_price();
            setData(GoodsAddPop.toPopAddBean(goods));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void setData(PopAddBean item) {
        // Both start at 0. The compute helpers catch their own exceptions and return 0, so these
        // stay 0 when parsing fails.
        double salePrice = 0.0, cost = 0.0;
        try {
            salePrice = computeSellingPrice(item);
            cost = computeRetailPrice(item);
            // basePrice and xiugaiPrice both start as the computed selling price. This discards
            // any earlier confirmed edit.
            basePrice = salePrice;
            xiugaiPrice = salePrice;
            minPrice = item.salesman_price;
            updatePriceView(item, salePrice, cost);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    // ================================================================
    // Internal state update
    // ================================================================

    /**
     * Core price view update. Shows the login, stock or review state if the price
     * cannot be shown; otherwise the price label, the price or tiered range, and
     * the original price.
     */
    public void updatePriceView(PopAddBean item, double salePrice, double com_price) {
        try {
            // The checks run in order: login, then stock, then review. Each early return sets only
            // the status word. The label, original price and edit icon are hidden first.
            priceTypeText.setVisibility(GONE);
            costText.setVisibility(GONE);
            priceUpImg.setVisibility(GONE);
            if (!MyApp.getInstance().isLoggedIn()) {
                priceText.setText("未登录");
                return;
            }
            // A quantity of zero or less shows "缺货" even for a logged-in user with an enabled
            // price.
            if (item.quantity <= 0.0) {
                priceText.setText("缺货");
                return;
            }
            if (!item.priceEnable) {
                priceText.setText("审核中");
                return;
            }
            // Any ac_type other than 1 or 2 falls to the default branch. computeSellingPrice still
            // uses ac_price for every nonzero ac_type.
            switch (item.ac_type) {
                case 1:
                    priceTypeText.setText("拼团价");
                    priceTypeText.setVisibility(VISIBLE);
                    break;
                case 2:
                    priceTypeText.setText("秒杀价");
                    priceTypeText.setVisibility(VISIBLE);
                    break;
                default:
                    // This promotion test matches the one in computeSellingPrice, so the 活动价 label
                    // appears exactly when the promotion price is what is shown.
                    if (!TextUtils.isEmpty(item.promotionPreTime) && item.promotionPrice > 0) {
                        priceTypeText.setText("活动价");
                        priceTypeText.setVisibility(VISIBLE);
                    } else if (item.label.contains("44")) {
                        priceTypeText.setText("会员价");
                        priceTypeText.setVisibility(VISIBLE);
                    } else {
                        priceTypeText.setText("");
                        priceTypeText.setVisibility(GONE);
                    }
                    break;
            }
            // With tiered pricing (price_type 1 and a non-empty tier list), the range replaces the
            // single price. The original price and the edit icon stay hidden.
            if (item.promotionInfo != null && item.promotionInfo.getPrice_type() == 1
                    && !CollectionUtils.isEmpty(item.promotionInfo.getDifferential_price())) {
                priceText.setText(buildPriceRange(item));
                costText.setVisibility(GONE);
                priceUpImg.setVisibility(GONE);
            } else {
                // The icon shows only when all three hold: cartBasketType is 10, the item allows
                // changes, and this view was enabled through setCanChangePrice.
                priceUpImg.setVisibility(item.cartBasketType == 10 && item.can_change_price == 1 && canChangePrice
                        ? VISIBLE
                        : GONE);
                // A non-empty unitR overrides unit. The result is written back into the item
                // object itself.
                item.unit = TextUtils.isEmpty(item.unitR) ? item.unit : item.unitR;
                priceText.setText(PriceFormatter.buildPriceSpanFromDouble(salePrice, item.unit, item.showUnit));
                // Any sale price of 0.009 or less counts as no price. For example, sale 9.9 with
                // original 12 shows the struck 12, while sale 0 hides it.
                if (salePrice > 0.009 && com_price > salePrice) {
                    costText.setText(PriceFormatter.formatYuan(com_price));
                    costText.setVisibility(VISIBLE);
                } else {
                    costText.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Positions 0 to 3 set the text sizes in sp. The price and the input currency symbol share a
     * size. Any other position changes nothing.
     */
    public void setState(int position) {
        switch (position) {
            case 0:
                priceText.setTextSize(19);
                upRmbText.setTextSize(19);
                costText.setTextSize(12);
                break;
            case 1:
                priceText.setTextSize(23);
                upRmbText.setTextSize(23);
                costText.setTextSize(14);
                break;
            case 2:
                priceText.setTextSize(15);
                upRmbText.setTextSize(15);
                costText.setTextSize(9);
                break;
            case 3:
                priceText.setTextSize(16);
                upRmbText.setTextSize(16);
                costText.setTextSize(9);
                break;
        }
    }

    // ================================================================
    // Price computation from PopAddBean
    // ================================================================

    private static double computeSellingPrice(PopAddBean item) {
        try {
            // Any nonzero ac_type returns ac_price. Otherwise an active promotion returns
            // promotionPrice. Otherwise sellingPrice is parsed, and a null or bad string returns
            // 0.
            if (item.ac_type != 0)
                return item.ac_price;
            if (!TextUtils.isEmpty(item.promotionPreTime) && item.promotionPrice > 0) {
                return item.promotionPrice;
            }
            return Double.parseDouble(item.sellingPrice);
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * When an activity or promotion price is shown, sellingPrice becomes the struck original
     * price. For example, a promotionPrice of 8 with sellingPrice "10" shows 8 with 10 struck out.
     * Otherwise retailPrice is used.
     */
    private static double computeRetailPrice(PopAddBean item) {
        try {
            if (item.ac_type != 0)
                return Double.parseDouble(item.sellingPrice);
            if (!TextUtils.isEmpty(item.promotionPreTime) && item.promotionPrice > 0) {
                return Double.parseDouble(item.sellingPrice);
            }
            return item.retailPrice;
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Joins the formatted first and last tier prices in list order with " ~ ". Without tiers it
     * returns sellingPrice unchanged.
     */
    private static String buildPriceRange(PopAddBean item) {
        String yuan = item.sellingPrice;
        try {
            if (item.promotionInfo != null && item.promotionInfo.getPrice_type() == 1
                    && !CollectionUtils.isEmpty(item.promotionInfo.getDifferential_price())) {
                yuan = "";
                yuan = PriceFormatter.formatYuan(item.promotionInfo.getDifferential_price().get(0).getPrice()) + " ~ ";
                yuan = yuan + PriceFormatter.formatYuan(
                        item.promotionInfo.getDifferential_price().get(item.promotionInfo.getDifferential_price().size()
                                - 1).getPrice());
            }
        } catch (Exception e) {
        }
        // If reading the tiers throws, the result is whatever was built so far: an empty string,
        // or the first price followed by " ~ ".
        return yuan;
    }

    // ================================================================
    // Layout (R.layout.view_goods_price)
    // ================================================================

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_price;
    }
}
