/*
 * Shows a set of goods cards, and a tapped card opens NewBuyGoodsDialog when the item has stock.
 * setData rebuilds the container's children from the list, one inflated card per item, and sets
 * visibility from the caller's flag. show, hide and toggleVisibility let the owner change
 * visibility later without rebuilding any cards. Card text and images are set when the card is
 * built. Later changes to a Goods object show up only after setData runs again, although the stock
 * check reads the object at tap time.
 */
package com.taldetec.shuntai.main.page_home.live_list.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.dialog.NewBuyGoodsDialog;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.item.GoodsPriceView;

import java.util.List;

import logging.ErrorLogger;

public class LiveShopView extends BaseXViewGroup {
    private LinearLayout container;
    private List<Goods> goods;

    public LiveShopView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();
        container = findViewById(R.id.live_shop_lyout);
    }

    public void setData(List<Goods> goods, boolean ifShow) {
        // A null or empty list hides the view and returns before the container is touched, so any
        // earlier cards stay in place, hidden.
        if (CollectionUtils.isEmpty(goods)) {
            setVisibility(View.GONE);
            return;
        }
        // ifShow affects only visibility; the cards are rebuilt either way, so a later show()
        // displays the current goods.
        if (ifShow) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
        this.goods = goods;
        // Clearing first keeps exactly one card per item; without it, each call would append
        // another full set.
        container.removeAllViews();
        for (int i = 0; i < goods.size(); i++) {
            container.addView(createItemView(goods.get(i)));
        }
    }

    private View createItemView(Goods goods) {
        // Inflating with a null parent means the item root's layout_ attributes are not applied;
        // addView gives it the LinearLayout's default params instead.
        View view = FrameLayout.inflate(getContext(), R.layout.view_live_shop_item, null);
        ImageView img = view.findViewById(R.id.view_lvs_img);
        ImageView add = view.findViewById(R.id.view_lvs_add);
        TextView title = view.findViewById(R.id.view_lvs_name);
        TextView manufacturer = view.findViewById(R.id.view_lvs_cj);
        TextView spec = view.findViewById(R.id.view_lvs_gg);
        GoodsPriceView price = view.findViewById(R.id.view_lvs_price);
        LinearLayout layout = view.findViewById(R.id.view_lvs_lyout);

        // Any exception while filling the card is logged and the card is still returned. It may be
        // partly filled and may have no click handler.
        try {
            title.setText(goods.getName());
            manufacturer.setText(goods.getManufacturerName());
            spec.setText(goods.getSpecification());
            ImageLoader.loadPlain(img, goods.getImg());
            price.setData(goods);
            price.setState(2);

            layout.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // Stock is read when the card is tapped, from the same Goods object. Zero or
                    // negative stock shows a message instead of opening the dialog.
                    if (goods.getStockNum() > 0) {
                        // The cast requires this view to have been created with an Activity as its
                        // context.
                        new NewBuyGoodsDialog((Activity) getContext(), goods).show();
                    } else {
                        ErrorReporter.reportMessage("暂无库存");
                    }
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return view;
    }

    public void hide(){
        try {
            setVisibility(View.GONE);
        }catch (Exception e){

        }
    }

    public void show(){
        try {
            setVisibility(View.VISIBLE);
        }catch (Exception e){

        }
    }

    public void toggleVisibility() {
        try {
            // Only VISIBLE counts as shown. A view that is INVISIBLE or GONE becomes VISIBLE.
            if (getVisibility() == View.VISIBLE) {
                // 如果当前可见，则设置为隐藏
                setVisibility(View.GONE);
            } else {
                // 如果当前隐藏，则设置为可见
                setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // If the check or the change throws, the view falls back to GONE.
            setVisibility(View.GONE);
        }
    }


    public LiveShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_shop;
    }
}
