/*
 * Shows one paged list of orders, filtered by the status read from the fragment arguments.
 * Pull-to-refresh and load-more drive loadOrders through the shared pageIndex field. Row buttons
 * are dispatched by view id to payment, cancelling, confirming receipt, invoices, logistics and
 * the detail screen, and several of these finish by setting pageIndex to 0 and reloading. The
 * bottom bar turns ticked orders into one batch invoice request, and its clear button unticks them
 * all. initView attaches the adapter built in initData, and initListener uses the views found in
 * initView, so both depend on that call order.
 */
package order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRequests;
import app.net.MallRepository;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.base.xxbase.XXPopup;
import com.taldetec.shuntai.bean.base.PageResult;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.OrderItem;
import com.taldetec.shuntai.bean.common.OrderPay;
import com.taldetec.shuntai.module.order.OrderDetailActivity;
import com.taldetec.shuntai.module.order.OrderXluActivity;
import com.taldetec.shuntai.module.order.express.ExpressActivity;
import com.taldetec.shuntai.module.order.fragment.ButListPop;
import com.taldetec.shuntai.module.order.up_von.UpVoncherActivity;
import com.taldetec.shuntai.tools.BitmapSaveUtils;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.OnDataListener;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import request.RequestCallback;

import dialog.DialogUtils;

import event.EventTracker;

import orderlist.OrderListAdapter;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class OrderGroupFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    /**
     * Zero-based index of the page to request next. Page 0 replaces the list, higher pages append
     * to it, and a failed request steps the index back by one.
     */
    private int pageIndex = 0;
    // 标识页面状态
    private int status;
    /**
     * Backing list shared with the adapter. On a non-empty page 0, loadOrders swaps it for the
     * server's list and points the adapter at that list with setNewData. Every click handler reads
     * rows from this list by adapter position.
     */
    private List<OrderItem> orders;
    private OrderListAdapter adapter;
    private RecyclerView recyclerView;
    private TextView okButton, numText, clearButton;
    /**
     * When true, the next onVisible reloads page 0. Opening order details sets it to false, so the
     * visit after returning skips one reload and sets it back to true.
     */
    private boolean skipReload = true;

    /**
     * Sends the order number to requestAddGoods and shows a toast either way. On code 200 it also
     * sends a tracking event. The list is not reloaded.
     */
    private void payOrder(String id) {
        showLoading();
        ApiRequests.requestAddGoods(id).submit(new RequestCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> result) {
                if (result.getCode() == 200) {
                    DialogUtils.showToast(getContext(), "");
                    EventTracker.send(332133);
                } else {
                    DialogUtils.showToast(getContext(), result.getMessage());
                }
                hideLoading();
            }

            @Override
            public void onError(ERR err) {
                hideLoading();
                DialogUtils.showToast(getContext(), "");
            }
        });
    }

    private void confirmReceipt(OrderItem orderItem, int position) {
        showLoading();
        // On code 200 the item's status is set to 5 locally and only that row is redrawn; no page
        // is fetched. A network error only hides the loader.
        ApiRequests.requestConfirmOrder(orderItem.getId()).submit(new RequestCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> result) {
                hideLoading();
                if (result.getCode() == 200) {
                    orderItem.setStatus(5);
                    adapter.notifyItemChanged(position);
                } else {
                    DialogUtils.showToast(getContext(), result.getMessage());
                }
            }

            @Override
            public void onError(ERR err) {
                hideLoading();
            }
        });
    }

    /**
     * Fetches page pageIndex for the current status. Callers set pageIndex first: refresh and the
     * actions set it to 0, and load-more increments it. Every path finishes both the refresh and
     * the load-more animation, so whichever gesture started the call is stopped.
     */
    private void loadOrders() {
        ApiRequests.requestGoodsOrderList(status, pageIndex).submit(new RequestCallback<ResponseData<PageResult<OrderItem>>>() {
            @Override
            public void onSuccess(ResponseData<PageResult<OrderItem>> result) {
                if (result.getCode() == 200) {
                    // Page 0 first clears and redraws the list. It then either shows the empty
                    // layout or adopts the returned list as the new backing list.
                    if (pageIndex == 0) {
                        orders.clear();
                        adapter.notifyDataSetChanged();

                        if (CollectionUtils.isEmpty(result.getContent().getData())) {
                            adapter.setEmptyView(R.layout.layout_base_empty);
                        } else {
                            orders = result.getContent().getData();
                            adapter.setNewData(orders);
                        }
                    } else {
                        // Later pages append to the current list and redraw it in full.
                        orders.addAll(result.getContent().getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-200 reply undoes the page step. For page 0 this leaves pageIndex at
                    // -1, and the next load-more raises it back to 0, which reloads and replaces
                    // the list.
                    pageIndex--;
                    adapter.setEmptyView(R.layout.layout_base_empty);
                    DialogUtils.showToast(getContext(), result.getMessage());
                }
                hideLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(ERR err) {
                // For example, if load-more to page 3 fails, pageIndex drops back to 2 and the
                // next load-more asks for page 3 again. A failed page 0 drops to -1, and the list
                // is emptied.
                pageIndex--;
                // A later page that fails keeps the orders already shown.
                if (pageIndex < 0) {
                    orders.clear();
                    adapter.notifyDataSetChanged();
                }
                adapter.setEmptyView(R.layout.layout_base_empty);
                hideLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                DialogUtils.showToast(getContext(), "");
            }
        });
    }

    /**
     * Puts the status into the arguments so that initData can read it back.
     */
    public static OrderGroupFragment newInstance(int status) {
        Bundle args = new Bundle();
        OrderGroupFragment fragment = new OrderGroupFragment();
        args.putInt("", status);
        fragment.setArguments(args);
        return fragment;
    }

    private void cancelOrder(String id) {
        showLoading();
        ApiRequests.requestCancelTransaction(id).submit(new RequestCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> result) {
                hideLoading();
                // A successful cancel reloads from page 0 instead of editing the row in place, so
                // every row reflects the server again.
                if (result.getCode() == 200) {
                    DialogUtils.showToast(getContext(), "");
                    pageIndex = 0;
                    loadOrders();
                } else {
                    DialogUtils.showToast(getContext(), result.getMessage());
                }
            }

            @Override
            public void onError(ERR err) {
                hideLoading();
                DialogUtils.showToast(getContext(), "");
            }
        });
    }

    /**
     * EventBus delivers OrderPay on the main thread. A status of 0 reloads the first page behind
     * the loading indicator, and any other status is ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(OrderPay payData) {
        if (payData.getStatus() == 0) {
            showLoading();
            pageIndex = 0;
            loadOrders();
        }
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // Without arguments, status keeps its default of 0.
        Bundle bundle = getArguments();
        if (null != bundle) {
            status = bundle.getInt("");
        }
        // The adapter is built around this same list, so later edits to orders reach the screen
        // through the notify calls.
        orders = new ArrayList<>();
        adapter = new OrderListAdapter(orders);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads page 0 on each visit unless it was skipped once after opening details. The
        // loading indicator shows only when nothing is listed yet, so a revisit refreshes quietly
        // over the old rows.
        if (skipReload) {
            if (CollectionUtils.isEmpty(adapter.getData())) {
                showLoading();
            }
            pageIndex = 0;
            loadOrders();
        } else {
            skipReload = true;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Load-more is off while the content does not fill the screen, so a short first page never
        // triggers a request for page 1.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                loadOrders();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadOrders();
            }
        });

        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Collects the ids of ticked orders across every loaded page. If none are ticked,
                // it reports a message and stops before any popup opens.
                List<String> checkedIds = new ArrayList<>();
                for (int i = 0; i < orders.size(); i++) {
                    if (orders.get(i).isCheck()) {
                        checkedIds.add(orders.get(i).getId());
                    }
                }
                if (CollectionUtils.isEmpty(checkedIds)) {
                    ErrorReporter.reportMessage("");
                    return;
                }
                // The ids are submitted only after the invoice popup reports a change. The submit
                // callback then reloads page 0 whatever state value it receives.
                MallRepository.getInstance().showInvoicePopup(getContext(), new OnViewChangeListener() {
                    @Override
                    public void onViewChange(int type, Object... data) {
                        CommonUtils.submitBatchInvoice(getActivity(), checkedIds, new OnDataListener() {
                            @Override
                            public void onDataChange(int state, Object... data) {
                                pageIndex = 0;
                                loadOrders();
                            }
                        });
                    }
                });
            }
        });
        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Unticks every loaded order, blanks the counter and redraws all rows.
                for (int i = 0; i < orders.size(); i++) {
                    orders.get(i).setCheck(false);
                }
                numText.setText("");
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemChildClickListener(new app.adapter.QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(app.adapter.QuickAdapter mAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.v_btn_scan:
                        // Set before leaving, so that the onVisible after returning from the
                        // detail screen does not reload the list.
                        skipReload = false;
                        OrderDetailActivity.start(getContext(), orders.get(position).getOrderNumber());
                        break;
                    case R.id.tv_btn_0:
                        payOrder(orders.get(position).getOrderNumber());
                        break;
                    case R.id.tv_btn_1:
                        // Orders in category 2 are offered only payment option 3. All other orders
                        // are offered options 1, 2 and 3.
                        if (orders.get(position).getCategory() == 2) {
                            CommonUtils.requestPayOptions(getActivity(), 1, "" + orders.get(position).getId(),
                                    orders.get(position).getOrderNumber(),
                                    orders.get(position).getPayableAmount(), Arrays.asList(3));
                        } else {
                            CommonUtils.requestPayOptions(getActivity(), 1, "" + orders.get(position).getId(),
                                    orders.get(position).getOrderNumber(),
                                    orders.get(position).getPayableAmount(),
                                    Arrays.asList(1, 2, 3));
                        }
                        break;
                    case R.id.tv_btn_2:
                        // The first listener cancels by order number. The second is an empty
                        // listener.
                        new XXPopup(getContext(), "", new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                cancelOrder(orders.get(position).getOrderNumber());
                            }
                        }, new SafeClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                            }
                        }).showPopupWindow();
                        break;
                    case R.id.tv_btn_3:
                        UpVoncherActivity.start(getContext(), orders.get(position).isPayImgFlag(), orders.get(position).getId());
                        break;
                    case R.id.tv_btn_5:
                        // With no invoices it shows a toast, and with exactly one it saves that
                        // file at once. With several it opens a picker labelled from 1; for
                        // example, three invoices list 1, 2 and 3.
                        if (CollectionUtils.isEmpty(orders.get(position).getElectronicInvoice())) {
                            DialogUtils.showToast(getContext(), "");
                            return;
                        }
                        if (orders.get(position).getElectronicInvoice().size() == 1) {
                            BitmapSaveUtils.saveFile(getActivity(),
                                    orders.get(position).getElectronicInvoice().get(0).getLink());
                        } else {
                            List<String> nums = new ArrayList<>();
                            for (int i = 0; i < orders.get(position).getElectronicInvoice().size(); i++) {
                                nums.add((i + 1) + "");
                            }
                            BaseXPopup popup = new ButListPop(getContext(), nums);
                            popup.setOnViewChangeListener(new OnViewChangeListener() {
                                @Override
                                public void onViewChange(int type, Object... data) {
                                    // When the picker reports type 12122, data[1] is used as the
                                    // zero-based index into this order's invoice list.
                                    if (type == 12122) {
                                        BitmapSaveUtils.saveFile(getActivity(),
                                                orders.get(position).getElectronicInvoice().get((int) data[1]).getLink());
                                    }
                                }
                            });
                            popup.showPopupWindow();
                        }
                        break;
                    case R.id.tv_btn_6:
                        ExpressActivity.start(getContext(), orders.get(position).getOrderNumber());
                        break;
                    case R.id.tv_btn_7:
                        // The position is passed along so that only the confirmed row is redrawn.
                        confirmReceipt(orders.get(position), position);
                        break;
                    case R.id.tv_btn_8:
                        OrderXluActivity.start(getContext(), orders.get(position).getOrderNumber());
                        break;
                    case R.id.tv_btn_9:
                        // Invoice status 0 opens the popup and submits this one order's id as a
                        // one-item batch, then reloads page 0. Status 2 saves the file at the
                        // order's url, or shows a toast when the url is empty. Any other status
                        // does nothing.
                        if (orders.get(position).getInvoiceStatus() == 0) {
                            MallRepository.getInstance().showInvoicePopup(getContext(), new OnViewChangeListener() {
                                @Override
                                public void onViewChange(int type, Object... data) {
                                    List<String> checkedIds = new ArrayList<>();
                                    checkedIds.add(orders.get(position).getId());
                                    CommonUtils.submitBatchInvoice(getActivity(), checkedIds, new OnDataListener() {
                                        @Override
                                        public void onDataChange(int state, Object... data) {
                                            pageIndex = 0;
                                            loadOrders();
                                        }
                                    });
                                }
                            });
                        }
                        if (orders.get(position).getInvoiceStatus() == 2) {
                            if (TextUtils.isEmpty(orders.get(position).getUrl())) {
                                DialogUtils.showToast(getContext(), "");
                                return;
                            }
                            BitmapSaveUtils.saveFile(getActivity(), orders.get(position).getUrl());
                        }
                        break;
                    case R.id.order_check:
                        // Only orders with status above 3 and invoice status 0 can be toggled.
                        // Tapping any other order still recounts the ticked orders; for example,
                        // two ticked rows set the counter to 2.
                        if (orders.get(position).getStatus() > 3 && orders.get(position).getInvoiceStatus() == 0) {
                            orders.get(position).setCheck(!orders.get(position).isCheck());
                            mAdapter.notifyDataSetChanged();
                        }
                        // Counts ticked orders over the whole backing list on every tap.
                        int num = 0;
                        for (int i = 0; i < orders.size(); i++) {
                            if (orders.get(i).isCheck()) num++;
                        }
                        numText.setText(num + "");
                        break;
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Finds the bottom-bar views that initListener later attaches its listeners to.
        okButton = (TextView) findView(R.id.order_hb_ok);
        numText = (TextView) findView(R.id.order_hb_num);
        clearButton = (TextView) findView(R.id.order_hb_clear);
        refreshLayout = (SmartRefreshLayout) findView(R.id.group_fresh);
        recyclerView = (RecyclerView) findView(R.id.group_re);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_group;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
