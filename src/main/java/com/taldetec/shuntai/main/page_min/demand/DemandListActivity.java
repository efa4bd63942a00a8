/*
 * Screen that hosts the purchase-request list fragment under a title bar with back and right
 * buttons. initContent inflates the layout, binds the views and installs the fragment. Each resume
 * asks the fragment to reload, so returning from the add screen refreshes the list.
 */
package com.taldetec.shuntai.main.page_min.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.BaseActivity;
import com.taldetec.shuntai.main.page_min.demand.fragment.DemandFragment;

public class DemandListActivity extends BaseActivity {
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    private DemandFragment fragment;


    private void initFragment() {
        tvTitleCenter.setText("");
        tvTitleRight.setText("");
        fragment = DemandFragment.newInstance();
        // replace puts the new fragment into fragment_content, taking the place of whatever
        // fragment was there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, fragment)
                .commit();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DemandListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_demand);
        ButterKnife.bind(this);
        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // fragment is created in initContent, which must run before the first onResume, or this
        // call meets a null reference.
        fragment.reloadIfAttached();
    }

    @OnClick({R.id.iv_btn_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_title_right:
                // Opens the add screen for a result; the refresh after returning comes from
                // onResume, not from a result callback.
                DemandAddActivity.start(this);
                break;
        }
    }
}
