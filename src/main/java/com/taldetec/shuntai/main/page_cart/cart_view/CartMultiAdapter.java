/*
 * Renders the cart's mixed list. Each row picks a layout by view type and casts the BaseCartBean's
 * baseBean to the matching model. Goods rows fill in text, activity banners, gift and multi-price
 * strips, and report taps on the checkbox, minus, quantity and plus views through the base
 * adapter's child-click handling. Type 23 rows inflate one static child view per combined gift,
 * while type 24 rows nest a CartGiftAdapter whose contents depend on the pool's openStatus.
 * Toggling a pool writes openStatus into the bean and asks CartManager to refresh, so the new
 * state appears after the rows are bound again.
 */
package com.taldetec.shuntai.main.page_cart.cart_view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.cart_bean.BaseCartBean;
import com.taldetec.shuntai.bean.cart_bean.CartGoods;
import com.taldetec.shuntai.bean.cart_bean.CartItem;
import com.taldetec.shuntai.bean.cart_bean.CartZhBean;
import com.taldetec.shuntai.bean.cart_bean.CartZhInfoBean;
import com.taldetec.shuntai.bean.cart_bean.CartZhLyoutBean;
import com.taldetec.shuntai.bean.cart_bean.MultiPrice;
import com.taldetec.shuntai.bean.goods.PlaceGoods;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.item.GoodsTabsView;

import cart.CartManager;

import java.util.ArrayList;
import java.util.List;

public class CartMultiAdapter extends app.adapter.MultiItemQuickAdapter<BaseCartBean, app.adapter.ViewStateCallback> {
    public CartMultiAdapter(List<BaseCartBean> list) {
        super(list);
        // View types: 21 goods row, 23 combined gift list, 24 selectable gift pool
        addItemType(21, R.layout.item_cart_goods_new);
        addItemType(23, R.layout.item_cart_goods_new_zh_zp2);
        addItemType(24, R.layout.item_cart_goods_new_zh_zp_lyout);
    }

    /**
     * Inflates a detached row for one combined gift. The caller adds it to the row's container.
     */
    private View createGiftView(CartZhBean bean) {
        View view = View.inflate(context, R.layout.item_cart_goods_new_zh_zp2_item, null);
        TextView name = view.findViewById(R.id.cart_zp_text);
        TextView num = view.findViewById(R.id.cart_zp_num);
        TextView price = view.findViewById(R.id.cart_zp_price);
        name.setText(bean.name);
        num.setText("x" + bean.number);
        price.setText(PriceFormatter.formatYuanString(bean.price));
        // The price shows only when it parses above zero. For example, "0" or "0.00" hides it,
        // "12.5" shows it, and null hides it. A string that is not a number makes parseDouble
        // throw NumberFormatException.
        if (bean.price != null) {
            if (Double.parseDouble(bean.price) > 0) {
                price.setVisibility(View.VISIBLE);
            } else {
                price.setVisibility(View.GONE);
            }
        } else {
            price.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Builds one multi-price line: the title, the formatted price and the x-prefixed count.
     */
    private View createMultiPriceView(MultiPrice bean) {
        View view = View.inflate(context, R.layout.view_cart_ptj, null);
        TextView title = view.findViewById(R.id.tv_tjmc);
        TextView tj = view.findViewById(R.id.tv_tj);
        TextView sl = view.findViewById(R.id.tv_tjsl);
        title.setText(bean.getTitle());
        tj.setText(PriceFormatter.formatYuanString(bean.getPrice()));
        sl.setText("x" + bean.getNumber());
        return view;
    }

    /**
     * Every visibility choice below sets both branches, because a recycled holder keeps whatever
     * the previous item left.
     */
    private void bindGoodsItem(app.adapter.ViewStateCallback helper, CartGoods item) {

        GoodsTabsView tabsView = helper.getView(R.id.cart_tabs);
        // Label types are gathered as strings so the activity title further down can test for "17"
        // and "4".
        List<String> labels = new ArrayList<>();
        if (item.getGoodsLabels() != null) {
            for (CartGoods.GoodsLabelsBean lb : item.getGoodsLabels()) {
                labels.add(lb.getType() + "");
            }
        }
        tabsView.setTabs(item);

        ImageView imageView = helper.getView(R.id.iv_img);
        ImageLoader.loadDefault(imageView, item.getThumbnail());
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_company, "厂家:" + item.getManufacturerName());
        helper.setText(R.id.tv_model, "规格:" + item.getSpecification());
        // A package size of zero or less is shown as 1. Packages 0 gives 中包装：1, and packages 10
        // gives 中包装：10.
        helper.setText(R.id.tv_zbz, "中包装：" + (item.getPackages() > 0 ? item.getPackages() : 1));
        helper.setText(R.id.tv_date, TextUtils.isEmpty(item.getExpirationDate()) ? "效期：无" : "效期：" + item.getExpirationDate());
        helper.setText(R.id.tv_scrq, TextUtils.isEmpty(item.getProductionDate()) ? "生产日期：无" : "生产日期：" + item.getProductionDate());
        helper.setText(R.id.tv_price, PriceFormatter.buildPriceSpan(item.getNumPrice(item.getCartTempNumber()), item.getUnit(), item.isShowUnit()));
        helper.setText(R.id.et_num_in, item.getCartTempNumber() + "");

        // The purchase limit shows only when it is positive and differs from stock. A limit of 5
        // with stock 20 shows 限购：5. A limit of 5 with stock 5, or a limit of 0, hides it.
        if (item.getRestrictBuyNumber() > 0 && item.getRestrictBuyNumber() != item.getStockNum()) {
            helper.setVisible(R.id.tv_xg, true);
            helper.setText(R.id.tv_xg, "限购：" + item.getRestrictBuyNumber());
        } else {
            helper.setVisible(R.id.tv_xg, false);
        }

        // Only isUpdateNumber == 1 gets the active minus and plus icons; any other value gets the
        // greyed icons. The click targets are still registered in convert either way.
        if (item.getIsUpdateNumber() == 1) {
            helper.setImageResource(R.id.iv_btn_cut, R.drawable.icon_goods_num_cut);
            helper.setImageResource(R.id.iv_btn_add, R.drawable.icon_goods_num_add);
        } else {
            helper.setImageResource(R.id.iv_btn_cut, R.drawable.icon_goods_num_uncut);
            helper.setImageResource(R.id.iv_btn_add, R.drawable.icon_goods_num_unadd);
        }

        // The 阶梯价 banner needs both basketType 4 and a non-empty message.
        if (item.getBasketType() == 4 && !TextUtils.isEmpty(item.getMsg())) {
            helper.setVisible(R.id.ll_activit_jtj, true);
            helper.setText(R.id.tv_activit_name_jtj, "阶梯价");
            helper.setText(R.id.tv_activit_info_jtj, item.getMsg());
        } else {
            helper.setVisible(R.id.ll_activit_jtj, false);
        }

        if (item.getVogueRule() != null) {
            helper.setVisible(R.id.ll_activit_bpj, true);
            helper.setText(R.id.tv_activit_name_bpj, "爆品金");
            helper.setText(R.id.tv_activit_info_bpj, item.getVogueRule().getMsg());
        } else {
            helper.setVisible(R.id.ll_activit_bpj, false);
        }

        if (item.getGiftGoodsViews() != null && item.getGiftGoodsViews().size() > 0) {
            helper.setVisible(R.id.ll_activit, true);
            // Label "17" titles the offer 换购 and "4" 买赠. With neither label, tv_activit_name is
            // cleared.
            if (labels.contains("17")) {
                helper.setText(R.id.tv_activit_name, "换购");
            } else if (labels.contains("4")) {
                helper.setText(R.id.tv_activit_name, "买赠");
            } else {
                helper.setText(R.id.tv_activit_name, "");
            }
            // Only the first gift in the list is shown. Its line total is quantity times gift
            // price: 2 × 3.5 gives a formatted 7.0. A quantity of 0 or less hides the gift strip
            // but keeps the activity banner.
            PlaceGoods.GiftGoods gift = item.getGiftGoodsViews().get(0);
            helper.setText(R.id.tv_activit_info, gift.getRemark());
            if (gift.getGiveawayQuantity() > 0) {
                helper.setVisible(R.id.ll_zp, true);
                helper.setText(R.id.tv_zp_name, gift.getName());
                helper.setText(R.id.tv_zp_num, "X" + gift.getGiveawayQuantity());
                helper.setText(R.id.tv_zp_price, PriceFormatter.formatYuan(gift.getGiveawayQuantity() * gift.getGiftPrice()));
            } else {
                helper.setVisible(R.id.ll_zp, false);
            }
        } else {
            helper.setVisible(R.id.ll_zp, false);
            helper.setVisible(R.id.ll_activit, false);
        }

        LinearLayout mbclyout = helper.getView(R.id.ll_bc);
        // Old children are removed in both branches, so a recycled row never keeps multi-price
        // lines from another item.
        if (CollectionUtils.isEmpty(item.getMultiPrice())) {
            mbclyout.setVisibility(View.GONE);
            mbclyout.removeAllViews();
        } else {
            mbclyout.setVisibility(View.VISIBLE);
            mbclyout.removeAllViews();
            for (int i = 0; i < item.getMultiPrice().size(); i++) {
                MultiPrice o = item.getMultiPrice().get(i);
                mbclyout.addView(
                        createMultiPriceView(o)
                );
            }
        }
    }

    /**
     * Each bind creates a fresh CartGiftAdapter over the given list. Nested scrolling is turned
     * off so the inner list moves with the outer one.
     */
    private void bindGiftList(app.adapter.ViewStateCallback holder, List<CartZhInfoBean> gftList) {
        CartGiftAdapter adapter = new CartGiftAdapter(gftList);
        RecyclerView giftView = holder.getView(R.id.cart_zp_re);
        giftView.setAdapter(adapter);
        giftView.setLayoutManager(new LinearLayoutManager(context));
        giftView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void convert(app.adapter.ViewStateCallback helper, BaseCartBean item) {
        switch (helper.getItemViewType()) {
            case 21:
                // For type 21 rows, baseBean must be a CartGoods; otherwise the cast throws
                // ClassCastException.
                CartGoods cartGoods = (CartGoods) item.baseBean;
                bindGoodsItem(helper, cartGoods);
                // Taps on these child views go to the adapter's child-click listener and are not
                // handled here.
                helper.addOnClickListener(R.id.check_0,
                        R.id.iv_btn_cut,
                        R.id.et_num_in,
                        R.id.iv_btn_add
                );
                // selection == 1 shows the checked box; any other value shows it unchecked.
                helper.setImageResource(R.id.check_0, cartGoods.getSelection() == 1 ? R.drawable.icon_checkbox_regist_h : R.drawable.icon_checkbox_cart_un);
                break;
            case 23:
                CartItem cartItem = (CartItem) item.baseBean;
                List<CartZhBean> gft = cartItem.getGiftList();
                LinearLayout giftlinelayout = helper.getView(R.id.cart_zp_lyout);
                // The container is cleared first so a rebound row does not pile up gift lines.
                // Then one child is added per gift, in list order.
                giftlinelayout.removeAllViews();
                for (int i = 0; i < gft.size(); i++) {
                    View v = createGiftView(gft.get(i));
                    giftlinelayout.addView(v);
                }
                break;
            case 24:
                helper.addOnClickListener(R.id.cart_zp_but_lyout);
                CartItem cartZhBean = (CartItem) item.baseBean;
                CartZhLyoutBean bean = cartZhBean.getGiftPool();
                helper.setText(R.id.cart_zp_name, bean.threshold);
                List<CartZhInfoBean> shownGifts = new ArrayList<>();
                LinearLayout gfButlayout = helper.getView(R.id.cart_zp_but_lyout);
                gfButlayout.setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        // openStatus is flipped on the bean before CartManager is called, so the
                        // rebind that refreshCart triggers reads the new state.
                        bean.openStatus = (bean.openStatus == 1 ? 0 : 1);
                        CartManager.toggleGiftPool(cartZhBean);
                        CartManager.refreshCart();
                    }
                });
                // The expand toggle appears only for pools of two or more gifts. A pool with zero
                // or one gift passes its whole list on and hides the toggle.
                if (!CollectionUtils.isEmpty(bean.poolInfo) && bean.poolInfo.size() > 1) {
                    gfButlayout.setVisibility(View.VISIBLE);
                    if (bean.openStatus == 1) {
                        // The expanded list is the pool list itself, not a copy.
                        shownGifts = bean.poolInfo;
                        helper.setText(R.id.cart_zp_but_text, "收起");
                        helper.setImageResource(R.id.cart_zp_but_img, R.drawable.ic_screen_up);
                    } else {
                        // Collapsed: show only the selected gift
                        for (int i = 0; i < bean.poolInfo.size(); i++) {
                            // Only the first gift with select == 1 is kept. If no gift is
                            // selected, the collapsed list is empty.
                            if (bean.poolInfo.get(i).select == 1) {
                                shownGifts.add(bean.poolInfo.get(i));
                                break;
                            }
                        }
                        helper.setText(R.id.cart_zp_but_text, "展开");
                        helper.setImageResource(R.id.cart_zp_but_img, R.drawable.ic_screen_down);
                    }
                } else {
                    shownGifts = bean.poolInfo;
                    gfButlayout.setVisibility(View.GONE);
                }
                bindGiftList(helper, shownGifts);
                break;
        }
    }
}
