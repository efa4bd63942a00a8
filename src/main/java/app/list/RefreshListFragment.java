/*
 * Base fragment for a paged list backed by a SmartRefreshLayout and a RecyclerView. Subclasses
 * implement loadPage(page) to start a load, then report the outcome to handleLoadResult with the
 * same page number. Page 0 replaces the rows and later pages append to them. Pull-to-refresh
 * resets the page field to 0, load-more increments it, and a failed later page rolls it back. A
 * DefaultLoadView switches between loading, error, empty and content, and its content view is
 * createContentView's view wrapped in a SwipeRefreshLayout.
 */
package app.list;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.enjoy.xbase.ui.load.LoadMutual;
import com.enjoy.xbase.ui.load.LoadRefresh;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.taldetec.shuntai.R;

public abstract class RefreshListFragment extends Fragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout container;
    public DefaultLoadView loadView;

    private ItemAdapter adapter;

    /**
     * Last page requested; loadPage always receives its current value. Example: after pages 0 and
     * 1 load, load-more sets it to 2 and requests page 2. If that fails, handleLoadResult sets it
     * back to 1, so the next load-more asks for 2 again.
     */
    private int page = 0;
    /**
     * Raw list: page-0 results replace it and later pages append to it.
     */
    private List items = new ArrayList();

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemView(RecyclerView.ViewHolder holder, int pos);

    /**
     * Must end with a call to handleLoadResult for the same page, even on failure. finishRefresh
     * and finishLoadMore are called only there, so without it the refresh layout is never told to
     * finish.
     */
    protected abstract void loadPage(int page);

    private void addHeaderAndFooter() {
        //添加列表头和尾
        View headerView = createHeaderView(container);
        if (headerView != null) {
            container.addView(headerView, 0);
        }

        View footerView = createFooterView(container);
        if (footerView != null) {
            // Adding at getChildCount puts the footer after every existing child, including a
            // header just added.
            container.addView(footerView, container.getChildCount());
        }
    }

    private void stopRefreshAndReload(SwipeRefreshLayout sw) {
        //下拉刷新完成后，重新加载数据
        sw.setRefreshing(false);
        reloadWithLoading();
    }

    ///////////////////////////////
    /////////////初始化////////////
    ///////////////////////////////

    //开始初始加载
    protected void startInitialLoad() {
        loadView.showLoading();
        page = 0;
        loadPage(page);
    }

    //绑定事件
    protected void bindListeners() {
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Sets page to 0 and loads it without showing the loading view. The header is
                // ended by finishRefresh in handleLoadResult.
                loadPage(page = 0);
            }
        });

        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Pre-increment: with page at 1, this sets page to 2 and loads page 2.
                loadPage(++page);
            }
        });

        //设置加载视图子视图（数据加载中、加载出错、数据为空状态视图）
        loadView.setLoadMutual(new LoadMutual() {
            @Override
            public View getContentView(ViewGroup parent) {
                return wrapContentView(parent);
            }

            @Override
            public View getErrorView(ViewGroup parent) {
                return createErrorView(parent);
            }

            @Override
            public View getEmptyView(ViewGroup parent) {
                return createEmptyView(parent);
            }

            @Override
            public View getLoadingView(ViewGroup parent) {
                return createLoadingView(parent);
            }
        });

        //监听点击刷新事件
        loadView.setLoadRefresh(new LoadRefresh() {
            @Override
            public void onRefresh() {
                // Tapping the load view's retry shows loading and restarts from page 0.
                loadView.showLoading();
                loadPage(page = 0);
            }
        });
    }

    //初始化界面
    protected void initViews() {
        loadView = container.findViewById(R.id.load_view);
        refreshLayout = container.findViewById(R.id.refresh_layout);
        recyclerView = container.findViewById(R.id.recycler_view);

        refreshLayout.setEnableOverScrollBounce(false);
        // Lets load-more trigger even when the rows do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);

        //按列数设置布局管理器
        int count = getSpanCount();
        // A span count of 1 or less gives a vertical linear list; 2 or more gives a vertical grid
        // with that many columns.
        if (count <= 1) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
        } else {
            GridLayoutManager manager = new GridLayoutManager(getContext(), count);
            manager.setReverseLayout(false);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            manager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(manager);
        }

        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);

        // Both flags come from overridable hooks that return false by default, so load-more stays
        // off unless a subclass enables it.
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        refreshLayout.setEnableAutoLoadMore(isAutoLoadMoreEnabled());

        addHeaderAndFooter();
    }

    ///////////////////////////////
    /////////////常用接口////////////（编写业务常用接口）
    ///////////////////////////////

    //刷新列表
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    //页面重新载入
    public void reloadWithLoading() {
        // loadView is null until onCreateView, so calls before then do nothing, not even a page
        // reset.
        if (loadView != null) {
            loadView.showLoading();
            page = 0;
            loadPage(page);
        }
    }

    //页面重新载入数据为空
    public void reloadWithEmpty() {
        if (loadView != null) {
            // Works like reloadWithLoading, but shows the blank state instead of the loading view
            // while page 0 loads.
            loadView.showBlank();
            page = 0;
            loadPage(page);
        }
    }


    //重载数据
    public void reloadIfAttached() {
        // Reloads page 0 without changing the load view's state.
        if (loadView != null) {
            page = 0;
            loadPage(page);
        }
    }

    public void removeItem(Object item) {
        // The parameter is Object, so List.remove(Object) is chosen even for an Integer, and the
        // first equal element is removed rather than an index. If nothing matches, the list is
        // unchanged, but the empty check and rebind still run.
        items.remove(item);
        if (items.size() == 0) {
            loadView.showEmpty();
        }
        adapter.notifyDataSetChanged();
    }

    protected void setListBackgroundColor(int color) {
        if (recyclerView != null) {
            recyclerView.setBackgroundColor(color);
        }
    }

    public void setLoadMoreEnabled(boolean v) {
        // refreshLayout is set in initViews, so this must not be called before onCreateView.
        refreshLayout.setEnableLoadMore(v);
    }

    /**
     * requestedPage must be the page number passed to loadPage. A null rows means the load failed,
     * and an empty rows means no data. Each branch sets its state after the showContent above.
     */
    public void handleLoadResult(int requestedPage, List rows) {
        loadView.showContent();

        // Example: a refresh returning 20 rows replaces all rows with those 20. The same refresh
        // returning null clears the rows and shows the error view, even if rows were on screen.
        if (requestedPage == 0) {
            if (rows == null) {
                items.clear();
                loadView.showError();
                adapter.notifyDataSetChanged();
            } else if (rows.size() == 0) {
                items.clear();
                loadView.showEmpty();
                adapter.notifyDataSetChanged();
            } else {
                // This applies only to subclasses returning true from isLoadMoreEnabled. An empty
                // later page may earlier have called setLoadMoreEnabled(false).
                if (isLoadMoreEnabled()) {
                    setLoadMoreEnabled(true);
                }

                loadView.showContent();

                items.clear();
                items.addAll(rows);
                //更新界面
                adapter.notifyDataSetChanged();
            }

            // finishRefresh runs for every page-0 result, whether the load came from a pull, the
            // retry tap, startInitialLoad or a reload method.
            refreshLayout.finishRefresh();
        } else {
            //加载更多
            if (rows == null) {
                //加载出错
                page--;
            } else if (rows.size() == 0) {
                //没有更多的数据
                setLoadMoreEnabled(false);
            } else {
                items.addAll(rows);
                //更新界面(同时还需要更新界面)
                adapter.notifyDataSetChanged();
                loadView.showContent();
            }

            // finishLoadMore runs for all three later-page outcomes, so the footer always stops.
            refreshLayout.finishLoadMore();
        }
    }

    public View wrapContentView(ViewGroup parent) {
        // If createContentView returns null, this returns null and the load view gets no content
        // view.
        View inner = createContentView(parent);
        if (inner != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.swipe_content, parent, false);
            view.setBackgroundColor(getBackgroundColor());

            //给下拉刷新视图赋值
            SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
            // Pulling this inner SwipeRefreshLayout reloads through reloadWithLoading and shows
            // the loading view. A pull on the outer refresh layout instead keeps the rows on
            // screen while page 0 loads.
            swipeRefreshLayout.setOnRefreshListener(() -> stopRefreshAndReload(swipeRefreshLayout));//动画完成后，重新加载数据
            swipeRefreshLayout.addView(inner);
            return view;
        }
        return null;
    }

    ///////////////////////////////可重写父类方法///////////////////////////////////////////

    public View createErrorView(ViewGroup parent) {
        return null;
    }

    public View createEmptyView(ViewGroup parent) {
        return null;
    }

    public View createLoadingView(ViewGroup parent) {
        return null;
    }

    //可重载子类需要显示的内容
    protected View createContentView(ViewGroup parent) {
        return null;
    }

    /**
     * Read once in initViews, so changing the returned value later has no effect.
     */
    protected boolean isAutoLoadMoreEnabled() {
        return false;
    }

    protected View createHeaderView(ViewGroup parent) {
        return null;
    }

    protected View createFooterView(ViewGroup parent) {
        return null;
    }

    /**
     * Read in initViews and again on each non-empty page-0 result.
     */
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    protected int getSpanCount() {
        return 1;
    }

    protected int getListItemCount() {
        return items.size();
    }

    protected int getItemType(int pos) {
        return 0;
    }

    protected int getBackgroundColor() {
        return Color.parseColor("#ffffff");
    }

    //获取数据
    public <T> T getItem(int position) {
        // Unchecked cast: a wrong T fails with ClassCastException where the result is assigned.
        return (T) items.get(position);
    }

    //获取内容
    public <T> List<T> getItems() {
        // Returns the internal list itself. Edits through it need refreshAdapter to show.
        return items;
    }

    ///////////////////////////////
    ////////////重写方法///////////
    ///////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs once per fragment instance. initViews must come before bindListeners, which
        // uses refreshLayout and loadView, and startInitialLoad runs last, setting page to 0.
        // Later calls return the kept root without reloading.
        if (this.container == null) {
            this.container = (LinearLayout) inflater.inflate(R.layout.refresh_list,
                    container, false);
            initViews();
            bindListeners();
            startInitialLoad();
        }
        return this.container;
    }

    ///////////////////////////////
    ////////////内部类///////////
    ///////////////////////////////

    class ItemAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {
            return getItemType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return createItemViewHolder(parent, type);
        }

        @Override
        public int getItemCount() {
            return getListItemCount();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            bindItemView(holder, pos);
        }

    }

}
