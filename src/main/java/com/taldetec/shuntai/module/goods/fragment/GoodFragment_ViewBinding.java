/*
 * Connects a GoodFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view by id under the given root, casts it to the field's type and
 * stores it on the fragment. Seven clickable views also get debounced listeners that call back
 * into the fragment, and those seven views are kept in this object. unbind reverses all of this
 * and may be called only once. It clears the fragment's view fields, removes the seven listeners
 * and drops every reference this object holds.
 */
package com.taldetec.shuntai.module.goods.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.main.page_min.signIn.del.SignInDelView;
import com.taldetec.shuntai.module.goods.view.GDelHtmlView;
import com.taldetec.shuntai.module.goods.view.GDelShopLyoutView;
import com.taldetec.shuntai.module.goods.view.GDelZkView;
import com.taldetec.shuntai.module.goods.view.GDelZuheView;
import com.taldetec.shuntai.module.goods.view.GdelCouponView;
import com.taldetec.shuntai.module.goods.view.GdelHuodongView;
import com.taldetec.shuntai.tools.item.GoodsPriceView;
import com.taldetec.shuntai.tools.item.GoodsTabsView;
import com.youth.banner.Banner;

public class GoodFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null afterwards marks this binding as released.
   */
  private GoodFragment target;

  /**
   * Each of these seven fields holds a view that was given a click listener, including three with
   * no fragment field, so unbind can remove the listeners later.
   */
  private View viewTvCart;

  private View viewTvCollect;

  private View viewLlActivitPPLyout;

  private View viewGdelNoLyout;

  private View viewIvBtnCut;

  private View viewIvBtnAdd;

  private View viewGdelOk;

  /**
   * Every lookup here is required. If source has no view with the id, or the view is not of the
   * expected type, the call throws, and the quoted text names the field or method in the message.
   * source must therefore contain every id used below.
   */
  public GoodFragment_ViewBinding(final GoodFragment target, View source) {
    this.target = target;

    // Reused for each view that needs a listener: it is found once, cast for the fragment field
    // where there is one, remembered for unbind, and then given its listener.
    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.v_banner, "field 'banner'", Banner.class);
    target.view_gdel_numlyout = Utils.findRequiredViewAsType(source, R.id.view_gdel_numlyout, "field 'view_gdel_numlyout'", LinearLayout.class);
    target.view_gdel_num = Utils.findRequiredViewAsType(source, R.id.view_gdel_num, "field 'view_gdel_num'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.detail_cprice = Utils.findRequiredViewAsType(source, R.id.detail_cprice, "field 'detail_cprice'", TextView.class);
    target.llCouponInfo = Utils.findRequiredViewAsType(source, R.id.ll_coupon_info, "field 'llCouponInfo'", LinearLayout.class);
    target.tvPriceShop = Utils.findRequiredViewAsType(source, R.id.tv_price_shop, "field 'tvPriceShop'", TextView.class);
    target.llPriceShop = Utils.findRequiredViewAsType(source, R.id.ll_price_shop, "field 'llPriceShop'", LinearLayout.class);
    target.ll_buy_yibao = Utils.findRequiredViewAsType(source, R.id.ll_buy_yibao, "field 'll_buy_yibao'", LinearLayout.class);
    target.tv_buy_yibao = Utils.findRequiredViewAsType(source, R.id.tv_buy_yibao, "field 'tv_buy_yibao'", TextView.class);
    target.tv_price_mli = Utils.findRequiredViewAsType(source, R.id.tv_price_mli, "field 'tv_price_mli'", TextView.class);
    target.tvBuyFixed = Utils.findRequiredViewAsType(source, R.id.tv_buy_fixed, "field 'tvBuyFixed'", TextView.class);
    target.llBuyFixed = Utils.findRequiredViewAsType(source, R.id.ll_buy_fixed, "field 'llBuyFixed'", LinearLayout.class);
    target.etNumIn = Utils.findRequiredViewAsType(source, R.id.et_num_in, "field 'etNumIn'", EditText.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.tvXG = Utils.findRequiredViewAsType(source, R.id.tv_maxBuy, "field 'tvXG'", TextView.class);
    target.tlContent = Utils.findRequiredViewAsType(source, R.id.tl_content, "field 'tlContent'", TableLayout.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cart, "field 'tvCart' and method 'onViewClicked'");
    target.tvCart = Utils.castView(view, R.id.tv_cart, "field 'tvCart'", TextView.class);
    viewTvCart = view;
    // The debouncing listener lets one click through and ignores further clicks that arrive right
    // after it, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The collect view calls a handler that takes no argument, unlike the other six, which pass
    // the clicked view along.
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'updateChangeCollect'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    viewTvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateChangeCollect();
      }
    });
    target.llActivitPP = Utils.findRequiredViewAsType(source, R.id.ll_activit_pp, "field 'llActivitPP'", LinearLayout.class);
    target.imgActivitPP = Utils.findRequiredViewAsType(source, R.id.img_activit_pp, "field 'imgActivitPP'", ImageView.class);
    target.tvActivitPPtext = Utils.findRequiredViewAsType(source, R.id.tv_activit_pp_text, "field 'tvActivitPPtext'", TextView.class);
    // This layout is both stored on the fragment and routed to the shared onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.ll_activit_pp_lyout, "field 'llactivitPPlyout' and method 'onViewClicked'");
    target.llactivitPPlyout = Utils.castView(view, R.id.ll_activit_pp_lyout, "field 'llactivitPPlyout'", LinearLayout.class);
    viewLlActivitPPLyout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llbuySpe = Utils.findRequiredViewAsType(source, R.id.ll_buy_spe, "field 'llbuySpe'", LinearLayout.class);
    target.tvbuySpetext = Utils.findRequiredViewAsType(source, R.id.tv_buy_spetext, "field 'tvbuySpetext'", TextView.class);
    target.tvbuyEfftext = Utils.findRequiredViewAsType(source, R.id.tv_buy_efftext, "field 'tvbuyEfftext'", TextView.class);
    target.gdel_xq_img = Utils.findRequiredViewAsType(source, R.id.gdel_xq_img, "field 'gdel_xq_img'", ImageView.class);
    target.detailLyout = Utils.findRequiredViewAsType(source, R.id.detail_lyout, "field 'detailLyout'", LinearLayout.class);
    target.goods_del_msg = Utils.findRequiredViewAsType(source, R.id.goods_del_msg, "field 'goods_del_msg'", TextView.class);
    target.detailConfigLyout = Utils.findRequiredViewAsType(source, R.id.detail_config_lyout, "field 'detailConfigLyout'", LinearLayout.class);
    target.detailConfigImg = Utils.findRequiredViewAsType(source, R.id.detail_config_img, "field 'detailConfigImg'", ImageView.class);
    target.gdel_ok_num = Utils.findRequiredViewAsType(source, R.id.gdel_ok_num, "field 'gdel_ok_num'", TextView.class);
    target.gdel_fl_img = Utils.findRequiredViewAsType(source, R.id.gdel_fl_img, "field 'gdel_fl_img'", ImageView.class);
    target.gdel_ok_lyout = Utils.findRequiredViewAsType(source, R.id.gdel_ok_lyout, "field 'gdel_ok_lyout'", FrameLayout.class);
    // gdel_no_lyout is bound as a TextView, and its click goes to the same onViewClicked handler
    // as the cart and activity views.
    view = Utils.findRequiredView(source, R.id.gdel_no_lyout, "field 'gdel_no_lyout' and method 'onViewClicked'");
    target.gdel_no_lyout = Utils.castView(view, R.id.gdel_no_lyout, "field 'gdel_no_lyout'", TextView.class);
    viewGdelNoLyout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Custom view classes are cast the same way, so the layout must declare these exact classes or
    // subclasses of them, or the lookup throws.
    target.gdel_jtj_re = Utils.findRequiredViewAsType(source, R.id.gdel_jtj_re, "field 'gdel_jtj_re'", RecyclerView.class);
    target.del_web = Utils.findRequiredViewAsType(source, R.id.del_web, "field 'del_web'", GDelHtmlView.class);
    target.del_zk = Utils.findRequiredViewAsType(source, R.id.del_zk, "field 'del_zk'", GDelZkView.class);
    target.del_zuhe_view = Utils.findRequiredViewAsType(source, R.id.del_zuhe_view, "field 'del_zuhe_view'", GDelZuheView.class);
    target.del_shop_view = Utils.findRequiredViewAsType(source, R.id.del_shop_view, "field 'del_shop_view'", GDelShopLyoutView.class);
    target.goods_tab_view = Utils.findRequiredViewAsType(source, R.id.goods_tab_view, "field 'goods_tab_view'", GoodsTabsView.class);
    target.gdel_huodong_view = Utils.findRequiredViewAsType(source, R.id.gdel_huodong_view, "field 'gdel_huodong_view'", GdelHuodongView.class);
    target.gdel_coupon_view = Utils.findRequiredViewAsType(source, R.id.gdel_coupon_view, "field 'gdel_coupon_view'", GdelCouponView.class);
    target.goods_price_view = Utils.findRequiredViewAsType(source, R.id.goods_price_view, "field 'goods_price_view'", GoodsPriceView.class);
    target.view_sign_del = Utils.findRequiredViewAsType(source, R.id.view_sign_del, "field 'view_sign_del'", SignInDelView.class);
    // The cut, add and gdel_ok views have no fragment field. They are kept only in this object so
    // their listeners can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.iv_btn_cut, "method 'onViewClicked'");
    viewIvBtnCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_add, "method 'onViewClicked'");
    viewIvBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gdel_ok, "method 'onViewClicked'");
    viewGdelOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Six of the seven listeners call onViewClicked with the clicked view, so that view is all
        // that tells those clicks apart inside the handler.
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the binding and may be called at most once per instance.
   */
  @Override
  public void unbind() {
    GoodFragment target = this.target;
    // A second call finds target already null and throws here, before it would reach the view
    // fields that the first call cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first marks the binding as released, and the rest of the method works through
    // the local copy.
    this.target = null;

    // After these assignments the fragment holds no reference to any bound view. Code in the
    // fragment that reads these fields after unbind will find null.
    target.banner = null;
    target.view_gdel_numlyout = null;
    target.view_gdel_num = null;
    target.tvName = null;
    target.detail_cprice = null;
    target.llCouponInfo = null;
    target.tvPriceShop = null;
    target.llPriceShop = null;
    target.ll_buy_yibao = null;
    target.tv_buy_yibao = null;
    target.tv_price_mli = null;
    target.tvBuyFixed = null;
    target.llBuyFixed = null;
    target.etNumIn = null;
    target.tvStock = null;
    target.tvXG = null;
    target.tlContent = null;
    target.rvRecommend = null;
    target.llRecommend = null;
    target.tvCart = null;
    target.tvCollect = null;
    target.llActivitPP = null;
    target.imgActivitPP = null;
    target.tvActivitPPtext = null;
    target.llactivitPPlyout = null;
    target.llbuySpe = null;
    target.tvbuySpetext = null;
    target.tvbuyEfftext = null;
    target.gdel_xq_img = null;
    target.detailLyout = null;
    target.goods_del_msg = null;
    target.detailConfigLyout = null;
    target.detailConfigImg = null;
    target.gdel_ok_num = null;
    target.gdel_fl_img = null;
    target.gdel_ok_lyout = null;
    target.gdel_no_lyout = null;
    target.gdel_jtj_re = null;
    target.del_web = null;
    target.del_zk = null;
    target.del_zuhe_view = null;
    target.del_shop_view = null;
    target.goods_tab_view = null;
    target.gdel_huodong_view = null;
    target.gdel_coupon_view = null;
    target.goods_price_view = null;
    target.view_sign_del = null;

    // Each listener refers to target, so removing it stops the views from keeping the fragment
    // reachable. Each view field is then cleared so this object holds nothing either.
    viewTvCart.setOnClickListener(null);
    viewTvCart = null;
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
    viewLlActivitPPLyout.setOnClickListener(null);
    viewLlActivitPPLyout = null;
    viewGdelNoLyout.setOnClickListener(null);
    viewGdelNoLyout = null;
    viewIvBtnCut.setOnClickListener(null);
    viewIvBtnCut = null;
    viewIvBtnAdd.setOnClickListener(null);
    viewIvBtnAdd = null;
    viewGdelOk.setOnClickListener(null);
    viewGdelOk = null;
  }
}
