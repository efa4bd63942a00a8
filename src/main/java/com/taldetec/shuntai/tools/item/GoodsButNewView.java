/*
 * Builds a vertical list of promotion rows for one goods item. setData checks the goods' label for
 * six codes in a fixed order. For each match it makes a GoodsInfoMsg holding the text, a tab code
 * and a background colour, and then inflates one row per message. Tapping a row opens GoodsButPop
 * with that message, or shows a notice when the message has no detail. The view hides itself when
 * no code matches.
 */
package com.taldetec.shuntai.tools.item;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.cart_bean.CartGoods;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.goods.GoodsInfoMsg;
import com.taldetec.shuntai.main.page_home.zone_all.pop.GoodsButPop;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import convert.BeanConverter;

import logging.ErrorLogger;

public class GoodsButNewView extends BaseXViewGroup {
    private LinearLayout container;
    /**
     * When true, rows get tighter padding: 10dp left and right, 5dp top and bottom.
     */
    private boolean compact = false;

    public GoodsButNewView(Context context) {
        super(context);
    }

    public GoodsButNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsButNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_but_new;
    }

    @Override
    public void initView() {
        super.initView();
        container = findViewById(R.id.re_goods_but_lyout);
    }

    /**
     * Returns null when any step throws, after logging the error. One such case is a bg_color that
     * Color.parseColor cannot parse, which throws IllegalArgumentException. The detail text is
     * rendered as HTML.
     */
    private View createItemView(final GoodsInfoMsg msg) {
        View v = View.inflate(getContext(), R.layout.re_goods_but_item_new, null);
        LinearLayout lyout = v.findViewById(R.id.goods_but_lyout);
        GoodsTabsView tab = v.findViewById(R.id.goods_but_tab);
        TextView tv_msg = v.findViewById(R.id.goods_but_msg);
        try {
            if (compact) {
                lyout.setPadding(ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(5.0F), ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(5.0F));
            }
            tv_msg.setText(Html.fromHtml(msg.detail));
            tab.setMarginTop(0);
            tab.setTabs(msg.lable);
            lyout.setBackgroundColor(Color.parseColor(msg.bg_color));
            lyout.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    showDetail(msg);
                }
            });
            return v;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    /**
     * The cart bean is converted to a Goods. If the conversion gives null, nothing is redrawn and
     * the rows already shown stay.
     */
    public void setData(CartGoods goods) {
        Goods tempG = BeanConverter.convert(goods, Goods.class);
        if (tempG != null) {
            setData(tempG);
        }
    }

    public void setData(Goods goods) {
        List<GoodsInfoMsg> all = new ArrayList<>();

        // Rows are added in this order: 17, 4, 37, 18, 22, 38. Codes 17 and 4 both show the gift
        // description.
        if (goods.getLabel().contains("17")) {
            final GoodsInfoMsg msg = new GoodsInfoMsg();
            msg.detail = goods.getGiftDesc();
            msg.lable = "17";
            msg.bg_color = "#ECF9FF";
            all.add(msg);
        }

        if (goods.getLabel().contains("4")) {
            final GoodsInfoMsg msg = new GoodsInfoMsg();
            msg.detail = goods.getGiftDesc();
            msg.lable = "4";
            msg.bg_color = "#FFF9EB";
            all.add(msg);
        }

        if (goods.getLabel().contains("37")) {
            final GoodsInfoMsg msg = new GoodsInfoMsg();
            msg.detail = goods.getSingle_reduce_info();
            msg.lable = "37";
            msg.bg_color = "#FFF3EB";
            all.add(msg);
        }

        if (goods.getLabel().contains("18")) {
            final GoodsInfoMsg msg = new GoodsInfoMsg();
            msg.detail = goods.getSalesmanCombinationMessage();
            msg.lable = "18";
            msg.bg_color = "#E5FFFF";
            all.add(msg);
        }

        // Codes 22 and 38 need a non-empty info list and use only its first entry. That entry
        // object is changed in place, since lable and bg_color are set on it.
        if (goods.getLabel().contains("22") && !CollectionUtils.isEmpty(goods.getActivity_combination_info())) {
            final GoodsInfoMsg msg = (GoodsInfoMsg) goods.getActivity_combination_info().get(0);
            msg.lable = "22";
            msg.bg_color = "#ECF3FF";
            all.add(msg);
        }

        if (goods.getLabel().contains("38") && !CollectionUtils.isEmpty(goods.getActivity_discount_info())) {
            final GoodsInfoMsg msg = (GoodsInfoMsg) goods.getActivity_discount_info().get(0);
            msg.lable = "38";
            msg.bg_color = "#FFEDF3";
            all.add(msg);
        }

        // Clearing first keeps rows from piling up when the same view is given new goods.
        container.removeAllViews();
        if (!CollectionUtils.isEmpty(all)) {
            setVisibility(View.VISIBLE);
            for(int i = 0; i < all.size(); i++){
                // The first call only checks that the row can be built; a second call builds the
                // view that is actually added.
                if(createItemView(all.get(i)) != null){
                    container.addView(createItemView(all.get(i)));
                }
            }
        } else {
            setVisibility(View.GONE);
        }

    }

    /**
     * An empty or null detail reports "暂无说明" instead of opening an empty popup.
     */
    private void showDetail(GoodsInfoMsg msg) {
        if (TextUtils.isEmpty(msg.detail)) {
            ErrorReporter.reportMessage("暂无说明");
            return;
        }
        new GoodsButPop(this.getContext(), msg).show();
    }

}
