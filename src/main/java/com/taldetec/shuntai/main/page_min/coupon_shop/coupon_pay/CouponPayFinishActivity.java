/*
 * Confirmation screen opened by CouponPayActivity after a successful payment. It sets the title
 * and reads orderType from the intent, using -1 when the extra is absent.
 */
package com.taldetec.shuntai.main.page_min.coupon_shop.coupon_pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;

public class CouponPayFinishActivity extends BaseXActivity {
    private int orderType;
    /**
     * Assigned by CouponPayFinishActivity_ViewBinding from the layout's tv_title_center view. It
     * is package-private so that class, in the same package, can set it.
     */
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rec_pay_finish;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("");
        Intent intent = getIntent();
        if (intent != null) {
            orderType = intent.getIntExtra("orderType", -1);
        }

    }


    public static void start(Context context, int orderType, String orderNumber) {
        Intent intent = new Intent(context, CouponPayFinishActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderNumber", orderNumber);
        context.startActivity(intent);
    }


}
