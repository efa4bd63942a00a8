/*
 * Lists the activity discounts as rows and keeps the id of the chosen one. setDiscountData
 * rebuilds the rows and marks the row whose id equals the given choice. Tapping another row stores
 * its id and reports code 100 with that discount, and getActivityDiscount returns the stored id.
 */
package com.taldetec.shuntai.module.place.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.place_bean.PlaceAmount;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.List;

/**
 * The activity discounts the order may take, one row each, the chosen one marked. Choosing
 * another reports 100 to the host, which settles again with getActivityDiscount().
 */
public class SureYouhuiView extends BaseXViewGroup {
    private LinearLayout rows;
    /**
     * Stays -1 until setDiscountData supplies a choice.
     */
    private int activityDiscount = -1;

    public SureYouhuiView(Context context) {
        super(context);
    }

    public SureYouhuiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_sure_rows;
    }

    @Override
    protected void initView() {
        rows = findViewById(R.id.sure_rows);
    }

    public void setDiscountData(List<PlaceAmount.ActivityDiscount> list, int chosen) {
        activityDiscount = chosen;
        setVisibility(CollectionUtils.isEmpty(list) ? GONE : VISIBLE);
        rows.removeAllViews();
        // A null list hides the view and leaves no rows; an empty list hides the view as well.
        if (list == null) return;
        for (PlaceAmount.ActivityDiscount discount : list) {
            TextView row = (TextView) View.inflate(getContext(), R.layout.item_sure_row, null);
            row.setText(discount.name);
            // The selected mark is set only here; a tap stores the new id but leaves the rows as
            // drawn until the host calls setDiscountData again.
            row.setSelected(discount.id == chosen);
            row.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // Tapping the current choice reports nothing.
                    if (discount.id == activityDiscount) return;
                    activityDiscount = discount.id;
                    if (getListener() != null) getListener().onViewChange(100, discount);
                }
            });
            rows.addView(row);
        }
    }

    public int getActivityDiscount() {
        return activityDiscount;
    }
}
