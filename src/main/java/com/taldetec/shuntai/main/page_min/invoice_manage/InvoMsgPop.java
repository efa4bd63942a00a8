/*
 * Centre popup built on BaseXPopup that shows one invoice profile. The constructor's arguments
 * reach setData, which keeps the first one only when it is an InvoBean. initView fills six text
 * fields from the profile, or leaves the layout as it is when there is none. Cancel only closes;
 * confirm closes and then, when both a profile and a listener are present, calls onViewChange(1,
 * profile).
 */
package com.taldetec.shuntai.main.page_min.invoice_manage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.invo_bean.InvoBean;
import com.taldetec.shuntai.tools.SafeClickListener;

/**
 * Shows the user's invoice profile before invoices are asked for. Confirming reports the profile
 * to the host under type 1; without a profile (none given) confirming only closes the popup.
 */
public class InvoMsgPop extends BaseXPopup {
    private InvoBean invoice;

    public InvoMsgPop(Context context, Object... args) {
        super(context, TYPE_CENTER, args);
    }

    @Override
    public void setData(Object... args) {
        // An empty argument list, or a first argument of another type, leaves the profile null.
        if (args.length > 0 && args[0] instanceof InvoBean) {
            invoice = (InvoBean) args[0];
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_invo_msg;
    }

    @Override
    protected void initView() {
        // With no profile, none of the six fields is touched.
        if (invoice == null) return;
        ((TextView) findView(R.id.invo_msg_name)).setText(invoice.customer_name);
        ((TextView) findView(R.id.invo_msg_number)).setText(invoice.taxpayer_identity_number);
        ((TextView) findView(R.id.invo_msg_bank)).setText(invoice.open_bank);
        ((TextView) findView(R.id.invo_msg_account)).setText(invoice.account_number);
        ((TextView) findView(R.id.invo_msg_address)).setText(invoice.address);
        ((TextView) findView(R.id.invo_msg_phone)).setText(invoice.phone);
    }

    @Override
    protected void initListener() {
        findView(R.id.invo_msg_cancel).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismissPopup();
            }
        });
        findView(R.id.invo_msg_ok).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The popup closes first; the listener call is skipped when either the profile or
                // the listener is null.
                dismissPopup();
                if (invoice != null && getListener() != null) getListener().onViewChange(1, invoice);
            }
        });
    }
}
