package com.taldetec.shuntai.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.common.HomeItem;
import com.taldetec.shuntai.main.page_afront.LoginActivity;
import com.taldetec.shuntai.tools.ImageLoader;

import app.promotion.PromotionWebFragment;
import event.EventTracker;
import user.UserManager;

/**
 * The main screen's bar of six tabs. A tab tapped, or chosen through setDefSelection, is marked
 * and reported as bus event 333333 with its view id, once the bar is on screen (when its host
 * listens); home is chosen at the start. Of choices made before the bar reports, only the last
 * is reported, as the host adds a tab's page once. Without a signed-in account the mine tab opens the
 * login screen instead. The middle tab shows the image of the home data's bottom menu item and
 * opens its page; the cart tab carries the cart count.
 */
public class BottomBar extends BaseXViewGroup {

    private static final int[] TABS = {R.id.view_bottombar_home, R.id.view_bottombar_cate,
            R.id.view_bottombar_icon_img, R.id.view_bottombar_cart, R.id.view_bottombar_pt,
            R.id.view_bottombar_mine};

    private ImageView iconImage;
    private TextView cartNum;
    /** The report of the last choice not yet sent; a newer choice replaces it. */
    private Runnable report;

    public BottomBar(Context context) {
        super(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_bottom_bar;
    }

    @Override
    protected void initView() {
        super.initView();
        iconImage = findViewById(R.id.view_bottombar_icon_img);
        cartNum = findViewById(R.id.view_bottombar_cart_num);
    }

    @Override
    protected void initListener() {
        super.initListener();
        for (int tab : TABS) {
            findViewById(tab).setOnClickListener(v -> {
                if (v.getId() == R.id.view_bottombar_mine && !UserManager.isLoggedIn()) {
                    LoginActivity.start(getContext(), 1);
                } else {
                    setDefSelection(v.getId());
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        setDefSelection(R.id.view_bottombar_home);
    }

    public void setDefSelection(int id) {
        for (int tab : TABS) {
            findViewById(tab).setSelected(tab == id);
        }
        removeCallbacks(report);
        report = () -> EventTracker.send(333333, id);
        post(report);
    }

    public void setCartNum(int num) {
        cartNum.setText(String.valueOf(num));
        cartNum.setVisibility(num > 0 ? VISIBLE : GONE);
    }

    /** Gives the middle tab the item's image and its page to the host; select: choose the tab now. */
    public void setupMenu(PromotionWebFragment host, HomeItem item, boolean select) {
        host.setUrl(item.url);
        ImageLoader.loadWithDefault(iconImage, item.img);
        if (select) {
            setDefSelection(R.id.view_bottombar_icon_img);
        }
    }
}
