/*
 * Shows the user's draw_commission, a paged record list fetched with type 2 with pull-to-refresh
 * and load-more, and a button that opens TixianActivity. refreshCommission shows the cached value,
 * asks MallRepository to reload home-page data and shows the value again, then restarts the list
 * at page 1. requestList and its callback share currentPage, which is pre-incremented on request
 * and then adopted, rolled back or reset to 0 in the callback.
 */
package app.ui.assets;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.ywy.AsseRightList;
import com.taldetec.shuntai.bean.ywy.AsserRightRoot;
import com.taldetec.shuntai.main_ywy.page_ywymy.assets_ywy.fragment.TixianActivity;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.OnDataListener;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRequests;
import app.asset.AssetRightAdapter;
import request.RequestCallback;
import dialog.DialogUtils;
import model.PageData;
import app.net.MallRepository;
import user.UserManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 显示draw_commission并分页加载记录列表，提供提现入口
 */
public class AssetsRightFragment extends BaseFragment{
    private RecyclerView recyclerView;
    private AssetRightAdapter adapter;
    private TextView drawCommissionView;
    private TextView withdrawButton;
    private SmartRefreshLayout refreshLayout;
    /**
     * This is the backing list. Page 1 replaces it with the response list, and later pages append
     * to it.
     */
    private List<AsseRightList> items;
    /**
     * Holds the last page loaded, 0 before any; requestList asks for one more than this.
     */
    private int currentPage = 0;
    private int lastPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_assets_right;
    }

    public void refreshCommission(){
        // drawCommissionView is set in initView, so earlier calls return before any request is
        // sent.
        if(drawCommissionView == null){
            return;
        }
        drawCommissionView.setText(UserManager.getUserInfo().ywy_user_info.draw_commission);
        //下载单位员工首页信息
        MallRepository.getInstance().getYwyHomePage(new OnDataListener() {
            @Override
            public void onDataChange(int resultCode, Object... bizDataList) {
                drawCommissionView.setText(UserManager.getUserInfo().ywy_user_info.draw_commission);
            }
        });
        // Zero makes requestList fetch page 1, which replaces the list rather than appending to
        // it.
        currentPage = 0;
        requestList();
    }

    private void requestList(){
        // currentPage holds the requested page while the call runs. The 2 selects this fragment's
        // records, where AssetsLeftFragment passes 1.
        ApiRequests.requestCommissionItems(++currentPage, 2).submit(new RequestCallback<ResponseData<AsserRightRoot>>() {
            @Override
            public void onError(ERR err) {
                hideLoading();
                // A later page that fails keeps the records already shown.
                if (currentPage == 1) {
                    resetList();
                } else {
                    // Rolls back the pre-increment so the next load-more retries the same page: a
                    // failed page 4 leaves currentPage at 3.
                    currentPage--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                DialogUtils.show(getContext(), "");
            }

            @Override
            public void onSuccess(ResponseData<AsserRightRoot> root) {
                hideLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if(root.getCode() == 200){
                    PageData pageData = root.getContent().log;
                    // An empty page clears the whole list, including earlier pages.
                    if(CollectionUtils.isEmpty(pageData.data)){
                        resetList();
                        return;
                    }
                    lastPage = pageData.last_page;
                    // The server's page replaces the local counter: current_page 2 with last_page
                    // 5 keeps load-more on, while 5 with 5 turns it off.
                    currentPage = pageData.current_page;
                    if (currentPage >= lastPage) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }

                    if (currentPage == 1) {
                        items = pageData.data;
                    } else {
                        items.addAll(pageData.data);
                    }
                    adapter.setNewData(items);

                }else{
                    // Any code other than 200 empties the list and reports the server's message.
                    resetList();
                    ErrorReporter.reportMessage(root.getMessage());
                }
            }
        });
    }

    private void resetList(){
        currentPage = 0;
        items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(View root) {
        super.initData(root);
        items = new ArrayList<>();
        adapter = new AssetRightAdapter(items);
    }

    @Override
    protected void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1; load-more keeps currentPage so the next page
                // follows.
                currentPage = 0;
                requestList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestList();
            }
        });
        // withdrawButton comes from initView, which must have run before listeners are attached.
        withdrawButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                TixianActivity.start(getContext());
            }
        });
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // hideLoading in either callback clears this indicator. requestList followed by
        // refreshCommission sends two page-1 requests: the first raises currentPage to 1, then
        // refreshCommission resets it to 0 and raises it to 1 again.
        showLoading();
        requestList();
        refreshCommission();
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Each onVisible call reloads the value and the first page.
        refreshCommission();
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = (SmartRefreshLayout) findView(R.id.asse_right_refresh);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableOverScrollBounce(false);

        drawCommissionView = (TextView) findView(R.id.asse_right_draw);
        withdrawButton = (TextView) findView(R.id.asse_right_tixian);
        recyclerView = (RecyclerView) findView(R.id.asse_right_re);
        // adapter is created in initData, which must run before this line.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setEmptyView(R.layout.layout_base_empty, recyclerView);

    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }
}
