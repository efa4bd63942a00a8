/*
 * Looks up the title TextView of RecPayFinishActivity in the given root view when binding, and
 * clears that field and its own target reference on unbind.
 */
package com.taldetec.shuntai.main.page_min.recharge.rec_pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.taldetec.shuntai.R;

import butterknife.internal.Utils;

public class RecPayFinishActivity_ViewBinding implements Unbinder {
    private RecPayFinishActivity target;

    public RecPayFinishActivity_ViewBinding(RecPayFinishActivity target, View source) {
        this.target = target;

        // Butter Knife throws if the view is missing or is not a TextView, so a layout without
        // this id fails at bind time.
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    }

    @Override
    public void unbind() {
        RecPayFinishActivity target = this.target;
        // A second unbind returns here, because the target is set to null on the first call.
        if (target == null) {
            return;
        }
        this.target = null;

        target.tvTitleCenter = null;
    }

}
