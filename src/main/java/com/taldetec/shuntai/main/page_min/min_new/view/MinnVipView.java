/*
 * Card showing a text line and a progress bar for the member's VIP status. initView binds the two
 * views, and initListener makes the whole card open the VIP list. refresh asks VipManager to fetch
 * the data. When the result code is 1001 it shows the VipInfo's text and, as a percentage, how
 * much of member_money order_money has reached; any other code changes nothing.
 */
package com.taldetec.shuntai.main.page_min.min_new.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.vip_bean.VipInfo;
import com.taldetec.shuntai.main.page_min.vip.VipListActivity;
import com.taldetec.shuntai.tools.OnDataListener;
import com.taldetec.shuntai.tools.SafeClickListener;

import vip.VipManager;

/**
 * The VIP card of the mine page: the member's progress toward membership (VipManager's VipInfo);
 * a tap opens the member area.
 */
public class MinnVipView extends BaseXViewGroup {
    private TextView vipText;
    private ProgressBar progressBar;

    public MinnVipView(Context context) {
        super(context);
    }

    public MinnVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinnVipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_minn_vip;
    }

    @Override
    protected void initView() {
        vipText = findViewById(R.id.minn_vip_txt);
        progressBar = findViewById(R.id.minn_vip_progress);
    }

    @Override
    protected void initListener() {
        setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                VipListActivity.startVipList(getContext());
            }
        });
    }

    /** Fetches the VIP info again and shows it; the card stays as it was when that fails. */
    public void refresh() {
        VipManager.getInstance().upVipData(new OnDataListener() {
            @Override
            public void onDataChange(int code, Object... objs) {
                // Only code 1001 is treated as carrying a VipInfo in objs[0]; other codes skip the
                // update.
                if (code == 1001) {
                    VipInfo info = (VipInfo) objs[0];
                    vipText.setText(info.text);
                    // An order_money of 300 against a member_money of 1000 gives 300*100/1000 =
                    // 30, and the int cast drops any fraction; a member_money of zero or less
                    // gives 0 rather than dividing.
                    progressBar.setProgress(info.member_money > 0 ? (int) (info.order_money * 100 / info.member_money) : 0);
                }
            }
        });
    }
}
