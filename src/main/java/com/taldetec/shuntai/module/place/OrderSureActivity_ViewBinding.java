/*
 * Connects an OrderSureActivity to its inflated layout. The constructor looks up each view by
 * resource id under the given source view, casts it to the field's type and stores it on the
 * activity. Clickable views also get debounced listeners that forward to the activity's
 * onViewClicked, or to toSubmit for the submit button. Those clickable views are also kept in
 * private fields so unbind can detach their listeners later. unbind is guarded by target, so only
 * the first call does any work.
 */
package com.taldetec.shuntai.module.place;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.module.place.view.SureListGiftView;
import com.taldetec.shuntai.module.place.view.SureYouhuiView;

public class OrderSureActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives both the view fields and the clicks; unbind sets it to null, and
   * that null is what turns later unbind calls into no-ops.
   */
  private OrderSureActivity target;

  /**
   * Each of these fields keeps the raw view that got a listener, held apart from the activity's
   * fields so unbind can reach it after target is cleared.
   */
  private View ivBtnMoreView;

  private View tvBtnOpenView;

  private View ivHelpInvoiceView;

  private View tvInvoiceView;

  private View ivHelpPostView;

  private View tvPostView;

  private View tvPayTypeView;

  private View tvSureSubmitView;

  private View ivBtnBackView;

  /**
   * Every lookup is a required one: a missing id or a view of the wrong type makes the Utils call
   * throw, with the quoted description in the message, rather than leaving a field null.
   */
  public OrderSureActivity_ViewBinding(final OrderSureActivity target, View source) {
    this.target = target;

    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    // Each clickable view follows the same four steps: find it once, cast it for the activity
    // field, keep it for unbind, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_btn_more, "field 'ivBtnMore' and method 'onViewClicked'");
    target.ivBtnMore = Utils.castView(view, R.id.iv_btn_more, "field 'ivBtnMore'", ImageView.class);
    ivBtnMoreView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through unchanged; it is the only thing that tells the shared
        // handler which of these controls was pressed.
        target.onViewClicked(clickedView);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_open, "field 'tvBtnOpen' and method 'onViewClicked'");
    target.tvBtnOpen = Utils.castView(view, R.id.tv_btn_open, "field 'tvBtnOpen'", TextView.class);
    tvBtnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help_invoice, "field 'ivHelpInvoice' and method 'onViewClicked'");
    target.ivHelpInvoice = Utils.castView(view, R.id.iv_help_invoice, "field 'ivHelpInvoice'", ImageView.class);
    ivHelpInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice' and method 'onViewClicked'");
    target.tvInvoice = Utils.castView(view, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    tvInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help_post, "field 'ivHelpPost' and method 'onViewClicked'");
    target.ivHelpPost = Utils.castView(view, R.id.iv_help_post, "field 'ivHelpPost'", ImageView.class);
    ivHelpPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llPostInfo = Utils.findRequiredViewAsType(source, R.id.ll_post_info, "field 'llPostInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onViewClicked'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    tvPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPostInfo = Utils.findRequiredViewAsType(source, R.id.tv_post_info, "field 'tvPostInfo'", TextView.class);
    target.llPriceContent = Utils.findRequiredViewAsType(source, R.id.ll_price_content, "field 'llPriceContent'", LinearLayout.class);
    target.sure_tip_lyout = Utils.findRequiredViewAsType(source, R.id.sure_tip_lyout, "field 'sure_tip_lyout'", LinearLayout.class);
    target.sure_tip_msg = Utils.findRequiredViewAsType(source, R.id.sure_tip_msg, "field 'sure_tip_msg'", TextView.class);
    target.tvPaySum = Utils.findRequiredViewAsType(source, R.id.tv_pay_sum, "field 'tvPaySum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType' and method 'onViewClicked'");
    target.tvPayType = Utils.castView(view, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    tvPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.etRecommend = Utils.findRequiredViewAsType(source, R.id.et_recommend, "field 'etRecommend'", EditText.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    // Unlike the other controls, the submit button calls toSubmit, which takes no view argument.
    view = Utils.findRequiredView(source, R.id.tv_sure_submit, "field 'tvSureSubmit' and method 'toSubmit'");
    target.tvSureSubmit = Utils.castView(view, R.id.tv_sure_submit, "field 'tvSureSubmit'", TextView.class);
    tvSureSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Debouncing here keeps a fast double tap from starting two submissions.
        target.toSubmit();
      }
    });
    target.tvPriceSum = Utils.findRequiredViewAsType(source, R.id.tv_price_sum, "field 'tvPriceSum'", TextView.class);
    target.tvPriceYh = Utils.findRequiredViewAsType(source, R.id.tv_price_yh, "field 'tvPriceYh'", TextView.class);
    target.address_lyout = Utils.findRequiredViewAsType(source, R.id.address_lyout, "field 'address_lyout'", LinearLayout.class);
    target.address_right = Utils.findRequiredViewAsType(source, R.id.address_right, "field 'address_right'", ImageView.class);
    target.sure_gift_view = Utils.findRequiredViewAsType(source, R.id.sure_gift_view, "field 'sure_gift_view'", SureListGiftView.class);
    target.sure_youhui_view = Utils.findRequiredViewAsType(source, R.id.sure_youhui_view, "field 'sure_youhui_view'", SureYouhuiView.class);
    target.vLoad = Utils.findRequiredViewAsType(source, R.id.v_load, "field 'vLoad'", DefaultLoadView.class);
    // The back button is looked up only for its click, so no activity field is set and
    // ivBtnBackView is the only reference kept.
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    ivBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  // Releases the click listeners set in the constructor.
  @Override
  public void unbind() {
    // Returning early when target is already null makes a second unbind harmless instead of
    // calling methods on the nulled view fields.
    if (target == null) {
      return;
    }
    target = null;
    // Removing each listener drops the anonymous classes that captured target, so the views no
    // longer keep the activity reachable.
    ivBtnMoreView.setOnClickListener(null);
    ivBtnMoreView = null;
    tvBtnOpenView.setOnClickListener(null);
    tvBtnOpenView = null;
    ivHelpInvoiceView.setOnClickListener(null);
    ivHelpInvoiceView = null;
    tvInvoiceView.setOnClickListener(null);
    tvInvoiceView = null;
    ivHelpPostView.setOnClickListener(null);
    ivHelpPostView = null;
    tvPostView.setOnClickListener(null);
    tvPostView = null;
    tvPayTypeView.setOnClickListener(null);
    tvPayTypeView = null;
    tvSureSubmitView.setOnClickListener(null);
    tvSureSubmitView = null;
    ivBtnBackView.setOnClickListener(null);
    ivBtnBackView = null;
  }

}
