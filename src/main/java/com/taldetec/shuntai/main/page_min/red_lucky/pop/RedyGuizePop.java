/*
 * Shows the rules as a bottom popup, with one inflated text row for each RedyString passed as the
 * first argument and a close icon that dismisses it.
 */
package com.taldetec.shuntai.main.page_min.red_lucky.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.redyu_bean.RedyString;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

public class RedyGuizePop extends BaseXPopup {
    private ImageView clearButton;
    private LinearLayout msgLayout;
    private List<RedyString> messages;

    public RedyGuizePop(Context context, Object... objs) {
        super(context, TYPE_BOTTOM, objs);
    }

    private View createMsgView(String msg) {
        View view = View.inflate(getPopContext(), R.layout.reyd_msg_txt, null);
        TextView txt = view.findViewById(R.id.reyd_mtxt);
        txt.setText(msg);
        return view;
    }

    @Override
    public void setData(Object... objs) {
        super.setData(objs);
        try {
            // The cast only checks that objs[0] is a List. Elements of another type fail later,
            // when initView reads .text. A missing or non-list argument leaves an empty list and
            // so no rows.
            messages = (List<RedyString>) objs[0];
        } catch (Exception e) {
            messages = new ArrayList<>();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismissPopup();
            }
        });
    }


    @Override
    protected void initView() {
        super.initView();
        clearButton = (ImageView) findView(R.id.redyg_clear);
        msgLayout = (LinearLayout) findView(R.id.redyg_msg_lyout);
        // Clearing first keeps the rows from being duplicated if the views are set up again.
        msgLayout.removeAllViews();
        for (int i = 0; i < messages.size(); i++) {
            msgLayout.addView(createMsgView(messages.get(i).text));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.pop_redy_guize;
    }
}
