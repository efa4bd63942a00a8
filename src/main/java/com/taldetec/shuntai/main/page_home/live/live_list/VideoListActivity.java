/*
 * Hosts a two-page ViewPager with a sliding tab strip. initData fills two parallel lists, the tab
 * titles and the page fragments. initView wraps both lists in a TabPagerAdapter, sets it on the
 * pager and binds the tab strip to that pager. Both lists are shared state and must be filled
 * before initView runs, because the adapter is built from them there.
 */
package com.taldetec.shuntai.main.page_home.live.live_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.TabPagerAdapter;

import java.util.ArrayList;

import app.livevideo.HbVideoListFragment;
import app.livevideo.ZbVideoListFragment;

public class VideoListActivity extends BaseXActivity {

    private TabPagerAdapter adapter;
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    /**
     * Converts titles to an array for the adapter. When CollectionUtils reports the list empty, it
     * returns a new empty array, so the adapter is never given a missing title array.
     */
    private String[] getTitleArray() {
        if (CollectionUtils.isEmpty(titles)) {
            return new String[]{};
        }
        return titles.toArray(new String[]{});
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, VideoListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleBarVisible(true);
        setTitleText("直播列表");
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Titles and fragments are matched by index: the first title labels ZbVideoListFragment
        // and the second labels HbVideoListFragment. Add or remove entries in both lists together,
        // or tabs and pages fall out of step.
        titles.add("直播");
        titles.add("回放");

        fragments.add(ZbVideoListFragment.newInstance());
        fragments.add(HbVideoListFragment.newInstance());
    }

    @Override
    protected void initView() {
        super.initView();
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.video_sliding_tab);

        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, getTitleArray());
        viewPager.setAdapter(adapter);
        // The strip is bound only after setAdapter, so it reads the pages and titles the pager
        // already holds.
        tabLayout.setViewPager(viewPager);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }
}
