/*
 * Centered popup with a confirm image that opens VipListActivity and a cancel image, and both
 * close the popup; outside taps are also set to dismiss it. Each close made through dismissPopup
 * sends view change 100 to the listener from getListener().
 */
package com.taldetec.shuntai.main.page_min.vip.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.main.page_min.vip.VipListActivity;
import com.taldetec.shuntai.tools.SafeClickListener;

public class VipPurchasePop extends BaseXPopup {

    private ImageView okImage,cancelImage;

    public VipPurchasePop(Context context) {
        super(context, TYPE_CENTER);
    }

    @Override
    public void dismissPopup() {
        super.dismissPopup();
        getListener().onViewChange(100);
    }

    @Override
    protected void initListener() {
        super.initListener();
        okImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The list screen is started first, then the popup closes, which also sends the
                // 100 notification.
                VipListActivity.startVipList(getPopContext());
                dismissPopup();
            }
        });

        cancelImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
               dismissPopup();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        setOutSideDismiss(true);
        okImage = (ImageView) findView(R.id.pop_vipr_ok);
        cancelImage = (ImageView) findView(R.id.pop_vipr_no);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_vipr;
    }
}
