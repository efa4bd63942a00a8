/*
 * Builds the order section, which has three parts. A five-column grid shows order categories from
 * INIData.getMinTop, and its tap areas report codes 101 to 104 to the listener. A card shows the
 * first order returned by MallRepository with its price, picture, pay button and cancel countdown.
 * initData(Context) creates the list and adapter that initView attaches, and initData() then
 * fetches the orders. Each fetch writes the order count into the first grid entry and redraws the
 * grid. When the embedded MinnTimeView reports a change, the orders are fetched again, which
 * rebuilds or hides the card.
 */
package com.taldetec.shuntai.main.page_min.min_new.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.common.OrderItem;
import com.taldetec.shuntai.bean.min_bean.INIData;
import com.taldetec.shuntai.bean.min_bean.MinTopBean;
import com.taldetec.shuntai.bean.min_bean.MinnData;
import com.taldetec.shuntai.module.order.OrderDetailActivity;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.OnDataListener;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.Arrays;
import java.util.List;

import app.net.MallRepository;

import adapter.OrderAdapter;

public class MinnOrderView  extends BaseXViewGroup {
    private MinnTimeView timeView;
    private LinearLayout   timeLayout;
    private LinearLayout cgLayout;
    private LinearLayout jlLayout;
    private LinearLayout scLayout;
    private LinearLayout allLayout;
    private TextView  viewCountView;
    private TextView  cgCountView;
    private TextView  scCountView;

    private TextView payView;
    private TextView priceView;
    private ImageView  goodsImage;
    private RecyclerView orderRecycler;
    private OrderAdapter orderAdapter;
    private LinearLayout   orderLayout;

    /**
     * Shared with orderAdapter: showOrders edits its first element in place, so the adapter sees
     * the new count after notifyDataSetChanged.
     */
    private List<MinTopBean> minTopList;
    /**
     * The order shown on the card, taken as the first of a fetched list; the pay and card taps do
     * nothing while it is null.
     */
    private OrderItem orderItem;


    @Override
    protected int getLayoutId() {
        return R.layout.view_minn_order;
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        minTopList = INIData.getMinTop(context);
        // initView attaches this adapter to the RecyclerView, so this method has to run before
        // initView.
        orderAdapter = new OrderAdapter(minTopList);
    }


    @Override
    public void initData(){
        super.initData();
        loadOrders();
    }
    @Override
    public void initView() {
        super.initView();
        jlLayout = findViewById(R.id.minn_order_jl);
        cgLayout = findViewById(R.id.minn_order_cg);
        scLayout = findViewById(R.id.minn_order_sc);
        viewCountView = findViewById(R.id.minn_order_jl_num);
        cgCountView = findViewById(R.id.minn_order_cg_num);
        scCountView = findViewById(R.id.minn_order_sc_num);


        orderLayout = findViewById(R.id.view_minn_order_lyout);
        priceView = findViewById(R.id.view_minn_order_price);
        goodsImage = findViewById(R.id.view_minn_order_img);
        timeLayout = findViewById(R.id.view_minn_time_lyout);
        timeView = findViewById(R.id.view_minn_time);
        payView = findViewById(R.id.view_minn_pay);

        allLayout = findViewById(R.id.minn_order_all);
        orderRecycler = findViewById(R.id.minn_order_re);
        orderRecycler.setAdapter(orderAdapter);
        // Five cells per row. Nested scrolling is turned off so the grid moves with its parent
        // instead of scrolling on its own.
        orderRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
        orderRecycler.setNestedScrollingEnabled(false);

    }

    @Override
    protected void initListener() {
        super.initListener();
        allLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                 // Codes 101 to 104 tell the listener which area was tapped: all, jl, cg and sc in
                 // turn.
                 getListener().onViewChange(101);
            }
        });
        jlLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                getListener().onViewChange(102);
            }
        });
        cgLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                getListener().onViewChange(103);
            }
        });
        scLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                getListener().onViewChange(104);
            }
        });

        payView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (orderItem != null) {
                    // Needs the view's context to be an Activity for this cast. The order id is
                    // passed as a string together with the order number and payable amount. The
                    // literal 1 and the list of 1, 2 and 3 are passed through as they stand.
                    CommonUtils.requestPayOptions((Activity) getContext(), 1, orderItem.getId() + "", orderItem.getOrderNumber(), orderItem.getPayableAmount(), Arrays.asList(1, 2, 3));

                }
            }
        });
        orderLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (orderItem != null) {
                OrderDetailActivity.start(getContext(), orderItem.getOrderNumber());
                }
            }
        });

    }

    public MinnOrderView(Context context) {
        super(context);
    }

    public MinnOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinnOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OrderAdapter getOrderAdapter() {
        return orderAdapter;
    }

    /**
     * Writes the three counts as text through string concatenation, e.g. 12 becomes "12".
     */
    public void setCounts(MinnData data) {
        viewCountView.setText(data.view_log_count+"");
        cgCountView.setText(data.normal_buy_count+"");
        scCountView.setText(data.favorites_count+"");
    }

    public void loadOrders() {
        MallRepository.getInstance().fetchGoodsOrders(1, new OnDataListener() {
            @Override
            public void onDataChange(int cmd, Object... objs) {
                // Only result code 1001 is handled, with objs[0] cast to the order list; any other
                // code leaves the card as it was.
                if (cmd == 1001) {
                    List<OrderItem> list = (List<OrderItem>) objs[0];
                    showOrders(list);
                }
            }
        });
    }

    private void showOrders(List<OrderItem> orders) {
        if (!CollectionUtils.isEmpty(orders)) {
            // The first grid entry carries the number of fetched orders, e.g. three orders set it
            // to 3.
            minTopList.get(0).number = orders.size();
            orderLayout.setVisibility(VISIBLE);
            orderItem = orders.get(0);
            priceView.setText(PriceFormatter.formatYuan(orderItem.getPayableAmount()));
            // Only the first picture is used, and only when the order has at least one.
            if  (orderItem.getGoodsPictures().size() > 0) {
                ImageLoader.loadOrReset(goodsImage,orderItem.getGoodsPictures().get(0));
            }

            // The countdown runs to the order's cancel time and hides timeLayout if that time has
            // already passed.
            timeView.showCountdown(orderItem.getCancelTime(), timeLayout);
            timeView.setOnViewChangeListener(new OnViewChangeListener() {
                @Override
                public void onViewChange(int change, Object... extra) {
                    // Reloads the orders on any change the time view reports, so the card is
                    // rebuilt or hidden from fresh data.
                    loadOrders();
                }
            });
        }else{
            minTopList.get(0).number = 0;
            orderLayout.setVisibility(GONE);
        }

        // Runs on both branches so the grid redraws the updated count.
        orderAdapter.notifyDataSetChanged();

    }



}
