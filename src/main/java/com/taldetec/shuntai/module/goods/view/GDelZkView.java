/*
 * Shows a goods discount value, hidden by default and whenever the data is null or the discount is
 * not above 0.
 */
package com.taldetec.shuntai.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.home_bean.GoodsZkBean;
import com.taldetec.shuntai.tools.CommonUtils;

public class GDelZkView extends BaseXViewGroup {
    private TextView discountText;

    public GDelZkView(Context context) {
        super(context);
    }

    public GDelZkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDelZkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gdel_zk;
    }

    @Override
    public void initView() {
        super.initView();
        discountText = findViewById(R.id.view_dzk_txt);
        // Stays hidden until setData receives a positive discount.
        setVisibility(GONE);
    }

    public void setData(GoodsZkBean discountInfo) {
        // A null bean and a discount of 0 or below both hide the view instead of showing an empty
        // value.
        if (discountInfo == null || discountInfo.discount <= 0) {
            setVisibility(GONE);
        } else {
            // The value goes through CommonUtils.doubleToTrimmedString before display.
            discountText.setText(CommonUtils.doubleToTrimmedString(discountInfo.discount));
            setVisibility(VISIBLE);
        }
    }
}
