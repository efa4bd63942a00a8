/*
 * Renders the top block of this screen. It shows the user name, business name and type label from
 * an XUserBean, a four-column grid of asset values and a value in fanliPrice. Its icons open
 * SetActivity, MsgActivity, SwitchActivity and the screen started by
 * CommonUtils.openRebateActivity. initData(Context) creates the asset list and its adapter before
 * initView attaches them. setData, setFanli and setZcData are separate refreshes that callers make
 * as data arrives. setZcData writes into the same list the adapter holds and then hands that list
 * back to the adapter.
 */
package com.taldetec.shuntai.main.page_min.min_new.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import user.UserManager;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.min_bean.AssetsItem;
import com.taldetec.shuntai.bean.min_bean.INIData;
import com.taldetec.shuntai.bean.user_bean.AssetsBean;
import com.taldetec.shuntai.bean.user_bean.XUserBean;
import com.taldetec.shuntai.main.page_min.msg.MsgActivity;
import com.taldetec.shuntai.main.page_min.set.SetActivity;
import com.taldetec.shuntai.main.page_min.switch_user.SwitchActivity;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.PriceFormatter;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.List;

import adapter.AssetsAdapter;

public class MinnTopView extends BaseXViewGroup {
    private TextView nameText;
    private TextView identityText;
    private TextView switchText;
    private TextView businessText;
    private RecyclerView zcRecycler;
    private AssetsAdapter zcAdapter;
    /**
     * Shared with zcAdapter, and setZcData changes each item's value in place.
     */
    private List<AssetsItem> assetsItems;
    private ImageView msgImage;
    private ImageView setImage;
    private RelativeLayout fanliLayout;
    private TextView fanliPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.view_minn_top;
    }
    /**
     * Exposes the message icon to callers; it is null until initView has run.
     */
    public ImageView getMsgView() {
        return msgImage;
    }
    @Override
    public void initData(Context context) {
        super.initData(context);
        assetsItems = INIData.getMinZc();
        zcAdapter = new AssetsAdapter(assetsItems);
    }

    @Override
    public void initView() {
        super.initView();
        switchText = findViewById(R.id.minn_top_qh);
        identityText = findViewById(R.id.minn_top_sf);
        businessText = findViewById(R.id.minn_top_gs);
        nameText = findViewById(R.id.minn_top_name);
        setImage = findViewById(R.id.minn_top_set);
        msgImage = findViewById(R.id.minn_top_msg);
        zcRecycler = findViewById(R.id.minn_zc_re);
        fanliLayout = findViewById(R.id.minn_fl_lyout);
        fanliPrice = findViewById(R.id.minn_fl_price);
        zcRecycler.setAdapter(zcAdapter);
        // Four asset cells per row, moving with the parent rather than scrolling on their own.
        zcRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        zcRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        setImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                SetActivity.start(getContext());
            }
        });
        msgImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                MsgActivity.start(getContext());
            }
        });
        switchText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                SwitchActivity.start(getContext());
            }
        });
        fanliLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                CommonUtils.openRebateActivity(getContext());
            }
        });
    }

    public MinnTopView(Context context) {
        super(context);
    }

    public MinnTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinnTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AssetsAdapter getZcAdapter() {
        return zcAdapter;
    }

    public void setData(XUserBean bean){
        // A missing bean or user_info leaves whatever was shown before unchanged.
        if (bean == null || bean.user_info == null) {
            return;
        }
        //设置用户名称
        nameText.setText(bean.user_info.username);
        businessText.setText(bean.user_info.business_name);
        // 设置用户身份

        String identity = UserManager.getTypeName(bean.user_info.type);
        identityText.setText(identity);
        identityText.setVisibility(TextUtils.isEmpty(identity) ? GONE : VISIBLE);

    }
    public void setFanli(String hongbao){
        fanliPrice.setText(PriceFormatter.formatYuanString(hongbao));

    }
    public void setZcData(AssetsBean bean){
        // Each item is matched by its menuName against four fixed labels. coupon is copied as it
        // is, while point, hongbao and balance pass through CommonUtils.trimTrailingZeros. Items
        // whose name matches none of the labels keep their old value.
        for (int i = 0; i < assetsItems.size(); i++) {
            String menuName = assetsItems.get(i).menuName;
            switch(menuName) {
                case "优惠券":
                    assetsItems.get(i).value = bean.coupon;
                    break;
                case "积分":
                    assetsItems.get(i).value = CommonUtils.trimTrailingZeros(bean.point);
                    break;
                case "红包":
                    assetsItems.get(i).value = CommonUtils.trimTrailingZeros(bean.hongbao);
                    break;
                case "余额":
                    assetsItems.get(i).value = CommonUtils.trimTrailingZeros(bean.balance);
                    break;
            }
        }

        // Called once after the loop, so the adapter receives all four updated values together.
        zcAdapter.setNewData(assetsItems);
    }
}
