/*
 * Activity reachable from any Context through startVipKaitong; once its layout is inflated it
 * looks up the record list view and asks it to load its first page.
 */
package com.taldetec.shuntai.main.page_min.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.main.page_min.vip.view.VipKtListView;

/**
 * Screen that shows the paged list held by VipKtListView; toolbar title and back button are set in
 * initData.
 */
public class VipKaitongActivity extends BaseXActivity {

    public VipKtListView ktListView;
    /**
     * Starts the screen with an Intent that carries no extras, so callers pass nothing beyond a
     * Context.
     */
    public static void startVipKaitong(Context context) {
        Intent intent = new Intent(context, VipKaitongActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleBarVisible(true);
        setBackVisible(true);
        setTitleText("开通记录");
    }

    @Override
    protected void initView() {
        super.initView();
        ktListView = (VipKtListView) findViewById(R.id.vip_kto_view);
        // Refresh is called right after lookup; the list view fetches and fills its own pages, so
        // the activity keeps no data.
        ktListView.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_kaitong;
    }
}
