/*
 * Shows a bottom popup listing the coupons in use, with a header that states how many there are.
 * setData takes the list from the first extra and builds the adapter. initView then attaches that
 * adapter and reads the list size, so it depends on setData having filled both fields. The close
 * button only dismisses the popup.
 */
package com.taldetec.shuntai.module.place.pop;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CouponAdapter;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.min_bean.CouponItem;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.List;

public class SureCouponPop extends BaseXPopup {
    private ImageView clearButton;
    private TextView couponCountText;
    private RecyclerView couponRecycler;
    private List<CouponItem> coupons;
    private CouponAdapter couponAdapter;

    public SureCouponPop(Context context, Object... extras) {
        super(context, TYPE_BOTTOM, extras);
    }

    @Override
    public void setData(Object... extras){
        super.setData(extras);
        try {
            // A missing first extra or a value of the wrong type ends up in the catch below, which
            // dismisses the popup, as an empty or null list does.
            coupons = (List<CouponItem>) extras[0];
            if(CollectionUtils.isEmpty(coupons)){
                dismissPopup();
            }
        }catch (Exception e){
            dismissPopup();
        }
        // The adapter is built here so initView can attach it to the recycler.
        couponAdapter = new CouponAdapter(coupons);
    }

    @Override
    protected void initListener() {
        super.initListener();
        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismissPopup();
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.pop_sure_coupon;
    }

    protected void initView() {
        super.initView();
        clearButton = (ImageView) findView(R.id.psu_clear);
        couponCountText = (TextView) findView(R.id.psu_num);
        couponRecycler = (RecyclerView) findView(R.id.psu_re);
        couponRecycler.setAdapter(couponAdapter);
        couponRecycler.setLayoutManager(new LinearLayoutManager(getPopContext()));
        // The count is wrapped in its own font colour between grey text, and Html.fromHtml turns
        // the tags into styled spans; for 3 coupons it reads "used 3 coupons in total" with the 3
        // in the highlight colour.
        String countText = "<font color='#E62129'>"+coupons.size()+"</font>";
        String text = "<font color='#666666'>共使用</font>" + countText + "<font color='#666666'>张优惠券</font> ";
        couponCountText.setText(Html.fromHtml(text));
    }
}
