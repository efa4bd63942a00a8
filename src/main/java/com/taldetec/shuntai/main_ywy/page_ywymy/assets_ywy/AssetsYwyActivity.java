/*
 * Builds a two-page tabbed screen. A ViewPager gets a TabPagerAdapter with the two asset fragments
 * and the titles from the ywy_assets_tabs string array, and a SlidingTabLayout is bound to that
 * pager. Titles and fragments pair by index, so the array must list them in the same order, left
 * page first.
 */
package com.taldetec.shuntai.main_ywy.page_ywymy.assets_ywy;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.tools.TabPagerAdapter;

import java.util.ArrayList;

import app.ui.assets.AssetsLeftFragment;
import app.ui.assets.AssetsRightFragment;

/**
 * The salesman's assets: commission records with the total earned (AssetsLeftFragment), and
 * withdrawals with the amount withdrawn and the way to withdraw (AssetsRightFragment).
 */
public class AssetsYwyActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AssetsYwyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assets_ywy;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.ywy_assets));
        // New fragment instances on each initView; page 0 is the left fragment and page 1 the
        // right one.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new AssetsLeftFragment());
        fragments.add(new AssetsRightFragment());
        String[] titles = getResources().getStringArray(R.array.ywy_assets_tabs);
        ViewPager pager = findViewById(R.id.assets_pager);
        // The adapter must be set before the tab layout is bound, because
        // SlidingTabLayout.setViewPager reads the pager's adapter for its tabs.
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        ((SlidingTabLayout) findViewById(R.id.assets_tabs)).setViewPager(pager);
    }
}
