/*
 * Builds the promotion rows shown for one goods item and hides the whole view when none apply.
 * setData clears the container and then asks five builders in turn for a row. Each builder checks
 * the goods label for one code and inflates the shared row layout. It then fills the row text from
 * the matching goods field and adds a tab for that code, returning null when the code is absent or
 * filling throws. Non-null rows are added in a fixed order: gift, gift rule, combination,
 * discount, salesman combination. The view is made visible only if at least one row was added.
 */
package com.taldetec.shuntai.module.goods.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.home_bean.zone.ZoneTitleBean;
import com.taldetec.shuntai.main.page_home.full_list.FullListActivity;
import com.taldetec.shuntai.main.page_home.zone_all.ZoneApartActivity;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.TextViewDrawable;
import com.taldetec.shuntai.tools.item.GoodsTabsView;

public class GdelHuodongView extends BaseXViewGroup {

    /**
     * Holds the promotion rows. It is assigned in initView and emptied on every setData call, so
     * setData needs initView to have run first.
     */
    private LinearLayout itemContainer;

    //--------------------------------------------------------------------------------
    //buildDiscountItem
    private View buildDiscountItem(final Goods goods) {
        // This is a substring test on the whole label string. getLabel() is called outside the
        // try, so a null label throws out of setData instead of just dropping this row.
        boolean containsDiscount = goods.getLabel().contains("37");
        if (!containsDiscount) return null;

        View view = View.inflate(getContext(), R.layout.gdel_huodong_item, null);
        LinearLayout item = view.findViewById(R.id.gdel_huodong_lyout);
        TextViewDrawable drawable = view.findViewById(R.id.gdel_huodong_right);
        GoodsTabsView tab = view.findViewById(R.id.gdel_huodong_tab);
        tab.setMarginTop(0);

        TextView name = view.findViewById(R.id.gdel_huodong_msg);

        try {
            // The right-hand drawable is hidden because this row gets no click listener, unlike
            // the two combination rows.
            drawable.setVisibility(View.GONE);
            // Only the first discount entry is used. An empty list makes get(0) throw, and the
            // catch turns that into a null return, so no row is shown.
            name.setText(Html.fromHtml(goods.getActivity_discount_info().get(0).detail));

            tab.addLabelTab("37", 13);
        } catch (Exception e) {
            return null;
        }
        return view;
    }

    //--------------------------------------------------------------------------------
    //buildGiftRuleItem
    private View buildGiftRuleItem(final Goods goods) {
        boolean containsGiftRule = goods.getLabel().contains("17");
        if (!containsGiftRule) return null;

        View view = View.inflate(getContext(), R.layout.gdel_huodong_item, null);
        LinearLayout item = view.findViewById(R.id.gdel_huodong_lyout);
        TextViewDrawable drawable = view.findViewById(R.id.gdel_huodong_right);
        GoodsTabsView tab = view.findViewById(R.id.gdel_huodong_tab);
        tab.setMarginTop(0);
        TextView name = view.findViewById(R.id.gdel_huodong_msg);

        try {
            drawable.setVisibility(View.GONE);
            // The text is the same gift rule as in buildGiftItem; the two rows differ only in the
            // label code that selects them and the tab they show.
            name.setText(Html.fromHtml(goods.getGiftRule()));

            tab.addLabelTab("17", 13);
        } catch (Exception e) {
            return null;
        }
        return view;
    }

    //--------------------------------------------------------------------------------
    //buildGiftItem
    private View buildGiftItem(final Goods goods) {
        // As a substring test, this passes for any label text that contains the character 4
        // anywhere.
        boolean containsGift = goods.getLabel().contains("4");
        if (!containsGift) return null;

        View view = View.inflate(getContext(), R.layout.gdel_huodong_item, null);
        LinearLayout item = view.findViewById(R.id.gdel_huodong_lyout);
        TextViewDrawable drawable = view.findViewById(R.id.gdel_huodong_right);
        GoodsTabsView tab = view.findViewById(R.id.gdel_huodong_tab);
        tab.setMarginTop(0);

        TextView name = view.findViewById(R.id.gdel_huodong_msg);

        try {
            drawable.setVisibility(View.GONE);
            name.setText(Html.fromHtml(goods.getGiftRule()));

            tab.addLabelTab("4", 13);
        } catch (Exception e) {
            return null;
        }
        return view;
    }

    //--------------------------------------------------------------------------------
    //buildCombinationItem
    private View buildCombinationItem(final Goods goods) {
        boolean containsCombination = goods.getLabel().contains("22");
        if (!containsCombination) return null;

        View view = View.inflate(getContext(), R.layout.gdel_huodong_item, null);
        LinearLayout item = view.findViewById(R.id.gdel_huodong_lyout);
        TextViewDrawable drawable = view.findViewById(R.id.gdel_huodong_right);
        GoodsTabsView tab = view.findViewById(R.id.gdel_huodong_tab);
        tab.setMarginTop(0);

        TextView name = view.findViewById(R.id.gdel_huodong_msg);

        try {
            // Unlike the gift and discount rows, the right drawable is shown with empty text and
            // the whole row is clickable, opening the full list screen.
            drawable.setVisibility(View.VISIBLE);
            drawable.setText("");
            // Uses the first combination entry only; an empty list throws here and the row is
            // dropped.
            name.setText(Html.fromHtml(goods.getActivity_combination_info().get(0).detail));
            tab.addLabelTab("22", 13);
            item.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    FullListActivity.start(getContext());
                }
            });
        } catch (Exception e) {
            return null;
        }
        return view;
    }

    //--------------------------------------------------------------------------------
    //buildSalesmanCombinationItem
    private View buildSalesmanCombinationItem(final Goods goods) {
        boolean containsCombination = goods.getLabel().contains("18");
        if (!containsCombination) return null;

        View view = View.inflate(getContext(), R.layout.gdel_huodong_item, null);
        LinearLayout item = view.findViewById(R.id.gdel_huodong_lyout);
        TextViewDrawable drawable = view.findViewById(R.id.gdel_huodong_right);
        GoodsTabsView tab = view.findViewById(R.id.gdel_huodong_tab);
        tab.setMarginTop(0);

        TextView name = view.findViewById(R.id.gdel_huodong_msg);

        try {
            drawable.setVisibility(View.VISIBLE);
            drawable.setText("");
            name.setText(Html.fromHtml(goods.getSalesmanCombinationMessage()));
            tab.addLabelTab("18", 13);
            item.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {

                    // Opens the zone screen with a bean whose url is fixed to combZone and whose
                    // title is empty; nothing from the goods is passed on.
                    ZoneTitleBean bean = new ZoneTitleBean();
                    bean.url = "combZone";
                    bean.title = "";
                    ZoneApartActivity.start(getContext(), bean);
                }
            });
        } catch (Exception e) {
            return null;
        }
        return view;
    }



    //--------------------------------------------------------------------------------

    public GdelHuodongView(Context context) {
        super(context);
    }

    public GdelHuodongView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GdelHuodongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gdel_huodong;
    }


    @Override
    public void initView() {
        super.initView();
        // Each row layout uses the same id, but no rows exist yet at this point, so the lookup
        // finds the outer container.
        itemContainer = findViewById(R.id.gdel_huodong_lyout);

        //默认为不显示
        setVisibility(GONE);
    }

    public void setData(final Goods goods) {
        // Old rows are removed first so repeated calls for other goods do not pile up rows.
        itemContainer.removeAllViews();

        // Rows appear on screen in the order of these calls.
        View view1 = buildGiftItem(goods);
        if (view1 != null) {
            itemContainer.addView(view1);
        }
        View view2 = buildGiftRuleItem(goods);
        if (view2 != null) {
            itemContainer.addView(view2);
        }
        View view3 = buildCombinationItem(goods);
        if (view3 != null) {
            itemContainer.addView(view3);
        }
        View view4 = buildDiscountItem(goods);
        if (view4 != null) {
            itemContainer.addView(view4);
        }

        View viewSalesmanComb = buildSalesmanCombinationItem(goods);
        if(viewSalesmanComb != null)
        {
            itemContainer.addView(viewSalesmanComb);
        }

        // Visibility follows the rows actually added. A label code whose builder threw still
        // leaves the view hidden if no other row was added.
        if(itemContainer.getChildCount() != 0)
        {
            setVisibility(VISIBLE);
        }
        else
        {
            setVisibility(GONE);
        }

    }
}
