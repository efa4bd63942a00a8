/*
 * Holds a single tip text inflated from view_goods_tips whose width a caller can switch between
 * filling the parent and wrapping its content.
 */
package com.taldetec.shuntai.tools.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evil.rlayout.RoundTextView;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.goods.Goods;

public class GoodsTipsView extends BaseXViewGroup {
    
    public GoodsTipsView(Context context) {
        super(context);
    }

    public GoodsTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_tips;
    }

    private RoundTextView tipText;

    @Override
    public void initView() {
        super.initView();
        tipText = findViewById(R.id.regmn_tip_txt);
    }

    public void setWidthMatch(boolean widthMatch) {
        // tipText is assigned only in initView, so calling this earlier throws
        // NullPointerException; the new width is written into the existing layout params object.
        tipText.getLayoutParams().width = widthMatch ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setData(Goods bean) {

    }
}
