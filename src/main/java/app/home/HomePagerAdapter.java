/*
 * Pages a caller-supplied list of fragments with matching titles. The adapter stores the given
 * lists themselves, so later changes to them show up in getCount and getItem. Item ids come from
 * each fragment's hashCode, and getItemPosition always returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page.
 */
package app.home;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private List<String> titles;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may hand back a fragment the FragmentManager already holds under this item id. If
        // that is not the one in the list, it is destroyed and a fresh instance is created from
        // getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment == fragments.get(position)) {
            return fragment;
        }
        //保存新的实例前先销毁旧的实例
        destroyItem(container, position, fragment);
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // 得到每个页面的唯一ID
        super.getItemId(position);
        // A null list or an out-of-range position falls back to the default id, which is the
        // position itself.
        if (fragments == null || position >= fragments.size()) {
            return super.getItemId(position);
        }
        // Using the fragment's hashCode gives a replaced fragment a new id, and so a new tag.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // 刷新时重建所有页面
        return POSITION_NONE;
    }
}
