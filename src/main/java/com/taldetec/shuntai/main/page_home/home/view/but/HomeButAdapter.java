/*
 * Binds a two-type list for a home section: rows of type 1 show an auto-rotating, rounded image
 * banner built from the row's recommendPic, and rows of type 2 fill a goods card from the row's
 * goodsList. The constructor maps each type number to its layout, and convert picks the binder
 * from the holder's view type. Banner clicks hand the tapped HomeBanner to JumpUtils. The goods
 * card delegates name, image, tags, price and cart icon to shared item views.
 */
package com.taldetec.shuntai.main.page_home.home.view.but;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.home_bean.HomeBanner;
import com.taldetec.shuntai.bean.home_bean.HomeButListBase;
import com.taldetec.shuntai.tools.JumpUtils;
import com.taldetec.shuntai.tools.ScreenUtils;
import com.taldetec.shuntai.tools.item.GoodsAddView;
import com.taldetec.shuntai.tools.item.GoodsButNewView;
import com.taldetec.shuntai.tools.item.GoodsPriceView;
import com.taldetec.shuntai.tools.item.GoodsStateImgView;
import com.taldetec.shuntai.tools.item.GoodsTabsView;
import com.taldetec.shuntai.tools.item.GoodsViewBinder;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.adapter.MultiItemQuickAdapter;
import app.adapter.ViewStateCallback;
import imagebanner.ImageBannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeButAdapter extends MultiItemQuickAdapter<HomeButListBase, ViewStateCallback> {


    public HomeButAdapter(List<HomeButListBase> list) {
        super(list);
        // Type numbers must match the cases in convert; a type with no case binds nothing.
        this.addItemType(1, R.layout.item_view_home_bt_goods_img);
        this.addItemType(2, R.layout.item_view_home_bt_goods_rx);
    }


    @Override
    protected void convert(ViewStateCallback viewStateCallback, HomeButListBase item) {
        // The holder's view type is the one it was inflated for, so the binder always matches the
        // layout that holds these ids.
        int viewType = viewStateCallback.getItemViewType();
        switch (viewType) {
            case 2:
                bindGoods(viewStateCallback, item.goodsList);
                break;
            case 1:
                initBanner(viewStateCallback, item.recommendPic);
                break;
        }

    }


    /**
     * Builds the banner from the list's image fields, in list order, so a page index equals its
     * index in banners.
     */
    private void initBanner(ViewStateCallback viewStateCallback, List<HomeBanner> banners) {
        final Banner banner;
        viewStateCallback.addOnClickListener(R.id.home_but_img);
        banner = viewStateCallback.getView(R.id.home_but_img);


        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setLoopTime(5000);
        // Clips the banner to a rectangle with 10 dp corners that is recomputed from the view's
        // current width and height, so the clip follows resizes.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtils.dp2px(getContext(), 10.0F));
            }
        });
        banner.setClipToOutline(true);
        List<String> imageUrls = new ArrayList<String>();
        // Collecting URLs in order keeps page position i aligned with banners.get(i), which the
        // click listener relies on.
        for (int i = 0; i < banners.size(); i++) {
            imageUrls.add(banners.get(i).img);
        }
        ImageBannerAdapter imageAdapter = new ImageBannerAdapter(imageUrls);
        banner.setAdapter(imageAdapter)
                .addBannerLifecycleObserver((LifecycleOwner) getContext());
        // Looks up the clicked page by position in the original HomeBanner list, not through the
        // data argument, so JumpUtils receives the full banner object.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                JumpUtils.jump(getContext(), banners.get(position));
            }
        });
        // Sets 8 dp for unselected dots and 10 dp for the selected one, with 6 dp between dots.
        banner.setIndicatorWidth(ScreenUtils.dp2px(getContext(), 8.0F), ScreenUtils.dp2px(getContext(), 10.0F));
        banner.setIndicatorSelectedColor(context.getResources().getColor(R.color.C1));
        banner.addBannerLifecycleObserver((LifecycleOwner) getContext());
        banner.setIndicatorSpace(ScreenUtils.dp2px(getContext(), 6.0F));
    }


    private void bindGoods(ViewStateCallback viewStateCallback, Goods data) {
        // Registers the card and its add button as child click targets, so clicks on them reach
        // the adapter's child-click handling.
        viewStateCallback.addOnClickListener(R.id.home_but_lyout, R.id.home_but_add);
        viewStateCallback.setText(R.id.home_but_gg, "规格: " + data.getSpecification());
        viewStateCallback.setText(R.id.home_but_xq, "有效期至: " + data.getExpirationDate());
        viewStateCallback.setText(R.id.home_but_cj, data.getManufacturerName());


        GoodsViewBinder.bindGoodsName(data, (TextView) viewStateCallback.getView(R.id.home_but_name));


        // Image and price views take fixed state numbers that are passed on to them unchanged.
        final GoodsStateImgView goodsStateImgView = viewStateCallback.getView(R.id.home_but_img);
        goodsStateImgView.setData(data);
        goodsStateImgView.updateState(1);

        final GoodsButNewView goodsButNewView = viewStateCallback.getView(R.id.regmn_but_view);
        goodsButNewView.setData(data);

        final GoodsTabsView goodsTabsView = viewStateCallback.getView(R.id.goods_tab_view);
        goodsTabsView.setTabs(data);

        final GoodsPriceView goodsPriceView = viewStateCallback.getView(R.id.goods_price_view);
        goodsPriceView.setState(3);
        goodsPriceView.setData(data);

        final GoodsAddView goodsAddView = viewStateCallback.getView(R.id.home_but_add);
        // The cart icon reflects whether this product is already in the cart: a quantity of 2
        // selects it, and 0 leaves it off.
        goodsAddView.setCartImg(data.getQuantity() > 0);

    }


}
