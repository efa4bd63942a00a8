/*
 * Keeps the search history as a JSON list in shared preferences under one key and renders it as
 * chips in a flex layout. addHistory only rewrites the stored list. The chips change only when
 * refreshHistory is called, which rereads storage and rebuilds every chip. Clearing writes an
 * empty JSON array and refreshes at once. A chip tap sends code 100 with the entry's type and
 * words to the view's listener, if one is set.
 */
package com.taldetec.shuntai.module.hunt_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.reflect.TypeToken;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.hunt_bean.HuntHintData;

import java.util.ArrayList;
import java.util.List;

import convert.BeanConverter;
import storage.SpUtil;

/**
 * The search history of the search page, newest first, kept on the device: a tap on an entry
 * reports it again (its type and words). Hidden while the history is empty.
 */
public class HuntFlexboxView extends BaseXViewGroup {

    private static final String KEY_HISTORY = "hunt_history";
    /**
     * When a new entry is added, older entries beyond twenty are dropped.
     */
    private static final int MAX_HISTORY = 20;

    private FlexboxLayout chips;

    public HuntFlexboxView(Context context) {
        super(context);
    }

    public HuntFlexboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HuntFlexboxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_hunt_flex;
    }

    @Override
    protected void initView() {
        chips = findViewById(R.id.hunt_flex_lyout);
        findViewById(R.id.hunt_flex_clear).setOnClickListener(v -> {
            SpUtil.put(getContext(), KEY_HISTORY, "[]");
            refreshHistory();
        });
    }

    private List<HuntHintData> history() {
        // An absent key reads as an empty JSON array, and a null parse result becomes an empty
        // list, so callers can always add to what is returned.
        List<HuntHintData> list = BeanConverter.fromJson((String) SpUtil.get(getContext(), KEY_HISTORY, "[]"),
                new TypeToken<List<HuntHintData>>() {
                }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** Puts the entry first; the same words searched before move up instead of repeating. */
    public void addHistory(HuntHintData hintData) {
        List<HuntHintData> list = history();
        // Walks backwards so that removing index i doesn't shift the entries not yet checked;
        // every older entry with the same words goes, not just the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getHuntMsg().getName().equals(hintData.getHuntMsg().getName())) {
                list.remove(i);
            }
        }
        list.add(0, hintData);
        // Trims from the end: with 20 stored and a new word added, the list reaches 21 and the
        // oldest entry is removed.
        while (list.size() > MAX_HISTORY) {
            list.remove(list.size() - 1);
        }
        SpUtil.put(getContext(), KEY_HISTORY, BeanConverter.toJson(list));
    }

    public void refreshHistory() {
        chips.removeAllViews();
        List<HuntHintData> list = history();
        // Visibility follows the stored list, so after clearing, the whole view hides.
        setVisibility(list.isEmpty() ? GONE : VISIBLE);
        for (HuntHintData item : list) {
            TextView chip = (TextView) View.inflate(getContext(), R.layout.item_hunt_chip, null);
            chip.setText(item.getHuntMsg().getName());
            chip.setOnClickListener(v -> {
                if (getListener() != null) {
                    getListener().onViewChange(100, item.getType(), item.getHuntMsg().getName());
                }
            });
            chips.addView(chip);
        }
    }
}
