/*
 * Builds a numbered ranking of the server's hot words inside a vertical container. The view starts
 * hidden. Each refresh call requests the hot words and clears the old rows. It then hides the view
 * on a non-200 code or an empty list; otherwise it shows the view and inflates one row per word,
 * up to ten. Each row carries its own click handler that opens the goods list searched by that
 * word, so the rows don't depend on the view's listener.
 */
package com.taldetec.shuntai.module.hunt_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.GoodsWords;
import com.taldetec.shuntai.main.page_home.goods_list.GoodsListActivity;
import com.taldetec.shuntai.main.page_home.home.view.search_quee.SearchQueeBean;
import com.taldetec.shuntai.tools.CollectionUtils;

import java.util.List;

import app.api.ApiRequests;
import request.RequestCallback;

/**
 * The search ranking of the search page: the server's hot words, most searched first, numbered; a
 * tap lists the goods the word finds. Hidden while there are none.
 */
public class HuntBangView extends BaseXViewGroup {

    /**
     * Caps the ranking: with 25 words returned, rows 1 to 10 appear and the rest are dropped.
     */
    private static final int MAX_ROWS = 10;

    private LinearLayout rows;

    public HuntBangView(Context context) {
        super(context);
    }

    public HuntBangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HuntBangView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_hunt_bang;
    }

    @Override
    protected void initView() {
        rows = findViewById(R.id.hunt_bang_lyout);
        // Hidden until a refresh returns words, so an empty ranking never appears on screen.
        setVisibility(GONE);
    }

    public void refresh() {
        ApiRequests.requestHotWords().submit(new RequestCallback<ResponseData<List<SearchQueeBean>>>() {
            @Override
            public void onSuccess(ResponseData<List<SearchQueeBean>> data) {
                // The old rows go first, so repeated refreshes don't stack rankings.
                rows.removeAllViews();
                if (data.getCode() != 200 || CollectionUtils.isEmpty(data.getContent())) {
                    setVisibility(GONE);
                    return;
                }
                setVisibility(VISIBLE);
                List<SearchQueeBean> words = data.getContent();
                for (int i = 0; i < words.size() && i < MAX_ROWS; i++) {
                    // Held in a local so each row's click keeps its own word.
                    String name = words.get(i).name;
                    View row = View.inflate(getContext(), R.layout.item_hunt_bang, null);
                    ((TextView) row.findViewById(R.id.hunt_bang_no)).setText(String.valueOf(i + 1));
                    ((TextView) row.findViewById(R.id.hunt_bang_name)).setText(name);
                    row.setOnClickListener(v -> {
                        GoodsWords goodsWords = new GoodsWords();
                        goodsWords.keyWords = name;
                        GoodsListActivity.start(getContext(), name, goodsWords);
                    });
                    rows.addView(row);
                }
            }

            // A failed request changes nothing: the previous rows and visibility remain.
            @Override
            public void onError(ERR err) {
            }
        });
    }
}
