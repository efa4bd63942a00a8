/*
 * Binds a mixed cart list in which the item view type picks the layout and the binding path: group
 * headers, two goods-row types that share one layout, two row types drawn by custom views, and
 * divider rows. `convert` dispatches on the type. Both goods types go through `bindGoods`, which
 * first runs `applyCardStyle` to rebuild the bean's label and combination lists and set the card
 * corners. It then fills text, prices and buttons, plus three rebuilt child sections: mixed
 * prices, step prices and gifts. Binding writes back into the `CartGoods` beans, so display and
 * bean state are shared.
 */
package cart.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evil.rlayout.RoundLinearLayout;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.cart_bean.BaseCartBean;
import com.taldetec.shuntai.bean.cart_bean.CartGoods;
import com.taldetec.shuntai.bean.cart_bean.CartItem;
import com.taldetec.shuntai.bean.cart_bean.MultiPrice;
import com.taldetec.shuntai.bean.goods.GoodsInfoMsg;
import com.taldetec.shuntai.bean.goods.PlaceGoods;
import com.taldetec.shuntai.main.page_cart.cart_view.CartBaoView;
import com.taldetec.shuntai.main.page_cart.cart_view.CartListZhView;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.ScreenUtils;
import com.taldetec.shuntai.tools.item.GoodsButNewView;
import com.taldetec.shuntai.tools.item.GoodsStateImgView;
import com.taldetec.shuntai.tools.item.GoodsTabsView;
import com.taldetec.shuntai.views.SwipeLinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ViewStateCallback;
import app.goods.DiffPriceAdapter;
import app.adapter.MultiItemQuickAdapter;

public class CartGoodsAdapter extends MultiItemQuickAdapter<BaseCartBean, ViewStateCallback> {

    /**
     * Maps view types to layouts. Types 1 and 4 share the goods layout and differ only in
     * `convert`. Type 100 inflates a plain line and has no case in `convert`, so nothing is bound
     * for it.
     */
    public CartGoodsAdapter(List<BaseCartBean> data) {
        super(data);

        addItemType(3, R.layout.item_cart_group);
        addItemType(1, R.layout.item_cart_goods_new);
        addItemType(4, R.layout.item_cart_goods_new);
        addItemType(2, R.layout.item_cart_goods_new_zh);
        addItemType(5, R.layout.item_cart_goods_new_bao);

        addItemType(100, R.layout.view_line_10dp);
    }


    /**
     * 生成混合价格
     */
    private View buildMultiPriceView(MultiPrice data) {
        // The view is inflated with no parent, so when it is added to `ll_bc` it gets that
        // `LinearLayout`'s default layout params.
        View view = View.inflate(context, R.layout.view_cart_ptj, null);
        TextView tvTjmc = view.findViewById(R.id.tv_tjmc);
        TextView tvTj = view.findViewById(R.id.tv_tj);
        TextView tvTjsl = view.findViewById(R.id.tv_tjsl);
        tvTjmc.setText(data.getTitle());
        tvTj.setText(PriceFormatter.formatYuanString(data.getPrice()));
        // The count is shown with an "x" prefix, so a number of 3 reads "x3".
        tvTjsl.setText("x" + data.getNumber());
        return view;
    }

    /**
     * 生成赠品价格
     */
    private View buildGiftView(PlaceGoods.GiftGoods data) {
        View giftView = View.inflate(context, R.layout.item_cart_goods_zp, null);
        TextView tvZpName = giftView.findViewById(R.id.tv_zp_name);
        TextView tvZpNum = giftView.findViewById(R.id.tv_zp_num);
        TextView tvZpPrice = giftView.findViewById(R.id.tv_zp_price);
        tvZpName.setText(data.getName());
        tvZpNum.setText("X" + data.getGiveawayQuantity());
        // The displayed gift value is quantity times unit gift price; for example, a quantity of 2
        // at 3.5 formats the product 7.0.
        tvZpPrice.setText(PriceFormatter.formatYuan(data.getGiveawayQuantity() * data.getGiftPrice()));

        return giftView;
    }

    private void bindGoods(ViewStateCallback helper, CartGoods p) {
        // This must run first because it rebuilds the bean's label list, and the label check for
        // the discount block further down reads that list.
        applyCardStyle(helper, p);

        GoodsTabsView tabsView = helper.getView(R.id.cart_tabs);
        tabsView.setTabs(p);

        //图片
        GoodsStateImgView iv_gs = helper.getView(R.id.cart_img_view);
        iv_gs.setData(p);
        // After `setData`, the image view is always forced into state 2 for cart rows.
        iv_gs.updateState(2);

        //商品名称
        helper.setText(R.id.tv_name, p.getName());
        //生产厂家
        helper.setText(R.id.tv_company, "厂家：" + p.getManufacturerName());
        //商品规格
        helper.setText(R.id.tv_model, "规格：" + p.getSpecification());
        //中包装
        helper.setText(R.id.tv_zbz, "中包装：" + (p.getPackages() > 0 ?
                CommonUtils.trimTrailingZeros(p.getPackages() + "") : "1"));
        //效期
        helper.setText(R.id.tv_date, TextUtils.isEmpty(p.getExpirationDate()) ?
                "效期：无" : "效期：" + p.getExpirationDate());
        //商品价格
        helper.setText(R.id.tv_price, PriceFormatter.buildPriceSpanFromDouble(
                p.getNumPrice(p.getCartTempNumber()), p.getUnit(), p.isShowUnit()));
        //购物车数量
        helper.setText(R.id.et_num_in, CommonUtils.trimTrailingZeros(p.getCartTempNumber() + ""));
        //优惠券
        helper.setVisible(R.id.is_yhj, !p.isCouponEnabled());
        // The purchase limit is shown only when it is positive and differs from stock. With a
        // limit of 5 and stock of 20 the row shows "限购：5"; with a limit of 20 and stock of 20 it
        // is hidden.
        if (p.getRestrictBuyNumber() > 0 && p.getRestrictBuyNumber() != p.getStockNum()) {
            helper.setVisible(R.id.tv_xg, true);
            helper.setText(R.id.tv_xg, "限购：" + p.getRestrictBuyNumber());
        } else {
            helper.setVisible(R.id.tv_xg, false);
        }

        //加减按钮
        if (p.getIsUpdateNumber() == 1) {
            helper.setImageResource(R.id.iv_btn_cut, R.drawable.icon_goods_num_cut);
            helper.setImageResource(R.id.iv_btn_add, R.drawable.icon_goods_num_add);
        } else {
            helper.setImageResource(R.id.iv_btn_cut, R.drawable.icon_goods_num_uncut);
            helper.setImageResource(R.id.iv_btn_add, R.drawable.icon_goods_num_unadd);
        }

        ((GoodsButNewView) helper.getView(R.id.goods_but_view)).setData(p);

        //选择优惠
        if (p.getLabel().contains("10") && p.getAll_discount() > 0.0) {
            helper.setVisible(R.id.cart_xyh_lyout, true);
            helper.setText(R.id.cart_xyh_price,
                    "¥" + CommonUtils.doubleToTrimmedString(p.getAll_discount()));
        } else {
            helper.setVisible(R.id.cart_xyh_lyout, false);
        }

        //到手价
        if (p.getDiscountPrice() > 0) {
            helper.setVisible(R.id.tv_price_h, true);
            helper.setVisible(R.id.tv_price_dsj, true);
            helper.setText(R.id.tv_price_dsj, "到手价：" +
                    PriceFormatter.formatYuan(p.getDiscountPrice()));
        } else {
            helper.setVisible(R.id.tv_price_dsj, false);
            helper.setVisible(R.id.tv_price_h, false);
        }

        LinearLayout llBc = helper.getView(R.id.ll_bc);
        // Recycled rows keep their old children, so the container is cleared before rebuilding;
        // otherwise mixed-price rows from earlier bindings would pile up.
        llBc.removeAllViews();
        if (CollectionUtils.isEmpty(p.getMultiPrice())) {
            llBc.setVisibility(View.GONE);
        } else {
            llBc.setVisibility(View.VISIBLE);
            for (int i = 0; i < p.getMultiPrice().size(); i++) {
                llBc.addView(buildMultiPriceView(p.getMultiPrice().get(i)));
            }
        }


        RecyclerView rvJtre = helper.getView(R.id.ll_jt_re);
        LinearLayout llQp = helper.getView(R.id.ll_jt);

        //阶梯价
        if (p.getPromotionInfo() != null && p.getPromotionInfo().getPrice_type() == 1 &&
                !CollectionUtils.isEmpty(p.getPromotionInfo().getDifferential_price())) {

            for (int i = 0; i < p.getPromotionInfo().getDifferential_price().size(); i++) {
                // Each step entry is stamped with the goods unit before the adapter is built, so
                // the shared bean list is changed in place.
                p.getPromotionInfo().getDifferential_price().get(i).setUnit(p.getUnit());
            }
            DiffPriceAdapter adapter = new DiffPriceAdapter(p.getPromotionInfo().getDifferential_price());
            rvJtre.setAdapter(adapter);
            rvJtre.setLayoutManager(new GridLayoutManager(getContext(), 3));//建立布局管理器
            // Nested scrolling is turned off so the inner grid does not scroll on its own inside
            // the outer cart list.
            rvJtre.setNestedScrollingEnabled(false);
            llQp.setVisibility(View.VISIBLE);//显示阶梯价布局
        } else {
            llQp.setVisibility(View.GONE);
        }

        //赠品
        if (p.getGiftGoodsViews() != null && p.getGiftGoodsViews().size() > 0) {

            helper.setVisible(R.id.ll_zp_lyout, true);
            PlaceGoods.GiftGoods gift = p.getGiftGoodsViews().get(0);

            LinearLayout llGift = helper.getView(R.id.ll_zp_lyout);
            // The container is cleared for the same recycling reason as `ll_bc`.
            llGift.removeAllViews();

            if (gift.getGiveawayQuantity() > 0) {
                for (int i = 0; i < p.getGiftGoodsViews().size(); i++) {
                    llGift.addView(buildGiftView(p.getGiftGoodsViews().get(i)));
                }
            }
        } else {
            helper.setVisible(R.id.ll_zp_lyout, false);
        }
    }

    /**
     * 购物车条目标签及圆角样式
     */
    private void applyCardStyle(ViewStateCallback helper, CartGoods p) {
        // 商品标签
        List<String> labels = new ArrayList<>();
        if (p.getGoodsLabels() != null) {
            for (CartGoods.GoodsLabelsBean goodsLabel : p.getGoodsLabels()) {
                // Each label is stored as its type number in string form, which is what the
                // `contains("10")` check in `bindGoods` matches against.
                labels.add(goodsLabel.getType() + "");
            }
        }
        p.setLabel(labels);

        // 套装
        List<GoodsInfoMsg> sets = new ArrayList<>();
        // At most one combination entry is produced, from `full_combination`'s name; an empty list
        // replaces any earlier value when it is null.
        if (p.getFull_combination() != null) {
            GoodsInfoMsg p1 = new GoodsInfoMsg();
            p1.detail=p.getFull_combination().name;
            sets.add(p1);
        }
        p.setActivity_combination_info(sets);



        RoundLinearLayout llItem = helper.getView(R.id.ll_item);
        SwipeLinearLayout llSwipe = helper.getView(R.id.ll_swipe);
        // Value 1 gives no corners and no top margin, 3 gives rounded top corners, 4 gives all
        // corners, and any other value gives bottom corners. Only 3 and 4 add a 10dp top gap,
        // which separates one card from the previous.
        if (p.getWeizhi() == 1) {     //无圆角
            llItem.setTopLeftRadius(ScreenUtils.dpToPx(0));
            llItem.setTopRightRadius(ScreenUtils.dpToPx(0));
            llItem.setBottomLeftRadius(ScreenUtils.dpToPx(0));
            llItem.setBottomRightRadius(ScreenUtils.dpToPx(0));
            // The swipe container's layout params must be `MarginLayoutParams`, or this cast
            // throws.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                    llSwipe.getLayoutParams();
            params.topMargin = 0;
            llSwipe.setLayoutParams(params);
        } else if (p.getWeizhi() == 3) {     //上圆角
            llItem.setTopLeftRadius(ScreenUtils.dpToPx(10));
            llItem.setTopRightRadius(ScreenUtils.dpToPx(10));
            llItem.setBottomLeftRadius(ScreenUtils.dpToPx(0));
            llItem.setBottomRightRadius(ScreenUtils.dpToPx(0));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                    llSwipe.getLayoutParams();
            params.topMargin = ScreenUtils.dpToPx(10);
            llSwipe.setLayoutParams(params);
        } else if (p.getWeizhi() == 4) {     //全圆角
            llItem.setTopLeftRadius(ScreenUtils.dpToPx(10));
            llItem.setTopRightRadius(ScreenUtils.dpToPx(10));
            llItem.setBottomLeftRadius(ScreenUtils.dpToPx(10));
            llItem.setBottomRightRadius(ScreenUtils.dpToPx(10));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                    llSwipe.getLayoutParams();
            params.topMargin = ScreenUtils.dpToPx(10);
            llSwipe.setLayoutParams(params);
        } else {     //下圆角
            llItem.setTopLeftRadius(ScreenUtils.dpToPx(0));
            llItem.setTopRightRadius(ScreenUtils.dpToPx(0));
            llItem.setBottomLeftRadius(ScreenUtils.dpToPx(10));
            llItem.setBottomRightRadius(ScreenUtils.dpToPx(10));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                    llSwipe.getLayoutParams();
            params.topMargin = 0;
            llSwipe.setLayoutParams(params);
        }
    }

    @Override
    protected void convert(ViewStateCallback helper, BaseCartBean bean) {
        // Dispatches on the registered view type. Type 100 has no case and is left as inflated.
        switch (helper.getItemViewType()) {
            case 2: {
                CartListZhView cartListZhView = helper.getView(R.id.cart_list_zhview);
                // The layout position is passed on so the custom view knows which adapter row it
                // is in.
                cartListZhView.setData((CartItem) bean.baseBean, helper.getLayoutPosition());
                break;
            }

            case 5: {
                CartBaoView cartListBaoView = helper.getView(R.id.cart_bao_view);
                cartListBaoView.setData((CartItem) bean.baseBean);
                break;
            }

            case 3: {
                // The clear button gets a click listener on every header, but it is visible only
                // when the tag equals "失效".
                helper.addOnClickListener(R.id.tv_btn_clear);

                CartItem p = (CartItem) bean.baseBean;

                helper.setText(R.id.tv_tag, p.getTag());
                helper.setText(R.id.tv_info, p.getMsg());

                if ("失效".equals(p.getTag())) {
                    helper.setVisible(R.id.tv_btn_clear, true);
                } else {
                    helper.setVisible(R.id.tv_btn_clear, false);
                }

                TextView tv_tag = helper.getView(R.id.tv_tag);
                TextView tv_info = helper.getView(R.id.tv_info);

                // `mutate` gives this tag its own drawable state, so recoloring it does not change
                // other views sharing the same background. The background must be a
                // `GradientDrawable`.
                GradientDrawable drawable = (GradientDrawable) tv_tag.getBackground().mutate();

                // Any exception while parsing the color leaves the tag background and info text
                // with their previous colors.
                try {
                    drawable.setColor(Color.parseColor(p.getColor()));
                    tv_info.setTextColor(Color.parseColor(p.getColor()));
                } catch (Exception e) {
                }
                break;
            }

            case 1: {
                // These registered child clicks are delivered through the base adapter's
                // child-click mechanism.
                helper.addOnClickListener(R.id.check_0, R.id.iv_btn_cut, R.id.et_num_in, R.id.iv_btn_add,
                        R.id.ll_item, R.id.tv_delete);

                CartGoods p = (CartGoods) bean.baseBean;

                // Only a selection of 1 shows the checked icon; any other value shows the
                // unchecked one.
                helper.setImageResource(R.id.check_0, (p.getSelection() == 1) ?
                        R.drawable.icon_checkbox_regist_h : R.drawable.icon_checkbox_cart_un);

                //行背景
                helper.setBackgroundColor(R.id.ll_item, getContext().getColor(R.color.C7));

                bindGoods(helper, p);
                break;
            }
            case 4: {
                CartGoods p = (CartGoods) bean.baseBean;
                // Type 4 rows are forced to selection 0 on every bind, which changes the bean
                // itself. The quantity area is also hidden.
                p.setSelection(0);

                helper.setImageResource(R.id.check_0, R.drawable.icon_checkbox_cart_un);
                helper.setVisible(R.id.ll_num, false);

                //行背景
                helper.setBackgroundColor(R.id.ll_item, getContext().getColor(R.color.C6));

                bindGoods(helper, p);
                break;
            }
        }
    }
}
