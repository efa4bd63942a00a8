/*
 * Shows the top-left badge of a goods item: either a discount percentage or one promotion image
 * chosen from string label codes. Both setData overloads take the same path. A positive discount
 * from getLadanInfo clears all tags by calling updateLabels with an empty list, then shows the
 * percentage. Otherwise updateLabels picks the tag from the labels. The CartGoods overload first
 * builds that label list from the label types. Exceptions in either overload are swallowed with no
 * logging.
 */
package com.taldetec.shuntai.tools.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.cart_bean.CartGoods;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.home_bean.GoodsZkBean;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 左上角折扣角标与促销标签覆盖层视图。
 *
 * <p>
 * 有折扣信息时显示折扣百分比角标，否则按商品标签显示一个促销标签。
 */
public class GoodsLeftView extends BaseXViewGroup {

    private RelativeLayout zkLayout; // 折扣容器
    private TextView zkText; // 折扣百分比
    private ImageView baopinImg, jiangliImg, jingpinImg; // 促销标签
    /**
     * Unlike the three fixed tag images, this one gets its picture from a remote URL, and only for
     * label "100".
     */
    private ImageView labelImg;

    public GoodsLeftView(Context context) {
        super(context);
    }

    public GoodsLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        super.initView();
        zkLayout = findViewById(R.id.left_goods_zk);
        zkText = findViewById(R.id.view_zk_txt);
        baopinImg = findViewById(R.id.left_goods_baopin);
        jiangliImg = findViewById(R.id.left_goods_jiangli);
        jingpinImg = findViewById(R.id.left_goods_jingpin);
        labelImg = findViewById(R.id.left_goods_lable);
    }

    /**
     * 先隐藏折扣容器和全部标签，再按优先级（34 > 39 > 35 > 100）显示一个促销标签；
     * 都不匹配时全部保持隐藏。
     */
    private void updateLabels(List<String> label) {
        // Every view is hidden first, so a recycled view keeps nothing of its previous binding.
        zkLayout.setVisibility(View.GONE);
        baopinImg.setVisibility(View.GONE);
        jiangliImg.setVisibility(View.GONE);
        jingpinImg.setVisibility(View.GONE);
        labelImg.setVisibility(View.GONE);

        // Only the first match in this order is shown. For example, labels ["35","34"] show only
        // the "34" image.
        if (label.contains("34")) {
            baopinImg.setVisibility(View.VISIBLE);
        } else if (label.contains("39")) {
            jiangliImg.setVisibility(View.VISIBLE);
        } else if (label.contains("35")) {
            jingpinImg.setVisibility(View.VISIBLE);
        } else if (label.contains("100")) {
            labelImg.setVisibility(View.VISIBLE);
            // The image is loaded without cache each time a goods with label "100" is bound.
            ImageLoader.loadNoCache(labelImg, "https://image.shop.example/lable.png");
        }

    }

    public void setData(Goods goods) {
        try {
            GoodsZkBean bean = goods.getLadanInfo();
            // The discount badge wins over any promotion tag, which it hides. A discount of 0 or
            // below falls through to the labels. For example, 0.5 is shown as 50.
            if (bean != null && bean.discount > 0) {
                // The empty list hides every tag image. The discount container is then made
                // visible again two lines below.
                updateLabels(new ArrayList<>());
                zkText.setText(CommonUtils.doubleToTrimmedString(bean.discount * 100));
                zkLayout.setVisibility(VISIBLE);
            } else {
                // A null label list throws here, after every badge is hidden; the catch is empty.
                updateLabels(goods.getLabel());
            }
        } catch (Exception e) {
        }
    }

    public void setData(CartGoods goods) {
        try {
            // The list is built before the discount check, even though it is only used when there
            // is no discount.
            List<String> label = new ArrayList<>();
            if (goods.getGoodsLabels() != null) {
                for (CartGoods.GoodsLabelsBean labels : goods.getGoodsLabels()) {
                    // Concatenating with "" turns the numeric type into the string code that
                    // updateLabels compares, for example 39 becomes "39".
                    label.add(labels.getType() + "");
                }
            }
            GoodsZkBean bean = goods.getLadanInfo();
            // This is the same rule as the Goods overload: the discount wins only when it is above
            // 0.
            if (bean != null && bean.discount > 0) {
                updateLabels(new ArrayList<>());
                zkText.setText(CommonUtils.doubleToTrimmedString(bean.discount * 100));
                zkLayout.setVisibility(VISIBLE);
            } else {
                updateLabels(label);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_zk;
    }
}
