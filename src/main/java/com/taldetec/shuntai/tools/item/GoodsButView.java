/*
 * Builds the promotion rows for one goods item. setData clears the container and asks six builders
 * for rows, in the order 38, 22, 37, 4, 17, 43. A builder returns null when the goods' label lacks
 * its code or when building throws, and no row is added then. Builders 17, 4, 22 and 38 share the
 * re_goods_but_item layout with a tab; 37 and 43 use their own layouts without one. Tapping a row
 * opens GoodsButPop, or shows a notice when the detail is empty.
 */
package com.taldetec.shuntai.tools.item;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.goods.GoodsInfoMsg;
import com.taldetec.shuntai.main.page_home.zone_all.pop.GoodsButPop;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;

public class GoodsButView extends BaseXViewGroup {
    private LinearLayout container;

    public GoodsButView(Context context) {
        super(context);
    }

    public GoodsButView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsButView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_but;
    }

    @Override
    public void initView() {
        super.initView();
        container = findViewById(R.id.re_goods_but_lyout);
    }

    /**
     * Row for code 17, showing the gift description as plain text. Any exception is dropped, and
     * the method returns null, so the row is left out.
     */
    private View createGiftView(Goods goods) {
        if (goods.getLabel().contains("17")) {
            View v = View.inflate(getContext(), R.layout.re_goods_but_item, null);
            LinearLayout lyout = v.findViewById(R.id.goods_but_lyout);
            GoodsTabsView tab = v.findViewById(R.id.goods_but_tab);
            TextView tv_msg = v.findViewById(R.id.goods_but_msg);
            try {
                final GoodsInfoMsg msg = new GoodsInfoMsg();
                msg.detail = goods.getGiftDesc();
                msg.lable = "17";
                tv_msg.setText(msg.detail);
                tab.setTabs("17");
                lyout.setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        showDetail(msg);
                    }
                });
                return v;
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Built the same way as the code 17 row, and it also shows the gift description; only the tab
     * code "4" differs.
     */
    private View createLabel4View(Goods goods) {
        if (goods.getLabel().contains("4")) {
            View v = View.inflate(getContext(), R.layout.re_goods_but_item, null);
            LinearLayout lyout = v.findViewById(R.id.goods_but_lyout);
            GoodsTabsView tab = v.findViewById(R.id.goods_but_tab);
            TextView tv_msg = v.findViewById(R.id.goods_but_msg);
            try {
                final GoodsInfoMsg msg = new GoodsInfoMsg();
                msg.detail = goods.getGiftDesc();
                msg.lable = "4";
                tv_msg.setText(msg.detail);
                tab.setTabs("4");
                lyout.setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        showDetail(msg);
                    }
                });
                return v;
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * The rebate rule is shown as HTML. The message object is built only on click, from the rule
     * the goods holds at that moment.
     */
    private View createFanliView(Goods goods) {
        if (goods.getLabel().contains("43")) {
            View v = View.inflate(getContext(), R.layout.re_goods_but_fanli_item, null);
            LinearLayout lyout = v.findViewById(R.id.goods_but_fanli_lyout);
            TextView tv_msg = v.findViewById(R.id.goods_but_fanli_msg);
            try {
                tv_msg.setText(Html.fromHtml(goods.getGoodsRebateRule()));
                lyout.setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        final GoodsInfoMsg msg = new GoodsInfoMsg();
                        msg.detail = goods.getGoodsRebateRule();
                        msg.lable = "43";
                        showDetail(msg);
                    }
                });
                return v;
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Uses entry 0 of the combination list. A null list throws NullPointerException and an empty
     * list throws IndexOutOfBoundsException; both are caught, so no row is shown. The entry's
     * lable is changed in place.
     */
    private View createCombinationView(Goods goods) {
        if (goods.getLabel().contains("22")) {
            View v = View.inflate(getContext(), R.layout.re_goods_but_item, null);
            LinearLayout lyout = v.findViewById(R.id.goods_but_lyout);
            GoodsTabsView tab = v.findViewById(R.id.goods_but_tab);
            TextView tv_msg = v.findViewById(R.id.goods_but_msg);
            try {
                final GoodsInfoMsg msg = (GoodsInfoMsg) goods.getActivity_combination_info().get(0);
                msg.lable = "22";
                tv_msg.setText(msg.detail);
                tab.setTabs("22");
                lyout.setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        showDetail(msg);
                    }
                });
                return v;
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Same steps as the combination row, but with entry 0 of the discount list and tab "38"; a
     * null or empty list likewise gives no row.
     */
    private View createDiscountView(Goods goods) {
        if (goods.getLabel().contains("38")) {
            View v = View.inflate(getContext(), R.layout.re_goods_but_item, null);
            LinearLayout lyout = v.findViewById(R.id.goods_but_lyout);
            GoodsTabsView tab = v.findViewById(R.id.goods_but_tab);
            TextView tv_msg = v.findViewById(R.id.goods_but_msg);
            try {
                final GoodsInfoMsg msg = (GoodsInfoMsg) goods.getActivity_discount_info().get(0);
                msg.lable = "38";
                tv_msg.setText(msg.detail);
                tab.setTabs("38");
                lyout.setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        showDetail(msg);
                    }
                });
                return v;
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * The per-item reduction row has its own layout without a tab and shows its text as plain
     * text, not HTML.
     */
    private View createDpmjView(Goods goods) {
        if (goods.getLabel().contains("37")) {
            View v = View.inflate(getContext(), R.layout.re_goods_but_dpmj_item, null);
            LinearLayout lyout = v.findViewById(R.id.goods_but_dpmj_lyout);
            TextView tv_msg = v.findViewById(R.id.goods_but_dpmj_msg);
            try {
                final GoodsInfoMsg msg = new GoodsInfoMsg();
                msg.detail = goods.getSingle_reduce_info();
                msg.lable = "37";
                tv_msg.setText(msg.detail);
                lyout.setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        showDetail(msg);
                    }
                });
                return v;
            } catch (Exception e) {
            }
        }
        return null;
    }

    public void setData(Goods goods) {
        // The container is cleared first so that repeated calls replace the rows instead of adding
        // more.
        container.removeAllViews();
        // Each builder is called twice: once to test for null and once to make the view that is
        // added. The order of these checks sets the row order on screen.
        if (createDiscountView(goods) != null) {
            container.addView(createDiscountView(goods));
        }
        if (createCombinationView(goods) != null) {
            container.addView(createCombinationView(goods));
        }
        if (createDpmjView(goods) != null) {
            container.addView(createDpmjView(goods));
        }
        if (createLabel4View(goods) != null) {
            container.addView(createLabel4View(goods));
        }
        if (createGiftView(goods) != null) {
            container.addView(createGiftView(goods));
        }
        if (createFanliView(goods) != null) {
            container.addView(createFanliView(goods));
        }
    }

    /**
     * An empty or null detail reports "暂无说明" instead of opening the popup.
     */
    private void showDetail(GoodsInfoMsg msg) {
        if (TextUtils.isEmpty(msg.detail)) {
            ErrorReporter.reportMessage("暂无说明");
            return;
        }
        new GoodsButPop(this.getContext(), msg).show();
    }

}
