/*
 * Builds the live list screen. initView finds the LiveXListView. The first time the fragment
 * becomes visible, it shows a loading state and requests the stream list. It then either hands
 * that page's data to the list view or shows the server's or the network's message in a dialog,
 * hiding the loading state in both cases.
 */
package app.live;

import android.os.Bundle;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.bean.base.PageList;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.live_bean.LiveListBean;
import com.taldetec.shuntai.main.page_home.live_list.view.LiveXListView;

import app.api.ApiRequests;
import dialog.DialogUtils;
import request.RequestCallback;

/**
 * The live list of LiveListActivity: loads the streams once and hands them to the vertical pager
 * (LiveXListView), which plays the page on screen.
 */
public class LiveListFragment extends BaseFragment {
    private LiveXListView listView;

    public static LiveListFragment newInstance() {
        LiveListFragment fragment = new LiveListFragment();
        // An empty arguments bundle is set, so getArguments() on this fragment does not return
        // null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_list;
    }

    @Override
    protected void initView() {
        super.initView();
        listView = findView(R.id.live_list_view);
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // The request starts in onFirstVisible rather than initView, so the list loads when the
        // page is first shown.
        showLoading();
        ApiRequests.requestLiveList().submit(new RequestCallback<ResponseData<PageList<LiveListBean>>>() {
            @Override
            public void onSuccess(ResponseData<PageList<LiveListBean>> result) {
                hideLoading();
                // Only code 200 counts as success; any other code still arrives in onSuccess, and
                // its message is shown instead of the list.
                if (result.getCode() == 200) {
                    listView.setLiveList(result.getContent().getData());
                } else {
                    DialogUtils.showMessage(getContext(), result.getMessage());
                }
            }

            @Override
            public void onError(ERR err) {
                hideLoading();
                // Request failures land here, and err.msg is shown the same way as a server
                // refusal.
                DialogUtils.showMessage(getContext(), err.msg);
            }
        });
    }
}
