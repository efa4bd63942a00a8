/*
 * Shows a bottom popup listing string choices taken from the first constructor argument. setData
 * turns the args into the list, initAdapter wraps it, initView attaches it to the recycler, and
 * initListener handles taps. A tap closes the popup, then reports code 12122 with the tapped text
 * and its position.
 */
package com.taldetec.shuntai.module.order.fragment;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;

import java.util.ArrayList;
import java.util.List;

import order.SelectListAdapter;

/**
 * A list of choices; tapping one reports 12122 with the choice and its position, and closes.
 */
public class ButListPop extends BaseXPopup {
    private List<String> items;
    private SelectListAdapter adapter;

    public ButListPop(Context context, Object... args) {
        super(context, TYPE_BOTTOM, args);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setData(Object... args) {
        // The first argument must be a List of String; with no arguments the list is empty.
        items = args.length > 0 ? (List<String>) args[0] : new ArrayList<>();
    }

    @Override
    protected void initAdapter() {
        adapter = new SelectListAdapter(items);
        adapter.setSelected("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_but_list;
    }

    @Override
    protected void initView() {
        RecyclerView recycler = findView(R.id.pop_blist_re);
        recycler.setLayoutManager(new LinearLayoutManager(getPopContext()));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((a, view, position) -> {
            // Closing is requested before the listener runs, so the listener reacts with the popup
            // already dismissed.
            dismissPopup();
            getListener().onViewChange(12122, items.get(position), position);
        });
    }
}
