/*
 * Shows the order lists under a row of tabs, where a tab's child index is the order type passed to
 * OrderGroupFragment. handleIntent opens the tab given by the position extra, or 0 when it is
 * absent, and each tap swaps in the fragment for that index.
 */
package com.taldetec.shuntai.module.order;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;

import order.OrderGroupFragment;

/**
 * My orders: a tab per order list (0 all, 1 unpaid, 2 paying, 3 shipped, 4 received), each an
 * OrderGroupFragment of that type; it opens on the tab given.
 */
public class OrderMangerActivity extends BaseXActivity {
    private ViewGroup tabs;

    public static void start(Context context, int position) {
        context.startActivity(new Intent(context, OrderMangerActivity.class).putExtra("position", position));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_manger;
    }

    @Override
    protected void initView() {
        tabs = findViewById(R.id.order_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Copied into a final local so each click keeps its own index.
            int type = i;
            tabs.getChildAt(i).setOnClickListener(v -> showTab(type));
        }
    }

    @Override
    protected void handleIntent() {
        showTab(getIntent().getIntExtra("position", 0));
    }

    private void showTab(int type) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Marks only the chosen tab as selected: showTab(2) selects the third child and clears
            // the others.
            tabs.getChildAt(i).setSelected(i == type);
        }
        // A new fragment replaces the content on every call, even for the tab already shown.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.order_content, OrderGroupFragment.newInstance(type)).commit();
    }
}
