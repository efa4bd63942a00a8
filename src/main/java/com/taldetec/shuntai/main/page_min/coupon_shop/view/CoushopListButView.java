/*
 * Footer view for the coupon shop list. Tapping its guide text opens the message popup. The owning
 * list stores the messages through setMsg, and this view only keeps that reference and passes it
 * to a new popup on each tap.
 */
package com.taldetec.shuntai.main.page_min.coupon_shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.coupon.CouponShopMsg;
import com.taldetec.shuntai.main.page_min.coupon_shop.pop.CoushopMsgPop;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.List;

public class CoushopListButView extends BaseXViewGroup {

    private TextView guideText;
    private List<CouponShopMsg> msgList;

    public CoushopListButView(Context context) {
        super(context);
    }

    public CoushopListButView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoushopListButView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        guideText = findViewById(R.id.cshop_guize);
    }

    @Override
    protected void initListener() {
        super.initListener();
        guideText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Each tap builds a fresh popup from whatever list is set at that moment. An empty
                // list makes the popup report and dismiss itself.
                new CoushopMsgPop(getContext(), msgList).show();
            }
        });
    }

    /**
     * Keeps the reference exactly as given, so later changes to the same list object show up on
     * the next tap.
     */
    public void setMsg(List<CouponShopMsg> list) {
        this.msgList = list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_cou_shop_but;
    }
}
