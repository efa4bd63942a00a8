/*
 * Routes taps on a goods list row to a screen or a purchase flow, choosing by the item's
 * getAc_type(). onItemChildClick looks up the Goods at the clicked adapter position and passes it
 * to handleChildClick. That method sends layout taps to openGoods and add-button taps to addGoods.
 * Type 1 opens a zone list searched by the goods name, type 2 opens the seckill page, and any
 * other type opens the detail page or an add-to-cart popup. After a popup add, the row is re-bound
 * through the adapter so it shows the new basket count.
 */
package com.taldetec.shuntai.tools.item;

import android.content.Context;
import android.view.View;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.home_bean.zone.ZoneTitleBean;
import com.taldetec.shuntai.main.page_home.goods_list.GoodsAddPop;
import com.taldetec.shuntai.main.page_home.zone_all.ZoneApartActivity;
import com.taldetec.shuntai.module.activits.SeckillActivity;
import com.taldetec.shuntai.module.goods.GoodsDetailActivity;
import com.taldetec.shuntai.tools.OnViewChangeListener;

import app.adapter.QuickAdapter;
import dialog.DialogUtils;
import logging.ErrorLogger;

public class GoodsActions {

    public static void addGoods(Context context , Goods goods, OnViewChangeListener listener){
        switch (goods.getAc_type()){
            case 1:{
                ZoneTitleBean bean = new ZoneTitleBean();
                bean.url = "groupZone";
                bean.title = "拼团专区";
                bean.keyword = goods.getName();
                ZoneApartActivity.start(context, bean);
            }break;
            case 2:{
                SeckillActivity.start(context, goods.getName(), goods.getGoodsId());
            }break;
            default:{
                // Goods with a quantity of zero or below return here, so no popup opens and no
                // callback fires.
                if (goods.getQuantity() <= 0) return;
                GoodsAddPop pop = new GoodsAddPop(context, GoodsAddPop.toPopAddBean(goods));
                pop.setOnViewChangeListener(new OnViewChangeListener() {
                    @Override
                    public void onViewChange(int code, Object... args) {
                        // The popup must pass a Double as its first argument; the cast unboxes it,
                        // and a missing argument or another boxed type throws. Example: a basket
                        // count of 2.0 and a popup count of 3.0 store 5.0.
                        double count = (double) args[0];
                        goods.setCartBasketCount(count + goods.getCartBasketCount());
                        if (listener != null) listener.onViewChange(100);
                    }
                });
                pop.show();
            }break;
        }
    }



    public static void openGoods(Context context , Goods goods){
        // The id check runs before the type switch, so goods with id 0 show the not-found dialog
        // even when they are type 1 or 2.
        if (goods.getId() == 0){
            DialogUtils.show(context, "未查询到商品信息");
            return;
        }
        switch (goods.getAc_type()){
            case 1:{
                ZoneTitleBean bean = new ZoneTitleBean();
                bean.url = "groupZone";
                bean.title = "拼团专区";
                bean.keyword = goods.getName();
                ZoneApartActivity.start(context, bean);
            }break;
            case 2:{
                SeckillActivity.start(context, goods.getName(), goods.getGoodsId());
            }break;
            default:{
                // The detail page is keyed by getId(), while the seckill branch passes
                // getGoodsId().
                GoodsDetailActivity.start(context, goods.getId());
            }break;
        }
    }

    public static void onItemChildClick(Context context, QuickAdapter adapter, View view, int position) {
        try {
            // A position out of range or an entry that is not a Goods throws here, and the catch
            // below only logs it.
            Goods goods = (Goods) adapter.getData().get(position);
            handleChildClick(context, adapter, view, goods, position);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public static void handleChildClick(Context context, QuickAdapter adapter, View view, Goods goods, int position) {
        try {
            switch (view.getId()){
                case R.id.cate_lyout:
                case R.id.regmn_lyout:
                case R.id.home_but_lyout:{
                    openGoods(context, goods);
                }break;
                case R.id.cate_add:
                case R.id.home_but_add:
                case R.id.regmn_add_view:{
                    addGoods(context, goods, new OnViewChangeListener() {
                        @Override
                        public void onViewChange(int code, Object... args) {
                            // Adapter positions include header views, so the data index is shifted
                            // by the header count; with one header, data item 3 refreshes adapter
                            // row 4.
                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), false);
                        }
                    });
                }break;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
