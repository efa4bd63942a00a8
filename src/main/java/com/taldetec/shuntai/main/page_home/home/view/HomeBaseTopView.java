/*
 * initData asks the server for search keywords and fills words, the nextWord runnable advances
 * current through them on a fixed delay, and a tap on the search bar opens the search page either
 * plainly or with the word at current. start must be called to begin the rotation and stop to end
 * it; both first remove any pending nextWord, so repeated calls never stack timers. The left and
 * right lists are horizontal, and setTopApps replaces their adapters wholesale.
 */
package com.taldetec.shuntai.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.HomeItem;
import com.taldetec.shuntai.main.page_home.home.view.search_quee.SearchQueeBean;
import com.taldetec.shuntai.module.hunt_list.HuntNewActivity;
import com.taldetec.shuntai.tools.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRequests;
import request.RequestCallback;

/**
 * The head of the home page: the search bar, showing the server's search words in turn while the
 * page is started (start/stop), and the top entries left and right of it. A tap on the bar opens
 * the search page with the word shown.
 */
public class HomeBaseTopView extends BaseXViewGroup {

    /**
     * Delay in milliseconds between two keyword changes, and also the delay before the first
     * change after start.
     */
    private static final long WORD_TIME = 3000L;

    private TextView searchText;
    private RecyclerView leftApps;
    private RecyclerView rightApps;
    /**
     * Keywords from the server; it stays empty until a successful reply, and while empty the bar
     * keeps its layout text and a tap opens the plain search page.
     */
    private final List<SearchQueeBean> words = new ArrayList<>();
    /**
     * Index into words of the keyword now shown; it is reset to 0 whenever words is replaced.
     */
    private int current;
    private final Runnable nextWord = new Runnable() {
        @Override
        public void run() {
            if (!words.isEmpty()) {
                // Wraps round: with three words the index goes 0, 1, 2, 0.
                current = (current + 1) % words.size();
                searchText.setText(words.get(current).name);
            }
            // Reposts itself even while words is empty, so the rotation begins once the keywords
            // arrive; only removeCallbacks, through start or stop, ends the loop.
            postDelayed(this, WORD_TIME);
        }
    };

    public HomeBaseTopView(Context context) {
        super(context);
    }

    public HomeBaseTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBaseTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_base_top;
    }

    @Override
    protected void initView() {
        searchText = findViewById(R.id.home_top_search);
        leftApps = findViewById(R.id.home_top_left);
        rightApps = findViewById(R.id.home_top_right);
        leftApps.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rightApps.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void initListener() {
        searchText.setOnClickListener(v -> {
            if (words.isEmpty()) {
                HuntNewActivity.start(getContext());
            } else {
                // Passes the word currently shown, so the search page opens with what the user
                // saw.
                HuntNewActivity.startWithSearchQuee(getContext(), words.get(current));
            }
        });
    }

    @Override
    protected void initData() {
        ApiRequests.requestKeyword().submit(new RequestCallback<ResponseData<List<SearchQueeBean>>>() {
            @Override
            public void onSuccess(ResponseData<List<SearchQueeBean>> data) {
                // Only a code of 200 with a non-empty list replaces the words; any other reply
                // leaves the previous words and index in place.
                if (data.getCode() == 200 && !CollectionUtils.isEmpty(data.getContent())) {
                    words.clear();
                    words.addAll(data.getContent());
                    current = 0;
                    // Shows the first word at once instead of waiting for the next tick.
                    searchText.setText(words.get(0).name);
                }
            }

            @Override
            public void onError(ERR err) {
            }
        });
    }

    public void setTopApps(List<HomeItem> left, List<HomeItem> right) {
        // A null side gets an empty list, so each adapter always has a list to show.
        leftApps.setAdapter(new HomeEntryAdapter(left == null ? new ArrayList<>() : left));
        rightApps.setAdapter(new HomeEntryAdapter(right == null ? new ArrayList<>() : right));
    }

    public void start() {
        // Cancels a pending tick first, so calling start twice still leaves a single loop.
        removeCallbacks(nextWord);
        postDelayed(nextWord, WORD_TIME);
    }

    public void stop() {
        removeCallbacks(nextWord);
    }
}
