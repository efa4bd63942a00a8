/*
 * Hosts four fragments in one container, with a row of tab views paired by index: fragment i
 * belongs to tab i. initView fills both lists, and initListener binds each tab to selectTab.
 * handleIntent selects the tab named by the intent; onNewIntent also calls it after storing the
 * new intent. selectTab adds a fragment the first time it is shown and afterwards only shows or
 * hides it, so every page added so far stays in the container. It also marks the matching tab view
 * as selected and clears the others.
 */
package com.taldetec.shuntai.main_ywy;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.main_ywy.page_ywymy.YwyMyFragment;

import java.util.ArrayList;
import java.util.List;

import app.cart.CartFragment;
import app.home.HomeFragment;
import category.CategoryFragment;

/**
 * The salesman's home: the shop's home (0), category (1) and cart (2) pages as a pharmacy has
 * them, and the salesman's own page (3). The "current" extra names the tab to show.
 */
public class YwyActivity extends BaseXActivity {
    /**
     * Same order as tabs. selectTab walks both lists with one index, so they must stay the same
     * length.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();

    public static void start(Context context, int current) {
        Intent starter = new Intent(context, YwyActivity.class);
        starter.putExtra("current", current);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ywy;
    }

    @Override
    protected void initView() {
        super.initView();
        fragments.add(HomeFragment.newInstance());
        fragments.add(CategoryFragment.newInstance());
        fragments.add(CartFragment.newInstance(0));
        fragments.add(YwyMyFragment.newInstance());
        tabs.add(findViewById(R.id.ywy_tab_home));
        tabs.add(findViewById(R.id.ywy_tab_cate));
        tabs.add(findViewById(R.id.ywy_tab_cart));
        tabs.add(findViewById(R.id.ywy_tab_mine));
    }

    @Override
    protected void initListener() {
        super.initListener();
        for (int i = 0; i < tabs.size(); i++) {
            // A copy for each pass, because the lambda needs an effectively final value.
            final int index = i;
            tabs.get(i).setOnClickListener(v -> selectTab(index));
        }
    }

    @Override
    protected void handleIntent() {
        super.handleIntent();
        // A missing extra falls back to 0, the home page.
        selectTab(getIntent().getIntExtra("current", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored first so handleIntent reads the new intent's tab, not the tab of the intent that
        // started the activity.
        setIntent(intent);
        handleIntent();
    }

    /** Shows the tab's page (added the first time) and hides the others; other indexes do nothing. */
    public void selectTab(int index) {
        // An out-of-range value, such as a current of 7, leaves the shown page and the tab marks
        // as they are.
        if (index < 0 || index >= fragments.size()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            tabs.get(i).setSelected(i == index);
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    // Tagged with the index as text, for example "2" for the cart page.
                    transaction.add(R.id.ywy_container, fragment, String.valueOf(i));
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // commitNow applies the change before this method returns, so the page is already shown or
        // hidden when the caller continues.
        transaction.commitNow();
    }
}
