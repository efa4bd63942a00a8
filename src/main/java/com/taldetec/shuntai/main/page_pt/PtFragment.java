package com.taldetec.shuntai.main.page_pt;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;

/**
 * The pt tab of the main screen (tab 4). Nothing in the app gives it content yet.
 */
public class PtFragment extends BaseFragment {

    public static PtFragment newInstance() {
        return new PtFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pt;
    }
}
