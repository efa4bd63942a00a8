/*
 * Builds one tappable text row per payment method handed in and turns a tap into a report to the
 * host. setData takes the list from the first argument, and initView inflates one row per entry,
 * in list order.
 */
package com.taldetec.shuntai.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.pay_bean.PayStateBean;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the payment methods an order may use; choosing one reports its code (the method's type
 * as a number) to the host and closes.
 */
public class PlaceSurePayTypeDialog extends BaseXPopup {
    private List<PayStateBean> methods;

    public PlaceSurePayTypeDialog(Context context, Object... args) {
        super(context, TYPE_BOTTOM, args);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setData(Object... args) {
        // Without arguments the list is empty and the popup opens with no rows.
        methods = args.length > 0 ? (List<PayStateBean>) args[0] : new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_sure_rows;
    }

    @Override
    protected void initView() {
        LinearLayout rows = findView(R.id.sure_rows);
        for (PayStateBean method : methods) {
            TextView row = (TextView) View.inflate(getPopContext(), R.layout.item_sure_row, null);
            row.setText(method.name);
            row.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // The popup is closed before the host is told, so the host's handler runs with
                    // it already dismissed.
                    dismissPopup();
                    // type is a number held as text: "3" reports 3, with the chosen method as the
                    // second value.
                    getListener().onViewChange(Integer.parseInt(method.type), method);
                }
            });
            rows.addView(row);
        }
    }
}
