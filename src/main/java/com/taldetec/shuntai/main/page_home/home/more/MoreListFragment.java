/*
 * Hosts a MoreListView for one home navigation entry. newInstance stores the HomeNav in the
 * arguments, and onCreate reads it back. initView finds the list and initData hands it the entry,
 * which starts the first load. Child clicks inside goods rows are forwarded to GoodsActions.
 */
package com.taldetec.shuntai.main.page_home.home.more;

import android.os.Bundle;
import android.view.View;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.bean.common.HomeNav;
import com.taldetec.shuntai.tools.item.GoodsActions;

/**
 * A simple {@link Fragment} subclass.
 */
public class MoreListFragment extends BaseFragment {

    /**
     * The HomeNav is stored as a Serializable under the "HomeNav" key, which onCreate must read
     * back with the same key.
     */
    public static MoreListFragment newInstance(HomeNav homeNav) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("HomeNav", homeNav);
        MoreListFragment fragment = new MoreListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private HomeNav homeNav;

    private MoreListView listView;


    @Override
    protected int getLayoutId() {
        return R.layout.frgament_more_new;
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs listView already set by initView. homeNav must also be non-null, because
        // MoreListView.setData reads its TYPE field.
        listView.setData(homeNav);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, homeNav stays null.
            homeNav = (HomeNav) arguments.getSerializable("HomeNav");
        }

    }

    @Override
    protected void initView() {
        super.initView();
        listView = (MoreListView) findView(R.id.more_list_view);

    }

    @Override
    protected void initListener() {
        super.initListener();
        //设置item上view的点击事件
        listView.getAdapter().setOnItemChildClickListener(new app.adapter.QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(app.adapter.QuickAdapter adapter, View view, int position) {
                // Passes the list's own adapter rather than the callback's adapter parameter,
                // together with the tapped child view and row position.
                GoodsActions.onItemChildClick(getContext(), listView.getAdapter(), view, position);
            }
        });
    }
}
