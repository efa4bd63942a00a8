/*
 * Static helpers that each set one part of a goods list row from a Goods: the stock badge,
 * activity purchase hints, discount price, name icon and expiry text colour. The name and hint
 * helpers switch on getAc_type() with the same cases as GoodsActions. Helpers that change
 * visibility set it in every branch, so a recycled row does not keep the previous item's state.
 */
package com.taldetec.shuntai.tools.item;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.PriceFormatter;

/**
 *    @desc: 商品视图绑定工具类
 *
 */
public class GoodsViewBinder {

    /**
     * 绑定库存状态
     * @param goods 商品对象
     * @param addBut 库存不足时显示的视图
     */
    public static void bindQuantityBadge(Goods goods, ImageView addBut) {
        // The badge shows at zero as well as below zero, the same threshold at which GoodsActions
        // refuses to open the add popup.
        if (goods.getQuantity() <= 0d) {
            addBut.setVisibility(View.VISIBLE);
        } else {
            addBut.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定活动购买量提示（拼团、秒杀）
     * @param goods 商品对象
     * @param hd1 活动价签1
     * @param hd2 活动价签2
     */
    public static void bindPriceLabels(Goods goods, TextView hd1, TextView hd2) {
        switch (goods.getAc_type()) {
            case 1:{ // 拼团
                String ul = "<font color='#FF3D3D'>" + goods.getPt_minimum() + "</font> ";
                String u2 = "<font color='#FF3D3D'>" + goods.getPt_maximum() + "</font>";
                // Example: a minimum of 5 and a maximum of 50 render as the grey purchase-quantity
                // words with 5 and 50 in red between them.
                String u3 = "<font color='#666666'>购买量：最小</font>" + ul + "<font color='#666666'>最大</font>" +  u2;
                hd2.setVisibility(View.GONE);
                hd1.setVisibility(View.VISIBLE);
                hd1.setText(Html.fromHtml(u3));
            }break;
            case 2:{ // 秒杀
                String ul = "<font color='#FF3D3D'>" + goods.getMs_number() + "</font> ";
                String u1 = "<font color='#666666'>固定抢购量：</font>" + ul;
                // hd2 gets the remaining-quantity text but is set to GONE just below, so only hd1
                // shows for this type.
                hd2.setText("剩余：" + goods.getMs_quantity());
                hd1.setVisibility(View.VISIBLE);
                hd2.setVisibility(View.GONE);
                hd1.setText(Html.fromHtml(u1));
            }break;
            default:{ // 普通商品
                hd2.setVisibility(View.GONE);
                hd1.setVisibility(View.GONE);
            }break;
        }
    }

    /**
     * 绑定折扣价显示
     * @param goods 商品对象
     * @param zkjText 折扣价文本视图
     * @return 是否已绑定折扣价
     */
    public static boolean bindDiscountPrice(Goods goods, TextView zkjText) {
        // Both the price-enabled flag and a non-empty discounted price string are required; a true
        // result tells the caller the discount price is showing.
        if (goods.isPriceEnable() && !TextUtils.isEmpty(goods.getAfter_discount_price())) {
            zkjText.setText(PriceFormatter.formatYuanString(goods.getAfter_discount_price()));
            zkjText.setVisibility(View.VISIBLE);
            return true;
        } else {
            zkjText.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * 绑定商品名称（带活动标签）
     * @param goods 商品对象
     * @param txtName 商品名称文本视图
     */
    public static void bindGoodsName(Goods goods, TextView txtName) {
        // Types 1 and 2 differ only in the drawable placed with the name. Any other type gets the
        // bare name, which replaces any icon text from an earlier bind.
        switch (goods.getAc_type()) {
            case 1:{
                CommonUtils.setIconText(txtName, goods.getName(), R.drawable.icon_goods_img_pt, 28, 16);
            }break;
            case 2:{
                CommonUtils.setIconText(txtName, goods.getName(), R.drawable.icon_goods_img_ms, 28, 16);
            }break;
            default:{
                txtName.setText(goods.getName());
            }break;
        }
    }

    /**
     * 绑定过期状态文本颜色
     * @param goods 商品对象
     * @param expireText 过期时间文本视图
     */
    public static void bindExpirationColor(Goods goods, TextView expireText) {
        if (goods.getExpirationStatus() == 1) {
            // Only status 1 selects C1; every other status, including unknown values, falls
            // through to C3.
            expireText.setTextColor(MyApp.getInstance().getColor(R.color.C1));
        } else {
            expireText.setTextColor(MyApp.getInstance().getColor(R.color.C3));
        }
    }
}
