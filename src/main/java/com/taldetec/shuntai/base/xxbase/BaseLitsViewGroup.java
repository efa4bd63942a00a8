package com.taldetec.shuntai.base.xxbase;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.base.PageList;
import com.taldetec.shuntai.bean.base.ResponseData;

import java.lang.reflect.Type;
import java.util.List;

import app.adapter.QuickAdapter;
import request.RequestCallback;

/**
 * A paged list with pull-to-refresh and load-more: subclasses give the adapter (createAdapter)
 * and load a page (loadData(int), pages from 1), then hand the page to setPageData and call
 * finishLoading.
 */
public abstract class BaseLitsViewGroup extends BaseXViewGroup {
    /** The number of the first page. */
    public static final int FIRST_PAGE = 1;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private View emptyView;
    private QuickAdapter adapter;
    private int page = FIRST_PAGE;

    public BaseLitsViewGroup(Context context) {
        super(context);
    }

    public BaseLitsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLitsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.x_list_view;
    }

    protected abstract QuickAdapter createAdapter();

    /** Loads the page with the given number (FIRST_PAGE on refresh). */
    protected abstract void loadData(int page);

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.x_list_refresh);
        recycler = findViewById(R.id.x_list_recycler);
        emptyView = findViewById(R.id.x_list_empty);
        setBackgroundColor(getBackgroundColor());
        recycler.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        recycler.setAdapter(adapter);
        refreshLayout.setEnableRefresh(isRefreshable());
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        refreshLayout.setOnRefreshListener(layout -> refresh());
        refreshLayout.setOnLoadMoreListener(layout -> loadData(page + 1));
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected int getBackgroundColor() {
        return Color.WHITE;
    }

    protected boolean isRefreshable() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /** Loads the list again from the first page. */
    public void refresh() {
        loadData(FIRST_PAGE);
    }

    /**
     * Shows a loaded page: the first page (page up to FIRST_PAGE) replaces the list, a later one
     * is added to it; from the last page on, load-more reports no more data.
     */
    @SuppressWarnings("unchecked")
    public void setPageData(List data, int page, int lastPage) {
        this.page = page;
        if (page <= FIRST_PAGE) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        refreshLayout.setNoMoreData(page >= lastPage);
    }

    /** Shows or hides the empty-list placeholder. */
    public void setIsEmpty(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * A callback for a request of a page of rowType rows (request-model stack): a page it gets is
     * shown (setPageData, the empty placeholder when it has no rows), a failure shows the
     * placeholder while the list holds no rows, and the loading ends either way.
     */
    protected <T> RequestCallback<ResponseData<PageList<T>>> pageCallback(Class<T> rowType) {
        return new RequestCallback<ResponseData<PageList<T>>>() {
            @Override
            public Type getType() {
                return TypeToken.getParameterized(ResponseData.class,
                        TypeToken.getParameterized(PageList.class, rowType).getType()).getType();
            }

            @Override
            public void onSuccess(ResponseData<PageList<T>> data) {
                if (data.getCode() == 200 && data.getContent() != null) {
                    setPageData(data.getContent().list, data.getContent().pageNumber, data.getContent().totalPage);
                    setIsEmpty(data.getContent().list == null || data.getContent().list.isEmpty());
                }
            }

            @Override
            public void onError(ERR err) {
                setIsEmpty(adapter.getItemCount() == 0);
            }

            @Override
            public void onFinish() {
                finishLoading();
            }
        };
    }

    /** Ends the refresh and load-more animations. */
    public void finishLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public QuickAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecycler() {
        return recycler;
    }

    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
