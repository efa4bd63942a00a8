/*
 * A bottom popup whose rows setItems rebuilds inside the LinearLayout found in initView. A tap on
 * a row reports to the popup's listener, if one is set, and then dismisses the popup.
 */
package com.taldetec.shuntai.ui.activits.pop;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;

/**
 * A list of choices along the bottom of the screen: tapping one reports onViewChange(12121, its
 * text, its number from 1) and closes the list.
 */
public class XXListPopup extends BaseXPopup {
    /**
     * Set in initView, so setItems works only after initView has run.
     */
    private LinearLayout listLayout;

    public XXListPopup(Activity activity) {
        super(activity, TYPE_BOTTOM);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_xx_list;
    }

    @Override
    protected void initView() {
        listLayout = findView(R.id.xx_list_lyout);
    }

    public void setItems(String... items) {
        // Clearing first makes a second call replace the rows rather than add to them.
        listLayout.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            final String item = items[i];
            // Counted from 1: after setItems("A", "B"), tapping "B" reports (12121, "B", 2).
            final int number = i + 1;
            TextView row = (TextView) View.inflate(getPopContext(), R.layout.pop_xx_list_item, null);
            row.setText(item);
            row.setOnClickListener(v -> {
                // With no listener, the tap still closes the popup.
                if (getListener() != null) {
                    getListener().onViewChange(12121, item, number);
                }
                dismissPopup();
            });
            listLayout.addView(row);
        }
    }
}
