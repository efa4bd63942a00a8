/*
 * Shows one row per full-gift combination, with the combination's name and, when a gift is marked
 * with select 1, that gift's name. setData rebuilds every row. Tapping a row opens SureGiftPop for
 * that combination, and any change the popup reports runs setData again on the same list, so the
 * rows show the current marks. getStateList reads the same marks to build the pairs that are
 * posted.
 */
package com.taldetec.shuntai.module.place.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.place_bean.GiftList;
import com.taldetec.shuntai.bean.place_bean.GiftPost;
import com.taldetec.shuntai.bean.place_bean.PlaceGift;
import com.taldetec.shuntai.module.place.pop.SureGiftPop;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The order's full-gift combinations, one row each showing the gift chosen; a row opens
 * SureGiftPop to choose. getStateList() gives the choices to send with settle and submit.
 */
public class SureListGiftView extends BaseXViewGroup {
    private LinearLayout rows;
    /**
     * Never null, because setData swaps a null list for an empty one; the rebuild and getStateList
     * can loop over it without checks.
     */
    private List<PlaceGift> gifts = new ArrayList<>();

    public SureListGiftView(Context context) {
        super(context);
    }

    public SureListGiftView(Context context, AttributeSet attrs) {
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

    public void setData(List<PlaceGift> data) {
        gifts = data == null ? new ArrayList<>() : data;
        setVisibility(CollectionUtils.isEmpty(gifts) ? GONE : VISIBLE);
        // The rows are cleared first, so a rebuild triggered by the popup does not duplicate them.
        rows.removeAllViews();
        for (PlaceGift gift : gifts) {
            TextView row = (TextView) View.inflate(getContext(), R.layout.item_sure_row, null);
            GiftList chosen = chosen(gift);
            row.setText(gift.name + (chosen == null ? "" : " " + chosen.name));
            row.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    SureGiftPop pop = new SureGiftPop(getContext(), gift);
                    pop.setOnViewChangeListener((code, args) -> setData(gifts));
                    pop.show();
                }
            });
            rows.addView(row);
        }
    }

    public List<GiftPost> getStateList() {
        List<GiftPost> list = new ArrayList<>();
        for (PlaceGift gift : gifts) {
            GiftList chosen = chosen(gift);
            // A combination with no gift marked sends nothing, so the result can be shorter than
            // the number of combinations, or empty.
            if (chosen != null) {
                list.add(new GiftPost(gift.id, chosen.id));
            }
        }
        return list;
    }

    private static GiftList chosen(PlaceGift gift) {
        if (gift.gift != null) {
            for (GiftList item : gift.gift) {
                // The first gift with select 1 wins; a null gift list, or one with no gift marked,
                // gives null.
                if (item.select == 1) return item;
            }
        }
        return null;
    }
}
