/*
 * Holds a single tip text inflated from view_goods_tips, the same layout GoodsTipsView uses, with
 * the text width set to wrap its content once initView runs.
 */
package com.taldetec.shuntai.tools.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evil.rlayout.RoundTextView;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.goods.Goods;

public class GoodsTipsImgView extends BaseXViewGroup {
    
    public GoodsTipsImgView(Context context) {
        super(context);
    }

    public GoodsTipsImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsTipsImgView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // The width is changed in place on the inflated layout params, so the layout's own width
        // for this text is overridden.
        tipText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setData(Goods bean) {

    }
}
