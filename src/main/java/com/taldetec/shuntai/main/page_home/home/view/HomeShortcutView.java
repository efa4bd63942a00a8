package com.taldetec.shuntai.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.common.HomeItem;

import java.util.List;

/**
 * The shortcut entries of the home page, in as many columns as the home data asks for.
 */
public class HomeShortcutView extends BaseXViewGroup {
    private RecyclerView recycler;

    public HomeShortcutView(Context context) {
        super(context);
    }

    public HomeShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeShortcutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_list;
    }

    @Override
    protected void initView() {
        recycler = findViewById(R.id.home_list_re);
        recycler.setNestedScrollingEnabled(false);
    }

    /** The entries in rows of columns cells (5 when the home data gives no number). */
    public void setEntries(List<HomeItem> entries, int columns) {
        recycler.setLayoutManager(new GridLayoutManager(getContext(), columns > 0 ? columns : 5));
        recycler.setAdapter(new HomeEntryAdapter(entries));
    }
}
