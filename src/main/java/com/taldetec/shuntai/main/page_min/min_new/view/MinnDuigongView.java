/*
 * Shows one account card (holder name, bank name, account number) built from MinnData.bank_info,
 * with a tap target that copies the account number to the clipboard. The view starts hidden, and
 * only setData can make it visible, so the card stays out of the layout until data with an account
 * arrives.
 */
package com.taldetec.shuntai.main.page_min.min_new.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.min_bean.MinnData;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;

public class MinnDuigongView extends BaseXViewGroup {
    private TextView nameView;
    private TextView bankNameView;
    private TextView accountView;
    private TextView copyView;

    @Override
    protected int getLayoutId() {
        return R.layout.view_minn_duig;
    }

    @Override
    public void initView() {
        super.initView();
        nameView = findViewById(R.id.minn_duig_dwm);
        bankNameView = findViewById(R.id.minn_duig_khh);
        accountView = findViewById(R.id.minn_duig_khhh);
        copyView = findViewById(R.id.minn_duig_khhh_fz);
        // Starts GONE so nothing shows before the first setData call.
        setVisibility(GONE);

    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    public MinnDuigongView(Context context) {
        super(context);
    }

    public MinnDuigongView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinnDuigongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expects a non-null data because its bank_info is read directly. Each call replaces the copy
     * listener, so a tap always copies the account from the most recent data shown.
     */
    public void setData(final MinnData data) {

        if (data.bank_info != null && !TextUtils.isEmpty(data.bank_info.bank_account)) {
            setVisibility(VISIBLE);
            nameView.setText(data.bank_info.name);
            bankNameView.setText(data.bank_info.bank_name);
            accountView.setText(data.bank_info.bank_account);
            copyView.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // Checked again at click time because the listener reads data.bank_info again
                    // rather than a copied string. On success a short message reports the copy.
                    if (!TextUtils.isEmpty(data.bank_info.bank_account)) {
                        CommonUtils.copyToClipboard(getContext(), data.bank_info.bank_account);
                        ErrorReporter.reportMessage("复制成功");
                    }
                }
            });
        } else {
            setVisibility(GONE);
        }
    }
}
