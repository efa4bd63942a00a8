/*
 * Shows a rebate-detail page in which a search view sends query criteria to a FanliListBynoView,
 * and that list reports back a FanliRoot summary that fills the total amount and an optional rule
 * message. initView finds the views and sets the search type from the current user's rebateType.
 * initListener connects search to list and list to summary, and initData() runs a first search
 * with a new PostSearchBean.
 */
package com.taldetec.shuntai.main.page_min.fanli_del;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import user.UserManager;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.fanli_bean.FanliRoot;
import com.taldetec.shuntai.bean.ywy.PostSearchBean;
import com.taldetec.shuntai.main.page_min.fanli_del.view.FanliListBynoView;
import com.taldetec.shuntai.main.page_min.fanli_del.view.FanliSearchView;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.PriceFormatter;

import logging.ErrorLogger;

public class FanliBynoActivity extends BaseXActivity {


    private FanliSearchView searchView;
    private FanliListBynoView listView;

    private TextView msgText;
    private TextView priceText;


    public static void start(Context context) {
        Intent intent = new Intent(context, FanliBynoActivity.class);
        context.startActivity(intent);
    }


        @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("返利明细");
    }

    @Override
    protected void initData() {
        super.initData();
        // A default criteria bean starts the first load before any search is made.
        listView.search(new PostSearchBean());
    }

    @Override
    protected void initListener() {
        super.initListener();
        searchView.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(int type, Object... data) {
                // Criteria arrive as the first argument; if it is missing or of another type, the
                // exception is swallowed silently and the list is not searched.
                try {
                    PostSearchBean bean = (PostSearchBean) data[0];
                    listView.search(bean);
                } catch (Exception e) {

                }


            }
        });

        listView.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(int type, Object... data) {
                try {
                    // Expects a FanliRoot first; the total is formatted by
                    // PriceFormatter.formatMoney, and the rule line is shown only when the rule is
                    // neither null nor empty. Cast or index errors go to ErrorLogger.
                    FanliRoot bean = (FanliRoot) data[0];
                    priceText.setText(PriceFormatter.formatMoney(bean.rebateAmountAll) );
                    msgText.setText(bean.rule);
                    msgText.setVisibility(TextUtils.isEmpty(bean.rule)?View.GONE:View.VISIBLE);

                } catch (Exception e) {
                    ErrorLogger.log(e);
                }


            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
         searchView = (FanliSearchView) findViewById(R.id.fanli_search_view);
        listView = (FanliListBynoView) findViewById(R.id.fanli_list_view);
        msgText = findViewById(R.id.fanli_msg);
        priceText = findViewById(R.id.fanli_price);
        // The user info in UserManager must already be loaded, since its rebateType is read
        // directly to configure the search view.
        searchView.setType(UserManager.getInstance().user_info.rebateType);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fanli_no;
    }

}
