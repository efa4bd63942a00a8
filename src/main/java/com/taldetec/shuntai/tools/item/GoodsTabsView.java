/*
 * Renders a row of coloured text badges for a goods item from two lists of code strings, label and
 * goodsTag. bindTabs is the main entry point: Goods and CartGoods are first converted to
 * PopAddBean, then the flex row is cleared and refilled. Label badges come before tag badges, and
 * empty codes are skipped. Each code becomes a badge through one of two separate lookup tables,
 * createLabelView and createTagView, so the same string can mean a different badge in each list.
 * marginTop is shared by both builders and affects only badges created after setMarginTop is
 * called. The single-item and list helpers append to the existing row without clearing it.
 */
package com.taldetec.shuntai.tools.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evil.rlayout.RoundTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.base.PopAddBean;
import com.taldetec.shuntai.bean.cart_bean.CartGoods;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.DrawableUtils;
import com.taldetec.shuntai.tools.ScreenUtils;

import java.util.List;

import convert.BeanConverter;

public class GoodsTabsView extends BaseXViewGroup {

    public GoodsTabsView(Context context) {
        super(context);
    }

    public GoodsTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsTabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private FlexboxLayout tabsLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.view_tabs;
    }

    /**
     * The value 1 is the default marker that keeps the layout's own margins. Any other value, set
     * through setMarginTop, becomes a top margin in raw pixels, together with a 4 dp right margin.
     */
    private int marginTop = 1;

    private View createLabelView(String imgUrl, int size) {
        View view = FrameLayout.inflate(getContext(), R.layout.re_tabs, null);
        RoundTextView roundTextView = view.findViewById(R.id.tabs_text);
        roundTextView.setTextColor(Color.parseColor("#FFFFFF"));
        // A size of 0 keeps the text size from the layout; the overloads without a size argument
        // pass 0.
        if (size != 0) {
            roundTextView.setTextSize(size);
        }
        if (marginTop != 1) {
            // The cast needs the badge text's layout params to support margins, which the inflated
            // re_tabs layout must provide.
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) roundTextView.getLayoutParams();
            margin.topMargin = marginTop;
            margin.rightMargin = ScreenUtils.dp2px(4);
            roundTextView.setLayoutParams(margin);
        }
        // A switch on a null String throws NullPointerException, so callers must pass a non-null
        // code. bindTabs and setLabelTabs skip empty entries, but setTabs(String) and addLabelTab
        // do not.
        switch (imgUrl) {
            case "44":
                roundTextView.setText("VIP");
                roundTextView.setTextColor(Color.parseColor("#B8741A"));
                roundTextView.setBackgroundColor(Color.parseColor("#FFF7EC"));
                break;
            case "141":
                roundTextView.setText("直播");
                roundTextView.setBackground(DrawableUtils.createHorizontalGradient("#C77FFF","#8B48F1"));
                break;
            case "4":
                roundTextView.setText("买赠");
                roundTextView.setBackground(DrawableUtils.createHorizontalGradient("#FFCF3A","#FF9100"));
                break;
            case "17":
                roundTextView.setText("换购");
                roundTextView.setBackground(DrawableUtils.createHorizontalGradient("#4ECEFE","#4FACFE"));
                break;
            case "18":
                roundTextView.setText("组合购");
                roundTextView.setBackground(DrawableUtils.createHorizontalGradient("#52EDE8","#08C6FA"));
                break;
            case "45":
                roundTextView.setText("阶梯价");
                roundTextView.setBackground(DrawableUtils.createHorizontalGradient("#FF9C38", "#F40018"));
                break;
            case "22":
                roundTextView.setText("组合满赠");
                roundTextView.setBackground(DrawableUtils.createHorizontalGradient("#70C6FF", "#2876FF"));
                break;
            case "37":
                roundTextView.setText("单品满减");
                roundTextView.setBackground(DrawableUtils.createHorizontalGradient("#FF8A31", "#FF5B3C"));
                break;
            case "11":
            case "36":
                roundTextView.setText("秒杀");
                roundTextView.setBackground(DrawableUtils.createHorizontalGradient("#FF418D", "#FF3E3E"));
                break;
            case "10":
                roundTextView.setText("特价");
                roundTextView.setBackground(DrawableUtils.createHorizontalGradient("#FF5C5C", "#F11010"));
                break;
            case "14":
                roundTextView.setText("拼团");
                roundTextView.setBackground(DrawableUtils.createHorizontalGradient("#FF7E1C", "#FF6C56"));
                break;
            // An unknown code still returns the inflated frame with its text hidden. For a label
            // list ["44", "99"], two children are added but only one badge shows.
            default:
                roundTextView.setText("");
                roundTextView.setTextColor(Color.parseColor("#00000000"));
                roundTextView.setBackgroundColor(Color.parseColor("#00000000"));
                roundTextView.setVisibility(GONE);
                break;
        }
        return view;
    }

    private View createTagView(String tag, int size) {
        View view = FrameLayout.inflate(getContext(), R.layout.re_tabs, null);
        RoundTextView tagsTxt = view.findViewById(R.id.tabs_text);
        tagsTxt.setTextColor(Color.parseColor("#FFFFFF"));
        if (size != 0) {
            tagsTxt.setTextSize(size);
        }
        if (marginTop != 1) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) tagsTxt.getLayoutParams();
            margin.topMargin = marginTop;
            margin.rightMargin = ScreenUtils.dp2px(4);
            tagsTxt.setLayoutParams(margin);
        }
        switch (tag) {
            case "9":
                tagsTxt.setText("门诊统筹");
                tagsTxt.setBackground(DrawableUtils.createHorizontalGradient("#FFAD43", "#FC782D"));
                break;
            case "7":
                tagsTxt.setText("甲");
                tagsTxt.setBackground(DrawableUtils.createHorizontalGradient("#64BEFF", "#3C95FF"));
                break;
            case "10":
                tagsTxt.setText("乙");
                tagsTxt.setBackground(DrawableUtils.createHorizontalGradient("#64BEFF", "#3C95FF"));
                break;
            case "11":
                tagsTxt.setText("OTC");
                tagsTxt.setBackground(DrawableUtils.createHorizontalGradient("#3DE4BE", "#3CE493"));
                break;
            case "12":
                tagsTxt.setText("Rx");
                tagsTxt.setBackground(DrawableUtils.createHorizontalGradient("#FF67A0", "#FF227A"));
                break;
            case "6":
                tagsTxt.setText("追溯码");
                tagsTxt.setBackground(DrawableUtils.createHorizontalGradient("#FF5C5C", "#F11010"));
                break;
            case "13":
                tagsTxt.setText("冷链");
                tagsTxt.setBackground(DrawableUtils.createHorizontalGradient("#4ADAFF", "#1DADF5"));
                break;
            case "14":
                tagsTxt.setText("基药");
                tagsTxt.setBackground(DrawableUtils.createHorizontalGradient("#44EB95", "#14C40A"));
                break;
            case "15":
                tagsTxt.setText("集采");
                tagsTxt.setBackground(DrawableUtils.createHorizontalGradient("#30EFF2", "#15CED6"));
                break;
            // As with labels, an unknown tag code leaves an empty child in the row, with its text
            // set to GONE.
            default:
                tagsTxt.setText("");
                tagsTxt.setVisibility(GONE);
                break;
        }
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        tabsLayout = findViewById(R.id.view_tabs_lyout);
    }

    public void setTabs(PopAddBean bean) {
        bindTabs(bean, 0);
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setTabs(CartGoods bean) {
        setTabs(BeanConverter.convert(bean, PopAddBean.class));
    }

    public void setTabs(Goods bean) {
        setTabs(BeanConverter.convert(bean, PopAddBean.class));
    }

    public void bindTabs(PopAddBean bean, int txtSize) {
        // A null bean hides the view and leaves any existing badges attached.
        if (bean == null){
            this.setVisibility(GONE);
            return;
        }
        // When both lists are empty, the view is hidden without clearing it, so old badges stay
        // attached but unseen until the next non-empty bind.
        if (CollectionUtils.isEmpty(bean.goodsTag) && CollectionUtils.isEmpty(bean.label)) {
            setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            // Clearing here makes bindTabs replace the badges rather than add to them, unlike
            // setTabs(String), addLabelTab and setLabelTabs.
            tabsLayout.removeAllViews();
            List<String> label = bean.label;
            List<String> tablist = bean.goodsTag;
            // The null check sits in the loop condition, so one list may be null while the other
            // still renders. Example: label ["10"] and goodsTag ["10"] give two different badges,
            // because each list uses its own table.
            for (int i = 0; label != null && i < label.size(); i++) {
                if (!TextUtils.isEmpty(label.get(i)))
                    tabsLayout.addView(createLabelView(label.get(i), txtSize));
            }
            for (int i = 0; tablist != null && i < tablist.size(); i++) {
                if (!TextUtils.isEmpty(tablist.get(i)))
                    tabsLayout.addView(createTagView(tablist.get(i), txtSize));
            }
        }
    }

    /**
     * Appends one label badge at the default size and leaves visibility unchanged, so a view
     * hidden by an earlier empty bind stays hidden.
     */
    public void setTabs(String item) {
        tabsLayout.addView(createLabelView(item, 0));
    }

    public void addLabelTab(String item, int txtSize) {
        tabsLayout.addView(createLabelView(item, txtSize));
    }

    public void setTabs(List<String> label) {
        setLabelTabs(label, 0);
    }

    public void setLabelTabs(List<String> label, int txtSize) {
        // Only this check changes visibility; the loop then appends to whatever badges are already
        // present.
        if (CollectionUtils.isEmpty(label)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            for (int i = 0; i < label.size(); i++) {
                if (!TextUtils.isEmpty(label.get(i))) {
                    tabsLayout.addView(createLabelView(label.get(i), txtSize));
                }
            }
        }
    }
}
