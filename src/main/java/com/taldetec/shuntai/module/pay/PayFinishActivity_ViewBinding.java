/*
 * Links PayFinishActivity to its layout. The constructor looks up the title view and the three
 * buttons, assigns the title field and routes each button's clicks to onViewClicked. unbind undoes
 * all of this. A missing view makes the constructor throw, and unbind may run only once.
 */
package com.taldetec.shuntai.module.pay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldetec.shuntai.R;

public class PayFinishActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private PayFinishActivity target;

    /**
     * The button views are kept only so that unbind can remove their listeners.
     */
    private View iv_btn_back;

    private View tv_btn_home;

    private View tv_btn_about;

    public PayFinishActivity_ViewBinding(final PayFinishActivity activity, View view) {
        this.target = activity;

        activity.tvTitleCenter = Utils.findRequiredViewAsType(view, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        // findRequiredView throws if the id is missing from the layout, and the quoted text names
        // the failing binding in the error.
        View view1 = Utils.findRequiredView(view, R.id.iv_btn_back, "method 'onViewClicked'");
        iv_btn_back = view1;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // dispatched, so a quick double tap runs the handler once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.tv_btn_home, "method 'onViewClicked'");
        tv_btn_home = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.tv_btn_about, "method 'onViewClicked'");
        tv_btn_about = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayFinishActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail the null check above.
        this.target = null;

        activity.tvTitleCenter = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it alive.
        iv_btn_back.setOnClickListener(null);
        iv_btn_back = null;
        tv_btn_home.setOnClickListener(null);
        tv_btn_home = null;
        tv_btn_about.setOnClickListener(null);
        tv_btn_about = null;
    }

}
