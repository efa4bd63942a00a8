/*
 * Full-screen container for the live list. initData turns off the base status bar and title bar
 * and places a new LiveListFragment into live_framelayout. initView wires the back area to
 * onBackPressed.
 */
package com.taldetec.shuntai.main.page_home.live_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.tools.SafeClickListener;

import app.live.LiveListFragment;

/**
 * 直播列表
 */
public class LiveListActivity extends BaseXActivity{

    private LinearLayout backLayout;

    public static void start(Context context) {
        Intent starter = new Intent(context, LiveListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setStatusBarEnabled(false);
        setTitleBarVisible(false);
        // The fragment is placed with replace, not add, so live_framelayout holds one
        // LiveListFragment instead of stacking copies. commit schedules the transaction rather
        // than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.live_framelayout, LiveListFragment.newInstance()).commit();
    }

    @Override
    protected void initView() {
        super.initView();
        backLayout = findViewById(R.id.live_back);
        backLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Delegates to the normal back handling, so the activity closes the same way as
                // with the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public int getStatusBarColor() {
        // Returns a color resource id, not a resolved color value.
        return R.color.result_view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_list;
    }
}
