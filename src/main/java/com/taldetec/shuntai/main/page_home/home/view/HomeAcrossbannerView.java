/*
 * Builds a horizontal strip of equal-width banner images in the layout's row container, rebuilding
 * it on each setBanners call and collapsing the whole view when the list is empty or null.
 * initView must have found the row before setRound or setBanners run, because both use it
 * directly. Each image gets its own click handler bound to its banner, so a tap hands the tapped
 * entry to JumpUtils.
 */
package com.taldetec.shuntai.main.page_home.home.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.home_bean.HomeBanner;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.JumpUtils;
import com.taldetec.shuntai.tools.ScreenUtils;

import java.util.List;

/**
 * A row of banners across the home page, side by side, as high as the given share of the screen
 * width; a tap follows the banner's link. Hidden while it has none.
 */
public class HomeAcrossbannerView extends BaseXViewGroup {
    /**
     * Container from the inflated layout that receives one ImageView per banner; it is cleared on
     * each setBanners call.
     */
    private LinearLayout row;

    public HomeAcrossbannerView(Context context) {
        super(context);
    }

    public HomeAcrossbannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeAcrossbannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_across;
    }

    @Override
    protected void initView() {
        row = findViewById(R.id.home_across_lyout);
    }

    /** Rounds the row's corners by the given dp. */
    public void setRound(int dp) {
        row.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the view's current size each time it is asked for,
                // so the rounding follows later size changes; the dp radius is converted to pixels
                // on each call.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtils.dp2px(getContext(), dp));
            }
        });
        // Without clipping to the outline, the provider would only shape the shadow and the images
        // would still draw square corners.
        row.setClipToOutline(true);
    }

    public void setBanners(List<HomeBanner> banners, double heightRatio) {
        // Old images are removed before the empty check, so an empty list also leaves no stale
        // banners behind.
        row.removeAllViews();
        if (CollectionUtils.isEmpty(banners)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The height is the screen width times the ratio, truncated: a 1080 px wide screen with
        // ratio 0.25 gives 270 px.
        int height = (int) (ScreenUtils.getScreenWidth(getContext()) * heightRatio);
        for (HomeBanner banner : banners) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 gives each image an equal share, so three banners each take a
            // third of the row.
            row.addView(image, new LinearLayout.LayoutParams(0, height, 1));
            ImageLoader.loadBanner(image, banner.img);
            // The lambda captures this iteration's banner, so each image jumps to its own entry.
            image.setOnClickListener(v -> JumpUtils.jump(getContext(), banner));
        }
    }
}
