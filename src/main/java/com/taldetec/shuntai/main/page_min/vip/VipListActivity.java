/*
 * Shows a member product list under a header view, with a cart view in the toolbar. The list is
 * refreshed once in initView and again from initData(). In initData() VipManager is first asked
 * whether its data needs refreshing: if so, the VIP data is reloaded and the list refreshes only
 * when the listener reports code 1001; otherwise the list refreshes at once.
 */
package com.taldetec.shuntai.main.page_min.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.main.page_min.vip.view.VipActTopView;
import com.taldetec.shuntai.main.page_min.vip.view.VipListView;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.OnDataListener;
import com.taldetec.shuntai.tools.item.GoodsActions;

import vip.VipManager;

import app.adapter.QuickAdapter;

public class VipListActivity extends BaseXActivity {

    private VipActTopView topView;
    private VipListView listView;

    public static void startVipList(Context context) {
        Intent intent = new Intent(context, VipListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setBackVisible(true);
        setTitleBarVisible(true);
        setTitleText("会员专区");
        // The toolbar's right slot holds a cart view built by CommonUtils for this activity.
        setToolbarRightView(CommonUtils.createTitleCartView(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // While a reload is pending the list keeps what initView's refresh loaded; any listener
        // code other than 1001 leaves it unchanged.
        if(VipManager.getInstance().needRefresh()){
            VipManager.getInstance().upVipData(new OnDataListener(){
                @Override
                public void onDataChange(int what, Object... obj) {
                    // 1001: VIP data updated
                    if(what==1001){
                        listView.refresh();
                    }
                }
            });
        }else{
            listView.refresh();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Depends on listView already being set in initView; child clicks are passed to
        // GoodsActions together with the list's adapter.
        listView.getAdapter().setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                GoodsActions.onItemChildClick(VipListActivity.this, listView.getAdapter(), view, position);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        topView = (VipActTopView) findViewById(R.id.vip_ltop_view);
        listView = (VipListView) findViewById(R.id.vip_list_view);
        // This first refresh does not depend on VipManager's state, so the list may load twice
        // when initData() refreshes it as well.
        listView.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_list;
    }
}
