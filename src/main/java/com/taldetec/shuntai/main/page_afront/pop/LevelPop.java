/*
 * Shows a bottom popup listing the user levels from UserManager and reports the tapped one to
 * whoever set its listener. setData loads the level list and the current name, initAdapter wraps
 * them in a LevelAdapter, initView attaches that adapter to the list, and initListener wires the
 * taps, so each step needs the fields the one before it fills. A tap marks the row selected, sends
 * event type 100 with the level bean and its position, then closes the popup.
 */
package com.taldetec.shuntai.main.page_afront.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import user.UserManager;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.user_bean.UserLevelBean;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuickAdapter;

import level.LevelAdapter;

import logging.ErrorLogger;

public class LevelPop extends BaseXPopup {
    private RecyclerView recyclerView;
    private TextView clearButton;
    private List<UserLevelBean> levels;
    private LevelAdapter adapter;
    private String selectedLevelName = "";

    public LevelPop(Context context, Object... args) {
        super(context, TYPE_BOTTOM, args);
    }

    @Override
    public void setData(Object... args) {
        super.setData(args);
        try {
            levels = UserManager.getLevels();
            // The caller passes the current level name as the first argument; if it is missing or
            // not a String the exception is logged, and levels, assigned just before, is kept.
            selectedLevelName = (String) args[0];
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Gives the adapter a fresh list when CollectionUtils reports none loaded.
        if(CollectionUtils.isEmpty(levels)){
            levels=new ArrayList<>();
        }
        adapter=new LevelAdapter(levels);
        adapter.setSelectedName(selectedLevelName);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                LevelPop.this.adapter.setSelectedName(levels.get(position).level_name);
                LevelPop.this.adapter.notifyDataSetChanged();
                // Register2Activity reads args[0] of this event as the UserLevelBean.
                getListener().onViewChange(100,levels.get(position),position);
                dismiss();
            }
        });
        // Clearing only closes the popup and sends no event, so the caller keeps its earlier
        // choice.
        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView=findViewById(R.id.hc_re);
        clearButton=findViewById(R.id.hc_clear);
        // Relies on initAdapter having already built the adapter.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_level;
    }
}
