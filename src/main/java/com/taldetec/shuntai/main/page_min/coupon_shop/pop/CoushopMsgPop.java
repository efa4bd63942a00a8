/*
 * Bottom popup that lists coupon shop messages as numbered lines. The list comes in as the first
 * constructor parameter and is read in setData. initView then joins each entry's tips into one
 * text block, and the close icon dismisses the popup. A missing, non-list or empty parameter makes
 * the popup dismiss itself instead of showing content.
 */
package com.taldetec.shuntai.main.page_min.coupon_shop.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.coupon.CouponShopMsg;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

public class CoushopMsgPop extends BaseXPopup {

    private List<CouponShopMsg> msgList;

    private TextView msgText;
    private ImageView clearButton;

    public CoushopMsgPop(Context context, Object... params) {
        super(context, TYPE_BOTTOM, params);
    }

    @Override
    public void setData(Object... params) {
        super.setData(params);
        try {
            // The cast is unchecked, so only the List type is tested at runtime. A missing
            // parameter or a non-list value ends up in the catch and becomes an empty list.
            msgList = (List<CouponShopMsg>) params[0];
        } catch (Exception e) {
            msgList = new ArrayList<>();
        }
        // An empty list reports through ErrorReporter and closes the popup at once.
        if (CollectionUtils.isEmpty(msgList)) {
            ErrorReporter.reportMessage("");
            dismiss();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        msgText = (TextView) findView(R.id.pop_csm_msg);
        clearButton = (ImageView) findView(R.id.pop_csm_clear);
        try {
            String msg = "";
            // Each entry becomes its 1-based index, then its tips, then a newline. For example,
            // tips a and b give "1a", newline, "2b", newline.
            for (int i = 0; i < msgList.size(); i++) {
                msg = msg + (i + 1) + "";
                msg = msg + msgList.get(i).tips;
                msg = msg + "\n";
            }
            msgText.setText(msg);
        } catch (Exception e) {
            dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_coushop_msg;
    }
}
