package com.taldetec.shuntai.main.page_home.goods_list.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taldetec.shuntai.main.page_home.home.more.MoreListView;

/**
 * The paged goods list of a search filter given with setData(GoodsWords): goods cards that load
 * page by page as the list scrolls.
 */
public class GoodsAutoListView extends MoreListView {

    public GoodsAutoListView(Context context) {
        super(context);
    }

    public GoodsAutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsAutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
