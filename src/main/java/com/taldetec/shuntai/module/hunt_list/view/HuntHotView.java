/*
 * Shows the server's hot words as chips in a flex layout. The view starts hidden. Each refresh
 * call requests the hot words and drops the old chips. On a non-200 code or an empty list it hides
 * the view; otherwise it shows the view with one chip per word and no cap on their number. A chip
 * tap reports code 100, type 0 and the word to the view's listener, the same shape the history
 * chips use, so the search page can treat both alike.
 */
package com.taldetec.shuntai.module.hunt_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.google.android.flexbox.FlexboxLayout;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.main.page_home.home.view.search_quee.SearchQueeBean;
import com.taldetec.shuntai.tools.CollectionUtils;

import java.util.List;

import app.api.ApiRequests;
import request.RequestCallback;

/**
 * The hot search words of the search page, from the server: a tap reports the word to search (as
 * words, type 0). Hidden while there are none.
 */
public class HuntHotView extends BaseXViewGroup {

    private FlexboxLayout chips;

    public HuntHotView(Context context) {
        super(context);
    }

    public HuntHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HuntHotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_hunt_hot;
    }

    @Override
    protected void initView() {
        chips = findViewById(R.id.hunt_hot_lyout);
        setVisibility(GONE);
    }

    public void refresh() {
        ApiRequests.requestHotWords().submit(new RequestCallback<ResponseData<List<SearchQueeBean>>>() {
            @Override
            public void onSuccess(ResponseData<List<SearchQueeBean>> data) {
                // Cleared before the check, so a later empty answer leaves no stale chips behind.
                chips.removeAllViews();
                if (data.getCode() != 200 || CollectionUtils.isEmpty(data.getContent())) {
                    setVisibility(GONE);
                    return;
                }
                setVisibility(VISIBLE);
                // Every returned word becomes a chip, in the server's order.
                for (SearchQueeBean word : data.getContent()) {
                    TextView chip = (TextView) View.inflate(getContext(), R.layout.item_hunt_chip, null);
                    chip.setText(word.name);
                    chip.setOnClickListener(v -> {
                        if (getListener() != null) {
                            getListener().onViewChange(100, 0, word.name);
                        }
                    });
                    chips.addView(chip);
                }
            }

            // A failed request keeps whatever chips and visibility were there before.
            @Override
            public void onError(ERR err) {
            }
        });
    }
}
