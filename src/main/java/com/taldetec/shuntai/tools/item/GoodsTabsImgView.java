/*
 * Shows a goods item's tag images in a wrapping flex row, built from the tag URL lists of Goods,
 * CartGoods or PopAddBean. Each public setter hides the whole view when its list is empty.
 * Otherwise it makes the view visible and rebuilds the row through the private list overload.
 * initView finds the flex container and hides the view, so the view stays hidden until a setter
 * gets tags, and the setters rely on initView having run first.
 */
package com.taldetec.shuntai.tools.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.android.flexbox.FlexboxLayout;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.base.PopAddBean;
import com.taldetec.shuntai.bean.cart_bean.CartGoods;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsTabsImgView extends BaseXViewGroup {

    public GoodsTabsImgView(Context context) {
        super(context);
    }

    public GoodsTabsImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsTabsImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private FlexboxLayout tagsLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_tabs_img;
    }

    private View createTagImage(String imgUrl) {
        View view = View.inflate(getContext(), R.layout.new_tabs_img, null);
        // An empty URL still adds a child, but it is set to GONE, so it takes no space in the flex
        // row.
        if (TextUtils.isEmpty(imgUrl)) {
            view.setVisibility(GONE);
        } else {
            ImageLoader.loadOrReset((ImageView) view.findViewById(R.id.tag_img), imgUrl);
        }
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        tagsLayout = findViewById(R.id.view_tabs_img_lyout);
        setVisibility(GONE);
    }

    public void setTabImg(Goods bean) {
        if (CollectionUtils.isEmpty(bean.getGoodsTag())) {
            setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            // Because of the null fallback, the private list overload never receives null.
            setTabImg(bean.getGoodsTag() != null ? bean.getGoodsTag() : new ArrayList<String>());
        }
    }

    public void setTabImgCart(CartGoods bean) {
        if (CollectionUtils.isEmpty(bean.getGoodsTag())) {
            setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            setTabImg(bean.getGoodsTag() != null ? bean.getGoodsTag() : new ArrayList<String>());
        }
    }

    public void setTabImg(PopAddBean bean) {
        if (CollectionUtils.isEmpty(bean.goodsTag)) {
            setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            List<String> label = bean.goodsTag;
            setTabImg(label == null ? new ArrayList<>() : label);
        }
    }

    private void setTabImg(List<String> tablist) {
        // Clearing first makes each call replace the previous tags instead of adding to them,
        // which matters when a recycled row is bound again.
        tagsLayout.removeAllViews();
        for (int i = 0; i < tablist.size(); i++) {
            tagsLayout.addView(createTagImage(tablist.get(i)));
        }
    }
}
