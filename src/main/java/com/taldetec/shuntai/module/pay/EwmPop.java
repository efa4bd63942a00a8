package com.taldetec.shuntai.module.pay;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.tools.CommonUtils;

/**
 * Shows a payment code as a QR code with the amount to pay; closing it reports 1 to the host.
 * Only its close button closes it.
 */
public class EwmPop extends BaseXPopup {
    private String code;
    private String amount;

    public EwmPop(Context context, Object... args) {
        super(context, TYPE_CENTER, args);
    }

    @Override
    public void setData(Object... args) {
        code = (String) args[0];
        amount = (String) args[1];
    }

    @Override
    public boolean isTouchOutside() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_ewm;
    }

    @Override
    protected void initView() {
        setBackPressEnable(false);
        ((ImageView) findView(R.id.ewm_img)).setImageBitmap(CommonUtils.createDefaultQrCode(code));
        ((TextView) findView(R.id.ewm_price)).setText(amount);
        findView(R.id.ewm_close).setOnClickListener(v -> {
            dismissPopup();
            if (getListener() != null) getListener().onViewChange(1);
        });
    }
}
