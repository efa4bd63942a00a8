/*
 * Binds a single-layout list of title chips, styling each chip as selected or unselected from its
 * isChack flag.
 */
package com.taldetec.shuntai.main.page_home.home.view.but;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.home_bean.HomeButTitleInfo;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

import java.util.List;

public class HomeButTitleAdapter extends QuickAdapter<HomeButTitleInfo, ViewStateCallback> {
    public HomeButTitleAdapter(List<HomeButTitleInfo> list) {
        super(R.layout.item_view_home_bt_title, list);
    }

    @Override
    protected void convert(ViewStateCallback viewStateCallback, HomeButTitleInfo item) {
        viewStateCallback.setText(R.id.re_hbt_txt, item.title);

        // Both branches set both text color and background, so a recycled holder never keeps the
        // previous item's style.
        if (item.isChack) {
            viewStateCallback.setTextColor(R.id.re_hbt_txt, getContext().getColor(R.color.C7));
            viewStateCallback.setBackgroundRes(R.id.re_hbt_txt, R.drawable.bg_card_c1_3dp);
        } else {
            viewStateCallback.setTextColor(R.id.re_hbt_txt, getContext().getColor(R.color.C2));
            viewStateCallback.setBackgroundRes(R.id.re_hbt_txt, R.drawable.bg_card_c7_3dp);
        }
    }
}
