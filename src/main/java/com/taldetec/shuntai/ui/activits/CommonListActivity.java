/*
 * Shows one of three paged lists in a BaseLitsViewGroup that is added to the screen's frame,
 * chosen by the type extra that start puts in the intent. initData(Bundle) reads the extras, and
 * initView builds the list, whose loadData picks the request by type. Every request callback ends
 * in showPage (on success) or finishLoading (on error), and showPage fills the list only on a 200
 * answer. Tapping a row opens the order detail only for type 4, while taps on a row's children go
 * to GoodsActions for any type.
 */
package com.taldetec.shuntai.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.OrderItem;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.main.page_home.home.more.GoodsListAdapter;
import com.taldetec.shuntai.module.order.OrderDetailActivity;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.item.GoodsActions;

import java.util.ArrayList;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;
import app.api.ApiRequests;
import model.PageData;
import request.RequestCallback;

/**
 * A paged list of the account's own, by the type it is started with: goods bought often (1), the
 * favourite goods (2), or the orders paid on account (4). With showCart the title bar offers the
 * cart.
 */
public class CommonListActivity extends BaseXActivity {
    /**
     * Read once from the intent: 4 means orders, 2 means favourites, and any other value means
     * frequent purchases, including the default 1 when the extra is absent.
     */
    private int type;
    private boolean showCart;
    /**
     * Created in initView and used by initListener and the no-argument initData, so both need
     * initView to have run first.
     */
    private BaseLitsViewGroup listView;

    public static void start(Context context, int type, boolean showCart) {
        Intent intent = new Intent(context, CommonListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("showCart", showCart);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 1);
        showCart = getIntent().getBooleanExtra("showCart", false);
        setTitleBarVisible(true);
        if (showCart) {
            setToolbarRightView(CommonUtils.createTitleCartView(this));
        }
    }

    @Override
    protected void initView() {
        listView = new BaseLitsViewGroup(this) {
            @Override
            protected QuickAdapter createAdapter() {
                // Type 4 rows are OrderItem, bound by OrderRowAdapter, and every other type shows
                // goods cards; this is why the item click below casts to OrderItem only when type
                // is 4.
                return type == 4 ? new OrderRowAdapter() : new GoodsListAdapter(new ArrayList<>());
            }

            @Override
            protected void loadData(int page) {
                if (type == 4) {
                    // The list's page number is sent one lower, so list page 1 is asked for as 0.
                    ApiRequests.requestCreditOrders(page - 1).submit(new RequestCallback<ResponseData<PageData<OrderItem>>>() {
                        @Override
                        public void onSuccess(ResponseData<PageData<OrderItem>> data) {
                            showPage(data);
                        }

                        @Override
                        public void onError(ERR err) {
                            // A failed request only ends the loading state, and rows already shown
                            // stay as they are.
                            listView.finishLoading();
                        }
                    });
                    // Keeps the order request from falling through to the goods requests below.
                    return;
                }
                // A single callback serves both goods requests, since both answer with a page of
                // Goods.
                RequestCallback<ResponseData<PageData<Goods>>> callback = new RequestCallback<ResponseData<PageData<Goods>>>() {
                    @Override
                    public void onSuccess(ResponseData<PageData<Goods>> data) {
                        showPage(data);
                    }

                    @Override
                    public void onError(ERR err) {
                        listView.finishLoading();
                    }
                };
                if (type == 2) {
                    ApiRequests.requestMyCollectionGoods(page - 1).submit(callback);
                } else {
                    ApiRequests.requestFrequentPurchase(page - 1).submit(callback);
                }
            }
        };
        ((FrameLayout) findViewById(R.id.common_list_lyout)).addView(listView);
    }

    @Override
    protected void initListener() {
        listView.getAdapter().setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                GoodsActions.onItemChildClick(CommonListActivity.this, adapter, view, position);
            }
        });
        listView.getAdapter().setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                // Only order rows open a detail screen; tapping a goods row does nothing here.
                if (type == 4) {
                    OrderDetailActivity.start(CommonListActivity.this, ((OrderItem) adapter.getData().get(position)).getOrderNumber());
                }
            }
        });
    }

    @Override
    protected void initData() {
        listView.refresh();
    }

    private void showPage(ResponseData<? extends PageData<?>> data) {
        listView.finishLoading();
        // Loading ends even when the code is not 200, but the list's data is then left as it was.
        if (data.getCode() == 200) {
            listView.setPageData(data.getContent().data, data.getContent().current_page, data.getContent().last_page);
            // Checked after setPageData, so the empty state follows the adapter's rows once the
            // page is applied; for example, a first page with no items shows as empty.
            listView.setIsEmpty(listView.getAdapter().getData().isEmpty());
        }
    }

    /** An order: its number and the amount to pay. */
    private static class OrderRowAdapter extends QuickAdapter<OrderItem, ViewStateCallback> {
        OrderRowAdapter() {
            super(R.layout.re_common_order, new ArrayList<>());
        }

        @Override
        protected void convert(ViewStateCallback helper, OrderItem item) {
            helper.setText(R.id.common_order_no, item.getOrderNumber());
            // The payable amount is shown through PriceFormatter.formatYuan, not as the raw value.
            helper.setText(R.id.common_order_amount, PriceFormatter.formatYuan(item.getPayableAmount()));
        }
    }
}
