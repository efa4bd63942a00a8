/*
 * Non-paging list of AccountItem rows backed by an AccountAdapter. setData stores the list and
 * calls refresh, and loadData answers any page request by handing that whole list to setPageData.
 */
package com.taldetec.shuntai.main.page_min.switch_user;

import android.content.Context;
import android.util.AttributeSet;

import account.AccountAdapter;

import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.min_bean.AccountItem;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuickAdapter;

public class SwithListView extends BaseLitsViewGroup {


    public SwithListView(Context context) {
        super(context);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Load-more is off, since all accounts arrive in one list.
        return false;
    }


    @Override
    protected QuickAdapter createAdapter() {
        return new AccountAdapter(new ArrayList<AccountItem>());
    }

    public List<AccountItem> accounts;

    public void setData(List<AccountItem> accounts) {
        // refresh makes loadData hand this list to setPageData. A later setData replaces the
        // list rather than appending to it.
        this.accounts = accounts;
        refresh();
    }

    @Override
    protected void loadData(int page) {
        // page is ignored, so every load returns the full stored list.
        setPageData(accounts, 0, 0);
    }


    public SwithListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwithListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
