/*
 * Binds and releases CouponPayFinishActivity's title view. The constructor looks up
 * tv_title_center with Butter Knife's findRequiredViewAsType, which fails if the view is missing.
 * unbind clears the field and the target.
 */
package com.taldetec.shuntai.main.page_min.coupon_shop.coupon_pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldetec.shuntai.R;

public class CouponPayFinishActivity_ViewBinding implements Unbinder {
    private CouponPayFinishActivity target;

    public CouponPayFinishActivity_ViewBinding(CouponPayFinishActivity target, View source) {
        this.target = target;
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);

    }

    @Override
    public void unbind() {
        // After the first unbind, target is null, so further calls do nothing.
        if (target != null) {
            target.tvTitleCenter = null;
            target = null;
        }
    }


}
