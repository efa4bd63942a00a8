/*
 * Keeps the last words typed in shown and checks each answer against it, so only the newest
 * request can fill the list. The root view stays hidden until a non-empty answer arrives, and
 * hides again when the words are cleared or an answer is empty.
 */
package search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.hunt_bean.HuntHintData;
import com.taldetec.shuntai.module.hunt_list.HuntNewActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;
import app.api.ApiRequests;
import request.RequestCallback;

/**
 * The hints of the search page while words are typed: the server's suggestions for the words (goods
 * names, makers, goods lists); picking one hands it to the search page.
 */
public class SearchHintFragment extends BaseFragment {

    private QuickAdapter<HuntHintData, ViewStateCallback> adapter;
    /**
     * Empty means no hints are wanted; a non-blank request never matches it.
     */
    private String shown = "";

    public static SearchHintFragment newInstance() {
        return new SearchHintFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_hint;
    }

    @Override
    protected void initView() {
        RecyclerView recycler = findView(R.id.hint_re);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new QuickAdapter<HuntHintData, ViewStateCallback>(R.layout.item_search_hint, new ArrayList<>()) {
            @Override
            protected void convert(ViewStateCallback helper, HuntHintData item) {
                helper.setText(R.id.hint_name, item.getHuntMsg().getName());
            }
        };
        // The host activity must be HuntNewActivity, or this cast throws.
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                ((HuntNewActivity) getActivity()).onHintSelected(adapter.getData().get(position)));
        recycler.setAdapter(adapter);
        // Hidden until the first answer that has hints.
        rootView.setVisibility(View.GONE);
    }

    /** Asks for the hints of the words; empty words hide them. */
    public void showHints(String words) {
        shown = words;
        // words must not be null; blank words such as "  " hide the list without sending a
        // request.
        if (words.trim().isEmpty()) {
            hideHints();
            return;
        }
        ApiRequests.requestSearchSuggest(0, words).submit(new RequestCallback<ResponseData<List<HuntHintData>>>() {
            @Override
            public void onSuccess(ResponseData<List<HuntHintData>> data) {
                // An answer for words typed over since is dropped.
                if (rootView == null || !words.equals(shown) || data.getCode() != 200) {
                    // A null rootView, a non-200 code or stale words all leave the list unchanged;
                    // for example, after typing "ab" then "abc", the answer for "ab" is dropped.
                    return;
                }
                adapter.setNewData(data.getContent());
                rootView.setVisibility(adapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(ERR err) {
            }
        });
    }

    public void hideHints() {
        // Clearing shown also drops any answer still on its way.
        shown = "";
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }
}
