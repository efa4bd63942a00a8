/*
 * Bottom popup that lists shops, one GDelAddShopView per entry in list order, and closes either
 * from its close button or when any row reports a change, which is first passed on to the popup's
 * own listener.
 */
package com.taldetec.shuntai.module.goods.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.common.GdelShopAddBean;
import com.taldetec.shuntai.module.goods.view.GDelAddShopView;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsDelshopPop extends BaseXPopup {

    private List<GdelShopAddBean> shopList;
    private ImageView closeButton;
    private LinearLayout listLayout;

    public GoodsDelshopPop(Context c, Object... args) {
        super(c, TYPE_BOTTOM, args);
    }

    @Override
    public void setData(Object... args) {
        super.setData(args);
        try {
            // The catch covers a missing args[0] or one that is not a List, and replaces it with
            // an empty list, so no rows are built. Element types are not checked by this cast.
            shopList = (List<GdelShopAddBean>) args[0];
        } catch (Exception e) {
            shopList = new ArrayList<>();
        }
        setFlags(536870912);

    }

    @Override
    protected void initListener() {
        super.initListener();
        closeButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                dismissPopup();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        closeButton = (ImageView) findViewById(R.id.gdel_shop_clear);
        listLayout = (LinearLayout) findViewById(R.id.gdel_shop_lyout);
        for (int i = 0; i < shopList.size(); i++) {
            GDelAddShopView gDelAddShopView = new GDelAddShopView(getContext());
            gDelAddShopView.setData(shopList.get(i));
            gDelAddShopView.setOnViewChangeListener(new OnViewChangeListener() {
                @Override
                public void onViewChange(int id, Object... args) {
                    // Whatever id and arguments the row sends are dropped; the popup always
                    // forwards id 100 and then closes.
                    getListener().onViewChange(100);
                    dismissPopup();
                }
            });
            listLayout.addView(gDelAddShopView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_gdel_shop;
    }
}
