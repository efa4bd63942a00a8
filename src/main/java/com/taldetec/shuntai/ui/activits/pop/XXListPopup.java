package com.taldetec.shuntai.ui.activits.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.tools.SafeClickListener;

/**
 * A list of choices from the bottom of the screen. A tap closes it and reports code 12121 with
 * the label and its number (1 for the first choice) to the listener.
 */
public class XXListPopup extends BaseXPopup {

    public static final int CODE_PICKED = 12121;

    private LinearLayout itemsView;

    public XXListPopup(Context context) {
        super(context, TYPE_BOTTOM);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x_list_pop;
    }

    @Override
    protected void initView() {
        itemsView = findView(R.id.x_list_pop_items);
    }

    public void setItems(String... items) {
        itemsView.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            final String label = items[i];
            final int value = i + 1;
            TextView item = (TextView) LayoutInflater.from(getPopContext())
                    .inflate(R.layout.x_list_pop_item, itemsView, false);
            item.setText(label);
            item.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(android.view.View view) {
                    dismissPopup();
                    if (getListener() != null) {
                        getListener().onViewChange(CODE_PICKED, label, value);
                    }
                }
            });
            itemsView.addView(item);
        }
    }
}
