/*
 * Connects DemandListActivity's views. It finds the title views inside the given source view and
 * stores them in the activity's fields. It sends clicks on the right title and the back button to
 * onViewClicked through debouncing listeners. unbind undoes all of this, and it may run only once.
 */
package com.taldetec.shuntai.main.page_min.demand;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.taldetec.shuntai.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DemandListActivity_ViewBinding implements Unbinder {
    private DemandListActivity target;

    private View viewTitleRight;
    private View viewBack;

    public DemandListActivity_ViewBinding(final DemandListActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        // The right title is both a bound field and a click target, so the view is found once,
        // cast to TextView, and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
        target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        viewTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        DemandListActivity target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitleCenter = null;
        target.tvTitleRight = null;

        // Clearing the listeners stops the views from calling back into the activity after
        // unbinding.
        viewTitleRight.setOnClickListener(null);
        viewTitleRight = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
