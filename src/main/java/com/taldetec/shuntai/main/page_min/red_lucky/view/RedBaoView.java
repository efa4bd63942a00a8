/*
 * A tappable red packet. setData stores the award bean and loads its image, and the click
 * listener, wired once in initListener, reads that stored bean at tap time. The host learns of a
 * tap only through the BaseXViewGroup listener, so it must set one and call setData before a tap
 * is reported.
 */
package com.taldetec.shuntai.main.page_min.red_lucky.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.redyu_bean.RedyuBean;
import com.taldetec.shuntai.tools.ImageLoader;

/**
 * One falling red packet of the rain. A tap reports 100 with the packet's award id as text.
 */
public class RedBaoView extends BaseXViewGroup {
    private ImageView packImage;
    /**
     * Null until setData runs; taps before then report nothing.
     */
    private RedyuBean award;

    public RedBaoView(Context context) {
        super(context);
    }

    public RedBaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedBaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_red_bao;
    }

    @Override
    protected void initView() {
        packImage = findViewById(R.id.red_bao_img);
    }

    @Override
    protected void initListener() {
        packImage.setOnClickListener(v -> {
            // Both checks are needed: without data there is no id to send, and without a listener
            // there is no one to tell.
            if (award != null && getListener() != null) {
                getListener().onViewChange(100, String.valueOf(award.id));
            }
        });
    }

    public void setData(RedyuBean award) {
        this.award = award;
        // A null or empty image URL leaves whatever the layout shows. The bean is stored either
        // way, so taps still report its id.
        if (!TextUtils.isEmpty(award.img)) {
            ImageLoader.loadPlain(packImage, award.img);
        }
    }
}
