/*
 * Offers the current goods to the user's other accounts. setData stores the goods detail and
 * fetches the account list. On success the logged-in account is removed by id, and the view is
 * shown only if other accounts remain; on failure it stays hidden. A click builds one
 * GdelShopAddBean per remaining account and opens GoodsDelshopPop. Any change event from the popup
 * is forwarded to this view's listener as code 100 with no params.
 */
package com.taldetec.shuntai.module.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.net.ApiRequests;

import user.UserManager;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.base.xxbase.BaseXViewGroup;
import com.taldetec.shuntai.bean.common.GdelShopAddBean;
import com.taldetec.shuntai.bean.home_bean.GoodsDetail;
import com.taldetec.shuntai.bean.min_bean.AccountData;
import com.taldetec.shuntai.bean.min_bean.AccountItem;
import com.taldetec.shuntai.module.goods.pop.GoodsDelshopPop;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.SafeClickListener;

import http.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import model.ApiResult;

import http.ApiCallback;

public class GDelShopLyoutView extends BaseXViewGroup {
    private LinearLayout shopLayout;
    /**
     * Null until the first successful fetch; the click handler iterates it.
     */
    private List<AccountItem> accountItems;
    private GoodsDetail goodsDetail;

    public GDelShopLyoutView(Context context) {
        super(context);
    }

    public GDelShopLyoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDelShopLyoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_shop_lyout;
    }

    private void getHttp() {
        // Asynchronous GET; visibility is decided only in the callbacks below.
        ApiRequests.get("https://mall.example//api/user/common/multipleList", new ApiCallback<ApiResult<AccountData>>(getContext()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<AccountData>> response) {
                AccountData data = response.getBody().content;
                //去掉当前登录的账号
                if (!CollectionUtils.isEmpty(data.getList())) {
                    for (int i = 0; i < data.getList().size(); i++) {
                        // Removes only the first entry whose id matches the logged-in account. The
                        // break stops the loop right after remove, so shifted indexes are never
                        // walked.
                        if (UserManager.getUserInfo().contact_info.id.equals(data.getList().get(i).id)) {
                            data.getList().remove(i);
                            break;
                        }
                    }
                }
                accountItems = data.getList();
                // With one account in the list and it being the current user, removal leaves the
                // list empty and the view hidden.
                if (CollectionUtils.isEmpty(accountItems)) {
                    setVisibility(GONE);
                } else {
                    setVisibility(VISIBLE);
                }
            }

            @Override
            public void onFailure(HttpResponse<ApiResult<AccountData>> response) {
                super.onFailure(response);
                // On failure the view is hidden, even if an earlier fetch had shown it.
                setVisibility(GONE);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        shopLayout = findViewById(R.id.shoply_lyout);
        // Starts hidden, so nothing shows until a fetch returns other accounts.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        shopLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Every bean pairs the same goodsDetail with a different account, one row per
                // account in the popup.
                List<GdelShopAddBean> shopAddBeans = new ArrayList<>();
                for (int i = 0; i < accountItems.size(); i++) {
                    GdelShopAddBean user = new GdelShopAddBean(goodsDetail, accountItems.get(i));
                    shopAddBeans.add(user);
                }
                BaseXPopup pop = new GoodsDelshopPop(getContext(), shopAddBeans);
                pop.setOnViewChangeListener(new OnViewChangeListener() {
                    @Override
                    public void onViewChange(int controlcode, Object... params) {
                        //向上级传递消息
                        getListener().onViewChange(100);
                    }
                });
                // A new popup is built on each click, so it reflects the latest accountItems.
                pop.show();
            }
        });
    }

    /**
     * Each call stores the goods and starts a new fetch, so visibility is recalculated every time.
     */
    public void setData(GoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
        getHttp();
    }
}
