/*
 * Bottom popup that shows the coupons in a CouponDelBean. setData stores the bean and builds the
 * adapter. initView binds the list, the HTML title and the tj_pre discount row, and initListener
 * wires the clicks. initView and initListener both read state set earlier (bean, mAdapter, gd_tv),
 * so the order must be setData, then initView, then initListener. A row's re_cc_cd child opens
 * MainActivity with 0 and gd_tv opens CouponActivity, and both then close the popup.
 */
package com.taldetec.shuntai.main.page_cart.pop;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CouponAdapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.cart_bean.CouponDelBean;
import com.taldetec.shuntai.bean.cart_bean.CouponDelList;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.module.coupon.CouponActivity;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuickAdapter;

public class CartConpenPop extends BaseXPopup
{
    private RecyclerView mRecycler;
    private CouponAdapter mAdapter;
    private LinearLayout discount_lyout;
    private List<CouponDelList> mList;
    private TextView mTitle, th_tv, gd_tv;

    private CouponDelBean bean;

    public CartConpenPop(Context context, Object... args) {
        super(context, TYPE_BOTTOM, args);
    }

    @Override
    public void setData(Object... mObjects)
    {
        super.setData(mObjects);
        // The first argument must be a CouponDelBean: another type throws ClassCastException, and
        // an empty argument array throws ArrayIndexOutOfBoundsException.
        bean = (CouponDelBean) mObjects[0];
        // When CollectionUtils reports bean.list as empty, a new empty ArrayList replaces it, so
        // the adapter is not handed bean.list in that case.
        if (CollectionUtils.isEmpty(bean.list)) {
            mList = new ArrayList<>();
        } else {
            mList = bean.list;
        }
        mAdapter = new CouponAdapter(mList);
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        mAdapter.setOnItemChildClickListener(new QuickAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View view, int position) {
                // Only the re_cc_cd child reacts; clicks on any other child view of a row do
                // nothing here.
                if (view.getId()==R.id.re_cc_cd) {
                    MainActivity.start(getContext(),0);
                    dismissPopup();
                }
            }
        });

        gd_tv.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                CouponActivity.start(getContext());
                dismissPopup();
            }
        });

    }

    @Override
    protected void initView()
    {
        super.initView();

        mRecycler=findViewById(R.id.pop_pcc_re);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        discount_lyout = findViewById(R.id.pop_catc_tej_lyout);
        mTitle=findViewById(R.id.pop_catc_title);
        th_tv= findViewById(R.id.pop_catc_tej);
        gd_tv= findViewById(R.id.pop_catc_gd);

        // bean.title is parsed as HTML, so tags in it are rendered as styling rather than shown as
        // text.
        Spanned text= Html.fromHtml(bean.title);
        mTitle.setText(text);

        // A minus sign is prepended to the amount, e.g. tj_pre 5 shows "-5"; the row below is
        // hidden when tj_pre is zero or negative.
        th_tv.setText("-"+bean.tj_pre);
        discount_lyout.setVisibility(bean.tj_pre > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_cart_con;
    }
}
