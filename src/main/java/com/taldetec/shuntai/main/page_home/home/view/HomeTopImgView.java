/*
 * Shows the top_img of a NewHomeItem as a single tappable image and hides the view when that field
 * is null. setData reads the item's field directly, so the item passed in must not be null.
 */
package com.taldetec.shuntai.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.home_bean.NewHomeItem;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.JumpUtils;

/**
 * The top image of the home page's floors; a tap follows its link. Hidden when the home data has
 * none.
 */
public class HomeTopImgView extends BaseXViewGroup {
    private ImageView image;

    public HomeTopImgView(Context context) {
        super(context);
    }

    public HomeTopImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTopImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_img;
    }

    @Override
    protected void initView() {
        image = findViewById(R.id.home_img);
    }

    public void setData(NewHomeItem homeItem) {
        // Returning early leaves the previous image and click handler on the hidden view.
        if (homeItem.top_img == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ImageLoader.loadBanner(image, homeItem.top_img.img);
        // The tap hands the top_img entry itself, not the whole home item, to the jump.
        image.setOnClickListener((View v) -> JumpUtils.jump(getContext(), homeItem.top_img));
    }
}
