/*
 * Supplies a caller-built list of fragments and matching titles to a ViewPager. titles is indexed
 * by the same position as the list, so it needs an entry for every fragment. Reporting
 * POSITION_NONE makes notifyDataSetChanged rebuild every page. The empty destroyItem skips the
 * superclass step that removes a page's fragment and saves its state.
 */
package com.taldetec.shuntai.tools;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    /**
     * The constructor replaces this list with the caller's own list, so later changes the caller
     * makes to it appear after notifyDataSetChanged.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles;

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // -2 = POSITION_NONE: pages are rebuilt on every data change
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
