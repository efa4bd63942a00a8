/*
 * Shows a horizontal strip of cart filter tabs above the cart, plus a rebate row whose layout,
 * text and claim button the host fills through the getters. The view starts hidden. getUpTab loads
 * the tabs from ApiRequests, and once a non-empty list arrives it selects the first tab and shows
 * the view. Tapping another tab moves the single selection and passes the chosen CartSiftBean to
 * the BaseXViewGroup listener.
 */
package com.taldetec.shuntai.main.page_cart.cart_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRequests;
import cart.adapter.CartSiftAdapter;
import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.cart_bean.CartSiftBean;
import com.taldetec.shuntai.main.page_home.fanli_list.FanliCoudanListActivity;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.SafeClickListener;
import request.RequestCallback;
import app.adapter.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CartAboveView extends BaseXViewGroup {


    private RecyclerView recyclerView;

    /**
     * Tab beans behind the adapter. After a load or a tap, exactly one has isClick set. Each
     * successful load replaces this list with the server's list.
     */
    private List<CartSiftBean> siftList;
    private CartSiftAdapter adapter;

    private TextView fanliTxt,byTxt,fanliOk;
    private LinearLayout fanliView;

    public TextView getByView() {
        return byTxt;
    }

    /**
     * 返回领取按钮
     */
    public TextView getFanliOk() {
        return fanliOk;
    }


    /**
     * 返回返利文本，用来显示可领多少
     */
    public TextView getFanliTxt() {
        return fanliTxt;
    }


    /**
     * 返回返利布局
     */
    public LinearLayout getFanliView() {
        return fanliView;
    }


    /**
     * 加载tab
     */
    public void getUpTab() {
        // Errors and empty responses leave the view as it was, so it stays hidden until the first
        // non-empty tab list arrives.
        ApiRequests.requestCartTab().submit(new RequestCallback<ResponseData<List<CartSiftBean>>>() {
            @Override
            public void onError(ERR err) {
            }

            @Override
            public void onSuccess(ResponseData<List<CartSiftBean>> response) {
                if (!CollectionUtils.isEmpty(response.getContent())) {
                    //默认选择第一个
                    setVisibility(VISIBLE);
                    // The first tab is marked before the list reaches the adapter, so it is drawn
                    // as selected and isFirstTabSelected reports true.
                    response.getContent().get(0).isClick = true;
                    siftList = response.getContent();
                    adapter.setData(siftList);
                }
            }
        });
    }


    /**
     * 构造器
     */
    public CartAboveView(Context context) {
        super(context);
    }


    public CartAboveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartAboveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }




    @Override
    public void initData(Context context) {
        super.initData(context);
        // Created here because initView sets this adapter on the RecyclerView and initListener
        // attaches its click listener, and both need it to exist.
        siftList = new ArrayList<>();
        adapter = new CartSiftAdapter(siftList);

    }

    @Override
    public void initView() {
        super.initView();
        fanliView=findViewById(R.id.view_abcart_fllyout);
        fanliTxt=findViewById(R.id.view_abcart_fltxt);
        fanliOk=findViewById(R.id.view_abcart_ok);
        byTxt=findViewById(R.id.view_abcart_bytxt);



        recyclerView = (RecyclerView) findViewById(R.id.view_abcart_re);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        // Stays hidden until getUpTab receives tabs.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter adapter, View view, int position) {
                // A tap on the tab that is already selected does nothing, so no duplicate change
                // is reported.
                if (siftList.get(position).isClick) {
                    return;
                }
                // All tabs are cleared and then the tapped one is set, which leaves exactly one
                // selected. For example, tabs [A*, B, C] and a tap on index 2 give [A, B, C*].
                for (int i = 0; i < siftList.size(); i++) {
                    siftList.get(i).isClick = false;
                }
                siftList.get(position).isClick = true;
                CartSiftBean cartSiftBean = siftList.get(position);
                // The whole list is redrawn because both the old and the new tab change. The
                // chosen bean is then reported with code 100.
                CartAboveView.this.adapter.notifyDataSetChanged();
                getListener().onViewChange(100, cartSiftBean);
            }
        });
        fanliOk.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                FanliCoudanListActivity.start(getContext());
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_cart_above;
    }

    public boolean isFirstTabSelected() {
        // An empty list gives the same answer as a list whose tab 0 is marked.
        if(CollectionUtils.isEmpty(siftList)) return true;
        else if(siftList.get(0).isClick) return true;
        return false;
    }
}
