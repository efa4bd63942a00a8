/*
 * Collects four text fields and posts them as one withdrawal request. submit trims each field and
 * stops with a message if any is empty or the amount is not a number. Otherwise it shows loading
 * and calls requestCommissionCash. Loading is hidden on both the success path and the error path.
 * Code 200 closes the page; any other code, or a failed request, shows the returned message and
 * keeps the fields as typed for another try.
 */
package com.taldetec.shuntai.main_ywy.page_ywymy.assets_ywy.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;

import app.api.ApiRequests;
import request.RequestCallback;

/**
 * Withdraws commission: the amount and the bank account (bank, number, holder) it goes to; all
 * four are needed. The backend checks the amount against what may be withdrawn.
 */
public class TixianActivity extends BaseXActivity {
    private EditText amountEdit;
    private EditText bankEdit;
    private EditText numberEdit;
    private EditText nameEdit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TixianActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tixian;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.ywy_tixian));
        amountEdit = findViewById(R.id.tixian_amount);
        bankEdit = findViewById(R.id.tixian_bank);
        numberEdit = findViewById(R.id.tixian_number);
        nameEdit = findViewById(R.id.tixian_name);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.tixian_ok).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String amount = amountEdit.getText().toString().trim();
        String bank = bankEdit.getText().toString().trim();
        String number = numberEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        // Checked before parsing, so a blank amount gets the fill-in message rather than reaching
        // the number check; a missing holder name also stops here.
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(bank) || TextUtils.isEmpty(number) || TextUtils.isEmpty(name)) {
            ErrorReporter.reportMessage(getString(R.string.ywy_tixian_fill));
            return;
        }
        double value;
        // Double.parseDouble also accepts forms such as "1e3" (1000.0). Only text that is not a
        // number at all is refused here, with the same message as a blank field.
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            ErrorReporter.reportMessage(getString(R.string.ywy_tixian_fill));
            return;
        }
        // Shown only after the input passes, so a rejected form never turns the loading state on.
        showLoading();
        ApiRequests.requestCommissionCash(value, bank, number, name)
                .submit(new RequestCallback<ResponseData<Object>>() {
                    @Override
                    public void onSuccess(ResponseData<Object> result) {
                        hideLoading();
                        // Only 200 counts as done; the page then closes and the typed details are
                        // discarded.
                        if (result.getCode() == 200) {
                            finish();
                        } else {
                            ErrorReporter.reportMessage(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(ERR err) {
                        hideLoading();
                        // A failed request arrives here instead of onSuccess; the fields stay
                        // filled so the user can submit again.
                        ErrorReporter.reportMessage(err.msg);
                    }
                });
    }
}
