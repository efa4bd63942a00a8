package com.taldetec.shuntai.main.page_min.red_lucky.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.redyu_bean.RedyJpBean;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.SafeClickListener;

import adapter.PrizeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists prizes in a bottom popup, using a RecyclerView with PrizeAdapter over the list passed as
 * the first argument. An empty-state image is shown when that list is empty, and a close icon
 * dismisses the popup.
 */
public class RedyjiangpinPop extends BaseXPopup {
    private ImageView clearButton;
    private List<RedyJpBean> prizes;
    private RecyclerView recyclerView;
    private PrizeAdapter prizeAdapter;
    private ImageView emptyView;


    public RedyjiangpinPop(Context context, Object... objs) {
        super(context, TYPE_BOTTOM, objs);
    }

    @Override
    public void setData(Object... objs) {
        super.setData(objs);
        try {
            // As with any generic cast, only the List type is checked here; each element's type is
            // checked only when PrizeAdapter reads it. A failed cast or missing argument falls
            // back to an empty list.
            prizes = (List<RedyJpBean>) objs[0];
        } catch (Exception e) {
            prizes = new ArrayList<>();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismissPopup();
            }
        });
    }


    @Override
    protected void initView() {
        super.initView();
        clearButton = (ImageView) findView(R.id.redyj_clear);
        emptyView = (ImageView) findView(R.id.redyj_null);
        recyclerView = (RecyclerView) findView(R.id.redyj_re);

        // The adapter is built even for an empty list, so the RecyclerView always has one, and the
        // empty image is toggled separately below.
        prizeAdapter = new PrizeAdapter(prizes);
        recyclerView.setAdapter(prizeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getPopContext()));

        // The empty image is shown or hidden from the same list the adapter holds, at setup time
        // only; later changes to the list do not update it.
        if (CollectionUtils.isEmpty(prizes)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.pop_redy_jiangp;
    }
}
