package com.taldetec.shuntai.ui.activits;

import android.app.Activity;
import android.content.Intent;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.min_bean.MinnData;
import com.taldetec.shuntai.main.page_min.min_new.view.MinnDuigongView;

import app.net.MallRepository;

/**
 * Paying by bank transfer: the company's account to transfer to, as the "Mine" tab shows it.
 */
public class TransferActivity extends BaseXActivity {

    private MinnDuigongView accountView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TransferActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void initView() {
        super.initView();
        accountView = findViewById(R.id.transfer_account);
    }

    @Override
    protected void initData() {
        super.initData();
        MallRepository.getInstance().getMinnData((code, data) -> {
            if (code == 1001) {
                accountView.setData((MinnData) data[0]);
            }
        });
    }
}
