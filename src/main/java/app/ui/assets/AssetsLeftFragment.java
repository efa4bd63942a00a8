/*
 * Shows the user's total commission and a paged record list fetched with type 1, with
 * pull-to-refresh and load-more. refreshCommission shows the cached total, asks MallRepository to
 * reload home-page data and shows the total again, then restarts the list at page 1. requestList
 * and its callback share currentPage: the request pre-increments it, and the callback adopts the
 * server's page, undoes the increment or resets it to 0.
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
import com.taldetec.shuntai.bean.ywy.AsseLeftRoot;
import com.taldetec.shuntai.bean.ywy.AsseList;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.OnDataListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRequests;
import app.asset.AssetLeftAdapter;
import request.RequestCallback;
import dialog.DialogUtils;
import model.PageData;
import app.net.MallRepository;
import user.UserManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 显示total_commission并分页加载记录列表
 */
public class AssetsLeftFragment extends BaseFragment{
    private RecyclerView recyclerView;
    private AssetLeftAdapter adapter;
    private android.widget.TextView commissionView;
    private SmartRefreshLayout refreshLayout;
    /**
     * This is the backing list given to the adapter. Page 1 replaces it with the response list,
     * and later pages append to it.
     */
    private List<AsseList> items;
    /**
     * Holds the last page loaded, 0 before any; requestList asks for one more than this.
     */
    private int currentPage = 0;
    private int lastPage = 0;

    public void refreshCommission(){
        // commissionView is set in initView, so calls made before the view exists return without
        // sending any request.
        if(commissionView == null){
            return;
        }
        commissionView.setText(UserManager.getUserInfo().ywy_user_info.total_commission);
        //下载单位员工首页信息
        MallRepository.getInstance().getYwyHomePage(new OnDataListener() {
            @Override
            public void onDataChange(int resultCode, Object... bizDataList) {
                commissionView.setText(UserManager.getUserInfo().ywy_user_info.total_commission);
            }
        });

        // Zero makes requestList fetch page 1, which replaces the list instead of appending to it.
        currentPage = 0;
        requestList();
    }

    private void requestList(){
        // After the pre-increment, currentPage already holds the requested page while the call
        // runs. AssetsRightFragment passes 2 where this passes 1.
        ApiRequests.requestCommissionItems(++currentPage, 1).submit(new RequestCallback<ResponseData<AsseLeftRoot>>() {
            @Override
            public void onError(ERR err) {
                hideLoading();
                // A later page that fails keeps the records already shown.
                if (currentPage == 1) {
                    resetList();
                } else {
                    // Undoes the pre-increment so the next load-more asks for the same page again:
                    // a failed page 3 leaves currentPage at 2.
                    currentPage--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                DialogUtils.show(getContext(), "");
            }

            @Override
            public void onSuccess(ResponseData<AsseLeftRoot> root) {
                hideLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if(root.getCode() == 200){
                    PageData pageData = root.getContent().log;
                    // An empty page clears the whole list, earlier pages included.
                    if(CollectionUtils.isEmpty(pageData.data)){

                        resetList();
                        return;
                    }
                    lastPage = pageData.last_page;
                    // The server's current_page replaces the local counter. For example,
                    // current_page 3 with last_page 3 turns load-more off.
                    currentPage = pageData.current_page;
                    if (currentPage >= lastPage) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }

                    if (currentPage == 1) {
                        // From here on, items is the response list itself, so later pages and
                        // resetList work on it.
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
        adapter = new AssetLeftAdapter(items);
    }

    @Override
    protected void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1; load-more keeps currentPage so the next page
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
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        refreshCommission();
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = (SmartRefreshLayout) findView(R.id.asse_left_refresh);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableOverScrollBounce(false);

        commissionView = (TextView) findView(R.id.asse_jd_all);
        recyclerView = (RecyclerView) findView(R.id.asse_re);
        // adapter is created in initData, which must run before this line.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setEmptyView(R.layout.layout_base_empty, recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_assets_left;
    }
}
