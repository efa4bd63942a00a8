/*
 * Wraps a marqueen MarqueeView that flips through HomeBanner names, with a fixed drawable icon
 * beside it. setData hides the whole view for an empty list. For a non-empty list it shows the
 * view, builds a new HomeMarqueeItemFactory over the list, sets the in and out animations and
 * starts flipping. onVisibilityChanged stops flipping whenever the view or an ancestor is hidden,
 * and restarts it once this view is visible again.
 */
package com.taldetec.shuntai.main.page_home.home.quee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.home_bean.HomeBanner;
import com.taldetec.shuntai.tools.CollectionUtils;

import java.util.List;

import com.gongwen.marqueen.util.OnItemClickListener;

public class HomeMarqueeView extends BaseXViewGroup {

    public MarqueeView<LinearLayout, HomeBanner> marqueeView;

    private ImageView qrImage;

    public HomeMarqueeView(Context context) {
        super(context);
    }

    public HomeMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_marquee;
    }

    @Override
    public void initView() {
        super.initView();
        marqueeView = findViewById(R.id.simpleMarqueeView);
        qrImage = findViewById(R.id.qree_img);
        // Glide.with on the application instance ties this request to the app's lifetime rather
        // than to this view or its screen.
        Glide.with(MyApp.getInstance())
                .load(R.drawable.icon_gg_xlb)
                .into(qrImage);
    }

    private void setupMarquee(List<HomeBanner> banners) {
        MarqueeFactory<LinearLayout, HomeBanner> mMarqueeFactory = new HomeMarqueeItemFactory(getContext());
        mMarqueeFactory.setData(banners);
        marqueeView.setOnItemClickListener(new OnItemClickListener<LinearLayout, HomeBanner>() {
            @Override
            public void onItemClick(LinearLayout layout, HomeBanner banner, int i1) {
            }
        });
        marqueeView.setInAndOutAnim(R.anim.in_bottom, R.anim.out_top);
        // Each call builds a fresh factory that holds only the list given to this call.
        marqueeView.setMarqueeFactory(mMarqueeFactory);
        marqueeView.startFlipping();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // marqueeView is null until initView assigns it, so visibility events that arrive earlier
        // are ignored.
        if (null == marqueeView) {
            return;
        }
        // Stops flipping while hidden and restarts it when the strip is visible again.
        if (visibility != VISIBLE) {
            marqueeView.stopFlipping();
        } else if (getVisibility() == VISIBLE) {
            // visibility belongs to changedView, which may be an ancestor, so flipping restarts
            // only when this view's own visibility is VISIBLE too.
            marqueeView.startFlipping();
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
}
