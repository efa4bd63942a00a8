/*
 * Shows a marquee of HomeBanner names that opens the target of the banner on show when tapped. The
 * view hides itself in initView and becomes visible only when setData gets a non-empty list. That
 * list is also stored in banners for the click handler and resumeMarquee. Unlike HomeMarqueeView,
 * hiding here only stops flipping, and flipping restarts through setData or resumeMarquee.
 */
package com.taldetec.shuntai.main.page_home.home.quee;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.home_bean.HomeBanner;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.JumpUtils;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.List;

import com.gongwen.marqueen.util.OnItemClickListener;

public class HomeNewMarqueeView extends BaseXViewGroup {


    private MarqueeView<LinearLayout, HomeBanner> marqueeView;

    private ImageView qrImage;
    private LinearLayout qrLayout;

    /**
     * Holds the last non-empty list given to setData. An empty setData hides the view but leaves
     * this list in place.
     */
    private List<HomeBanner> banners;

    public HomeNewMarqueeView(Context context) {
        super(context);
    }

    public HomeNewMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNewMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_new_home_marquee;
    }

    @Override
    public void initView() {
        super.initView();
        marqueeView = findViewById(R.id.simpleMarqueeView);
        qrImage = findViewById(R.id.qree_img);
        qrLayout = findViewById(R.id.qree_lyout);
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        qrLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Guards taps that arrive before setupMarquee has stored a list.
                if (CollectionUtils.isEmpty(banners)) {
                    return;
                }
                // The displayed child's position is used as an index into banners, the same list
                // the factory was given. A banner with targetType 4 and an empty url opens
                // HomeQueeActivity for its adId. A targetType 4 banner with a non-empty url, or
                // any other targetType, goes to JumpUtils instead.
                if (banners.get(marqueeView.getDisplayedChild()).targetType == 4 && TextUtils.isEmpty(banners.get(marqueeView.getDisplayedChild()).url)) {
                    HomeQueeActivity.launch(getContext(), banners.get(marqueeView.getDisplayedChild()).adId);
                } else {
                    JumpUtils.jump(getContext(), banners.get(marqueeView.getDisplayedChild()));
                }
            }
        });
    }

    private void setupMarquee(List<HomeBanner> banners) {
        this.banners = banners;
        MarqueeFactory<LinearLayout, HomeBanner> mMarqueeFactory = new HomeMarqueeItemFactory(getContext());
        mMarqueeFactory.setData(banners);
        marqueeView.setOnItemClickListener(new OnItemClickListener<LinearLayout, HomeBanner>() {
            @Override
            public void onItemClick(LinearLayout layout, HomeBanner banner, int i1) {
                // Marquee item clicks hand the clicked banner straight to JumpUtils, without the
                // targetType 4 check that the qrLayout tap applies.
                JumpUtils.jump(getContext(), banner);
            }
        });
        marqueeView.setInAndOutAnim(R.anim.in_bottom, R.anim.out_top);
        marqueeView.setMarqueeFactory(mMarqueeFactory);
        marqueeView.startFlipping();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (null == marqueeView) {
            return;
        }
        if (visibility != VISIBLE) {
            marqueeView.stopFlipping();
        }
    }


    public void setData(List<HomeBanner> banners) {
        if (CollectionUtils.isEmpty(banners)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            setupMarquee(banners);
        }
    }


    /**
     * Restarts flipping that onVisibilityChanged stopped. It does nothing before initView has run
     * or before a non-empty list has been set.
     */
    public void resumeMarquee() {
        if (marqueeView != null) {
            if (!CollectionUtils.isEmpty(banners)) {
                marqueeView.startFlipping();
            }
        }
    }
}
