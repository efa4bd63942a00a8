/*
 * Links OrderPlaceActivity to its layout. The constructor fills the activity's view fields and
 * attaches click listeners that send two views to onViewClicked and four to onViewClickedSkip.
 * unbind nulls those fields and detaches the listeners. A missing view or a view of the wrong type
 * makes the constructor throw, and a second unbind throws as well.
 */
package com.taldetec.shuntai.module.place;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.module.place.view.PlaceXluView;

public class OrderPlaceActivity_ViewBinding implements Unbinder {

    /**
     * Non-null until unbind; null means the bindings have already been cleared.
     */
    private OrderPlaceActivity target;

    /**
     * The six clickable views are kept so that unbind can detach their listeners, including the
     * two that have no field in the activity.
     */
    private View iv_btn_more;

    private View tv_pay_1;

    private View tv_scan_1;

    private View tv_btn_1;

    private View iv_btn_back;

    private View tv_btn_2;

    public OrderPlaceActivity_ViewBinding(final OrderPlaceActivity activity, View view) {
        this.target = activity;

        activity.tvTitleCenter = Utils.findRequiredViewAsType(view, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        // Views that are both fields and click targets are found once, then passed to castView,
        // which throws if the view is not of the expected type.
        View view1 = Utils.findRequiredView(view, R.id.iv_btn_more, "field 'ivBtnMore' and method 'onViewClickedSkip'");
        activity.ivBtnMore = Utils.castView(view1, R.id.iv_btn_more, "field 'ivBtnMore'", ImageView.class);
        iv_btn_more = view1;
        // The debouncing listener drops repeated clicks that arrive before an earlier one has
        // finished being dispatched.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClickedSkip(p0);
            }
        });
        // These views only display data, so they get a field and no listener.
        activity.tvOrderCode1 = Utils.findRequiredViewAsType(view, R.id.tv_order_code_1, "field 'tvOrderCode1'", TextView.class);
        activity.tvPrice1 = Utils.findRequiredViewAsType(view, R.id.tv_price_1, "field 'tvPrice1'", TextView.class);
        activity.tvPayFinish1 = Utils.findRequiredViewAsType(view, R.id.tv_payf_1, "field 'tvPayFinish1'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.tv_pay_1, "field 'tvPay1' and method 'onViewClicked'");
        activity.tvPay1 = Utils.castView(view2, R.id.tv_pay_1, "field 'tvPay1'", TextView.class);
        tv_pay_1 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.tv_scan_1, "field 'tvScan1' and method 'onViewClicked'");
        activity.tvScan1 = Utils.castView(view3, R.id.tv_scan_1, "field 'tvScan1'", TextView.class);
        tv_scan_1 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        // clUnit1 is bound here but has no click handling.
        activity.clUnit1 = Utils.findRequiredViewAsType(view, R.id.cl_unit_1, "field 'clUnit1'", ConstraintLayout.class);
        activity.place_xlu_view = Utils.findRequiredViewAsType(view, R.id.place_xlu_view, "field 'place_xlu_view'", PlaceXluView.class);
        View view4 = Utils.findRequiredView(view, R.id.tv_btn_1, "field 'tv_btn_1' and method 'onViewClickedSkip'");
        activity.tv_btn_1 = Utils.castView(view4, R.id.tv_btn_1, "field 'tv_btn_1'", TextView.class);
        tv_btn_1 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClickedSkip(p0);
            }
        });
        // The back button and tv_btn_2 have no field in the activity; only their listeners are
        // kept here.
        View view5 = Utils.findRequiredView(view, R.id.iv_btn_back, "method 'onViewClickedSkip'");
        iv_btn_back = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClickedSkip(p0);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.tv_btn_2, "method 'onViewClickedSkip'");
        tv_btn_2 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClickedSkip(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderPlaceActivity activity = this.target;
        // A second unbind call fails here because target was nulled by the first.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to views of the discarded layout.
        activity.tvTitleCenter = null;
        activity.ivBtnMore = null;
        activity.tvOrderCode1 = null;
        activity.tvPrice1 = null;
        activity.tvPayFinish1 = null;
        activity.tvPay1 = null;
        activity.tvScan1 = null;
        activity.clUnit1 = null;
        activity.place_xlu_view = null;
        activity.tv_btn_1 = null;

        // Detaching the listeners breaks the link from each view back to the activity.
        iv_btn_more.setOnClickListener(null);
        iv_btn_more = null;
        tv_pay_1.setOnClickListener(null);
        tv_pay_1 = null;
        tv_scan_1.setOnClickListener(null);
        tv_scan_1 = null;
        tv_btn_1.setOnClickListener(null);
        tv_btn_1 = null;
        iv_btn_back.setOnClickListener(null);
        iv_btn_back = null;
        tv_btn_2.setOnClickListener(null);
        tv_btn_2 = null;
    }

}
