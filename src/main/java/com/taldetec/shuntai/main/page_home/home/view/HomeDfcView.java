/*
 * Shows one ad image whose tap jumps to its banner's target. The view starts hidden after
 * inflation, and setShown is the only method that makes it visible; setImg loads the picture and
 * binds the click but leaves visibility alone, so callers need both.
 */
package com.taldetec.shuntai.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.home_bean.HomeBanner;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.JumpUtils;

/**
 * The ad floating at the right of the home page; a tap follows its link.
 */
public class HomeDfcView extends BaseXViewGroup {
    private ImageView image;

    public HomeDfcView(Context context) {
        super(context);
    }

    public HomeDfcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeDfcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_img;
    }

    @Override
    protected void initView() {
        image = findViewById(R.id.home_img);
        // Starts hidden; setShown(true) is the only path in this class that makes it visible.
        setVisibility(GONE);
    }

    public void setShown(boolean shown) {
        setVisibility(shown ? VISIBLE : GONE);
    }

    public void setImg(HomeBanner banner) {
        ImageLoader.loadBanner(image, banner.img);
        // Replaces any earlier click handler, so a tap follows the banner set last.
        image.setOnClickListener(v -> JumpUtils.jump(getContext(), banner));
    }
}
