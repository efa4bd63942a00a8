/*
 * Shows the empty-cart screen: an app bar above a pager that holds one recommendation fragment,
 * plus a button that opens MainActivity with argument 0. Each setVis(true) call rebuilds the pager
 * with a new fragment that holds a reference back to this view, then shows the view. initView must
 * run before initListener and refreshPages, because they use the views it looks up.
 */
package com.taldetec.shuntai.main.page_cart.cart_emp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.ArrayList;

import app.home.HomePagerAdapter;

public class CartEmpView extends BaseXViewGroup {

    private AppBarLayout appBar;
    private ViewPager pager;
    private HomePagerAdapter pagerAdapter;
    private TextView emptyButton;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    // 禁止appbar滑动
    private void disableAppBarScroll(){
        // The casts require the app bar's layout params to be CoordinatorLayout params whose
        // behavior is an AppBarLayout.Behavior.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                // Returning false stops drags that start on the app bar itself from scrolling it.
                return false;
            }
        });
    }

    public CartEmpView(Context context) {
        super(context);
    }

    public CartEmpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartEmpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_empty_cart;
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        fragments = new ArrayList<>();
        // Titles stay empty; the list is handed to HomePagerAdapter as it is.
        titles = new ArrayList<>();
    }

    @Override
    public void initView() {
        super.initView();
        appBar = (AppBarLayout) findViewById(R.id.cart_appbar);
        pager = (ViewPager) findViewById(R.id.cart_pager);
        emptyButton = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    protected void initListener() {
        super.initListener();
        emptyButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                MainActivity.start(getContext(),0);
            }
        });
    }


    public void refreshPages() {
        // Each call drops the previous fragment and builds a new fragment and pager adapter, so
        // every time the view is shown the recommendations load fresh.
        fragments.clear();
        CartRecommendFragment fragment1 = CartRecommendFragment.newInstance();
        fragment1.setCartEmpView(this);

        fragments.add(fragment1);

        if (!CollectionUtils.isEmpty(fragments) ) {
            // Requires the view's context to be a FragmentActivity, because of this cast.
            pagerAdapter = new HomePagerAdapter(((FragmentActivity)getContext()).getSupportFragmentManager(), fragments, titles);
            pager.setAdapter(pagerAdapter);
        }

        // The drag callback is installed again on every rebuild.
        disableAppBarScroll();
    }

    // 设置可见
    public void setVis(boolean isEmp) {
        // Only the empty path rebuilds the pages; hiding does no work besides GONE.
        if (isEmp) {
            refreshPages();
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
