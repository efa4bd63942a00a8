/*
 * Wires the item holder's view fields to the views in one demand row and clears them again. The
 * constructor looks up each id under the source view through ButterKnife's Utils, which throws
 * when a required view is absent or has another type. unbind nulls the same eight fields and works
 * once; a second call finds no target and throws.
 */
package com.taldetec.shuntai.main.page_min.demand.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.taldetec.shuntai.R;

import butterknife.internal.Utils;

public class DemandFragment$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Held holder; set to null by unbind, which makes this field the record of whether bindings are
   * still live.
   */
  private DemandFragment.ItemViewHolder target;

  public DemandFragment$ItemViewHolder_ViewBinding(DemandFragment.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The divider is looked up as a plain View, so no type check is made for it.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    DemandFragment.ItemViewHolder target = this.target;
    // A repeated unbind reaches this check with target already null and fails here instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCompany = null;
    target.tvModel = null;
    target.tvNum = null;
    target.tvTime = null;
    target.vLine = null;
    target.tvReply = null;
    target.tvPrice = null;
  }
}
