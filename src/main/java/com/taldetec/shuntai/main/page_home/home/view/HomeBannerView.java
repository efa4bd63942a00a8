/*
 * Feeds a carousel from the Banner widget with the image URLs of the given banners and maps taps
 * back to the banner at the same index. The URL list is built in the same order as banners, so the
 * position the widget reports indexes both lists alike.
 */
package com.taldetec.shuntai.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.home_bean.HomeBanner;
import com.taldetec.shuntai.tools.JumpUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import imagebanner.ImageBannerAdapter;

/**
 * The banner at the top of the home page: its images in turn; a tap follows the banner's link.
 */
public class HomeBannerView extends BaseXViewGroup {
    private Banner banner;

    public HomeBannerView(Context context) {
        super(context);
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_banner;
    }

    @Override
    protected void initView() {
        banner = findViewById(R.id.home_banner);
        // The circle indicator is attached once at inflation; setAdvDatas only swaps the adapter.
        banner.setIndicator(new CircleIndicator(getContext()));
    }

    public void setAdvDatas(List<HomeBanner> banners) {
        // Only each banner's img reaches the adapter; the full entries stay in banners for click
        // handling.
        List<String> urls = new ArrayList<>();
        for (HomeBanner item : banners) {
            urls.add(item.img);
        }
        banner.setAdapter(new ImageBannerAdapter(urls));
        // The listener keeps the list that was passed in, so later changes to that list change
        // where taps go.
        banner.setOnBannerListener((data, position) -> JumpUtils.jump(getContext(), banners.get(position)));
    }
}
