/*
 * Wraps the search EditText and turns its events into listener codes. initView must run before
 * initListener, because the editor listeners are attached to the field that initView finds. The
 * search button and the keyboard's search key both send 100 with no arguments, so the receiver
 * reads the words through getEdt. Back sends 102, and every text change sends 101 with the full
 * current text.
 */
package com.taldetec.shuntai.module.hunt_list.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.main.page_home.home.view.search_quee.SearchQueeBean;

/**
 * The search box of the search page: reports 100 when the words are searched (search button or
 * the keyboard's search key), 101 with the words as they are typed, 102 for back.
 */
public class HuntSearchView extends BaseXViewGroup {

    private EditText edit;

    public HuntSearchView(Context context) {
        super(context);
    }

    public HuntSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HuntSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_hunt_search;
    }

    @Override
    protected void initView() {
        edit = findViewById(R.id.hunt_edt);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.hunt_ok).setOnClickListener(v -> report(100));
        findViewById(R.id.hunt_back).setOnClickListener(v -> report(102));
        // Returning true consumes the search key, so the keyboard takes no further action; other
        // actions fall through.
        edit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                report(100);
                return true;
            }
            return false;
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change, including those made by setEdt and reset, so text set
                // from code also reports 101.
                report(101, s.toString());
            }
        });
    }

    /**
     * Drops the event when no listener is set; args reach the listener as given, empty for 100 and
     * 102.
     */
    private void report(int code, Object... args) {
        if (getListener() != null) {
            getListener().onViewChange(code, args);
        }
    }

    /** The words in the box, without surrounding spaces. */
    public String getEdt() {
        return edit.getText().toString().trim();
    }

    public void setEdt(String words) {
        edit.setText(words);
        // Puts the cursor after the last character, at 3 for a three-letter word.
        edit.setSelection(edit.getText().length());
    }

    public EditText getEdtView() {
        return edit;
    }

    /** Puts the search word the home search bar showed in the box. */
    public void setQueeBean(SearchQueeBean bean) {
        setEdt(bean.name);
    }

    public void reset() {
        // Clearing also reports 101 with an empty string through the text watcher.
        edit.setText("");
    }
}
