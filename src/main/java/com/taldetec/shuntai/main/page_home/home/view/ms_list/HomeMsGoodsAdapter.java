/*
 * Binds one flash-sale goods cell: thumbnail, formatted current price, name, specification, and a
 * struck-through crossed price that is shown only when it parses to a positive number.
 */
package com.taldetec.shuntai.main.page_home.home.view.ms_list;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.home_bean.HomeXGoods;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.PriceFormatter;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

import java.util.List;

public class HomeMsGoodsAdapter extends QuickAdapter<HomeXGoods, ViewStateCallback> {
    public HomeMsGoodsAdapter(List<HomeXGoods> list) {
        super(R.layout.item_skill_goods, list);
    }

    @Override
    protected void convert(ViewStateCallback viewStateCallback, HomeXGoods homeXGoods) {
        ImageView imageView = viewStateCallback.getView(R.id.iv_img);
        ImageLoader.loadMediumThumbnail(imageView, homeXGoods.pic);

        viewStateCallback.setText(R.id.tv_price, PriceFormatter.formatYuanString(homeXGoods.price));

        viewStateCallback.setText(R.id.tv_price_0, PriceFormatter.formatYuanString(homeXGoods.crossed_price));
        TextView oldPriceTextView = viewStateCallback.getView(R.id.tv_price_0);
        // ORs the strike-through flag into the existing paint flags, so other paint flags such as
        // anti-aliasing are kept.
        oldPriceTextView.getPaint().setFlags(oldPriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        viewStateCallback.setText(R.id.tv_name, homeXGoods.name);
        viewStateCallback.setText(R.id.tv_model, homeXGoods.specification);


        // If crossed_price is null or not numeric, parsing throws, old stays 0.0 and the old price
        // is hidden. For example, "12.5" shows it and "0" hides it.
        double old = 0.0;
        try {
            old = Double.parseDouble(homeXGoods.crossed_price);
        } catch (Exception e) {

        }
        viewStateCallback.setVisible(R.id.tv_price_0, old > 0.0);
    }
}
