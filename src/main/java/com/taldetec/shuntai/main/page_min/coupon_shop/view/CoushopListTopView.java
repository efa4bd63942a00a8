/*
 * Header view for the coupon shop list that shows the package title. The list view creates it once
 * and sets the title right after creating it.
 */
package com.taldetec.shuntai.main.page_min.coupon_shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;

public class CoushopListTopView extends BaseXViewGroup {

    private ImageView titleImage;
    private TextView titleText;

    public CoushopListTopView(Context context) {
        super(context);
    }

    public CoushopListTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoushopListTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        titleImage = findViewById(R.id.cshop_timg);
        titleText = findViewById(R.id.cshop_ttitle);
    }

    /**
     * Needs initView to have run first, because titleText stays null until then.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_cou_shop_top;
    }
}
