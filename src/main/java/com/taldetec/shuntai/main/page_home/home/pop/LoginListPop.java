/*
 * Shows a bottom popup listing saved accounts in a RecyclerView. setData takes the list, builds
 * the AccountAdapter, and sets the popup to ignore outside taps and run at high priority. initView
 * attaches the adapter with a vertical LinearLayoutManager. initListener wires row taps and the
 * clear tap, and each reports to getListener() and then dismisses.
 */
package com.taldetec.shuntai.main.page_home.home.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.min_bean.AccountItem;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuickAdapter;

import account.AccountAdapter;

import razerdp.basepopup.BasePopupWindow;

/**
 * Lists saved accounts for login. The result is reported through getListener(): 100 with the
 * chosen AccountItem, or 101 when the user clears.
 */
public class LoginListPop extends BaseXPopup {

    public ImageView clearButton;
    public RecyclerView listView;

    public List<AccountItem> accounts;
    public AccountAdapter adapter;

    public LoginListPop(Context context, Object... objects) {
        super(context, TYPE_BOTTOM, objects);
    }

    @Override
    public void setData(Object... objects) {
        super.setData(objects);
        try {
            // The cast is unchecked, so element types are not verified here. A missing first
            // argument throws and falls back to an empty list, while a null first argument passes
            // through as null.
            accounts = (List<AccountItem>) objects[0];
        } catch (Exception e) {
            accounts = new ArrayList<>();
        }
        // adapter is created here and used by initView and initListener, so setData must run
        // before both.
        adapter = new AccountAdapter(accounts);
        setOutSideDismiss(false);
        setPriority(BasePopupWindow.Priority.HIGH);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_login_pop;
    }

    @Override
    protected void initListener() {
        super.initListener();

        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter quickAdapter, View view, int i) {
                // Row position i indexes accounts directly, the same list the adapter was built
                // from.
                getListener().onViewChange(100, accounts.get(i));
                dismiss();
            }
        });

        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                getListener().onViewChange(101);
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        clearButton = (ImageView) findViewById(R.id.login_list_clear);
        listView = (RecyclerView) findViewById(R.id.login_list_re);

        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
