package com.taldetec.shuntai.module.hunt_list.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;

/**
 * The voice input of the search page, shown while the voice button is held (placed at the given
 * offset from the top) and reporting the words heard (100, the words) when it is let go. No speech
 * recognizer is part of this build: nothing is heard, and the words reported are empty, which the
 * search page ignores.
 */
public class HuntLuyinView extends BaseXViewGroup {

    public HuntLuyinView(Context context) {
        super(context);
    }

    public HuntLuyinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HuntLuyinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_hunt_luyin;
    }

    @Override
    protected void initView() {
        setVisibility(GONE);
    }

    public void startRecord(int offset) {
        if (offset > 0) {
            setY(offset - getHeight());
        }
        setVisibility(VISIBLE);
    }

    public void stopRecord() {
        setVisibility(GONE);
        if (getListener() != null) {
            getListener().onViewChange(100, "");
        }
    }
}
