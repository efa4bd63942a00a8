/*
 * Wraps a LastInputEditText. initView finds the field, and initListener attaches a watcher that
 * sends the trimmed text to the BaseXViewGroup listener as code 100 after every edit. Hosts can
 * set the hint, and they reach the field itself through getEdtView.
 */
package com.taldetec.shuntai.main_ywy.page_view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.tools.LastInputEditText;

/**
 * Search box of the salesman's pages: reports onViewChange(100, the trimmed words) each time the
 * words change, so the host lists what matches them.
 */
public class EdtYwySearchView extends BaseXViewGroup {
    private LastInputEditText edtView;

    public EdtYwySearchView(Context context) {
        super(context);
    }

    public EdtYwySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EdtYwySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_ywy_search_edt;
    }

    @Override
    protected void initView() {
        edtView = findViewById(R.id.ywy_search_edt);
    }

    @Override
    protected void initListener() {
        // Only afterTextChanged acts; TextWatcher requires the other two callbacks, and they stay
        // empty.
        edtView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getListener() != null) {
                    // Trimmed, so "  tea " reports "tea" and a box of spaces reports an empty
                    // string. An edit that only adds spaces at either end still fires, with the
                    // same words as before.
                    getListener().onViewChange(100, s.toString().trim());
                }
            }
        });
    }

    public void setHint(String hint) {
        edtView.setHint(hint);
    }

    public LastInputEditText getEdtView() {
        // Gives the host direct access to the field; setting its text from there also fires the
        // watcher above.
        return edtView;
    }
}
