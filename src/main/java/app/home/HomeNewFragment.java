/*
 * Shows the home recommendation page inside a pull-to-refresh layout, with a red-packet overlay on
 * top. initView binds the views, and initListener attaches handlers to them. A pull-down resets
 * the goods list to page 0 and, when tabsFragment is set, asks it to reload the whole home screen.
 * A load-more gesture calls loadGoods for the next page of 30. Both paths end in finishRefresh,
 * which stops either spinner.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.bean.base.PageList;
import com.taldetec.shuntai.main.page_home.home.quee.HomeNewMarqueeView;
import com.taldetec.shuntai.main.page_home.home.view.HomeBannerView;
import com.taldetec.shuntai.main.page_home.home.view.xbrand.HomeXBrandView;
import com.taldetec.shuntai.main.page_home.home.view.HomeButTjListView;
import com.taldetec.shuntai.main.page_home.home.view.HomeFCView;
import com.taldetec.shuntai.main.page_home.home.view.HomePromView;
import com.taldetec.shuntai.main.page_home.home.view.HomeShortcutView;
import com.taldetec.shuntai.main.page_home.home.view.HomeWdowView;
import com.taldetec.shuntai.main.page_home.home.view.act_list.HomeActView;
import com.taldetec.shuntai.main.page_home.home.view.ms_list.HomeMsView;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import http.ApiCallback;
import app.net.ApiRequests;
import model.ApiResult;
import http.HttpResponse;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class HomeNewFragment extends BaseFragment {
    private com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    private HomeBannerView bannerView;
    private HomeNewMarqueeView marqueeView;
    private HomeShortcutView shortcutView;
    private HomeWdowView windowView;
    private HomeMsView seckillView;
    private HomeActView actListView;
    private HomePromView promView;
    private HomeXBrandView brandView;
    private HomeButTjListView goodsListView;
    private HomeFCView fcView;
    /**
     * Refresh delegates to this parent when it is non-null, and otherwise just stops the spinner.
     */
    private HomeTabsFragment tabsFragment;
    private RelativeLayout redPacketLayout;
    private ImageView redPacketClose;
    private ImageView redPacketImage;


    @Override
    protected int getLayoutId() {
        return R.layout.frgament_home_new;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Closing only hides the overlay and claims nothing.
        redPacketClose.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                redPacketLayout.setVisibility(View.GONE);
            }
        });
        // Tapping the image hides the overlay first, so it cannot be tapped twice while the claim
        // request runs.
        redPacketImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                redPacketLayout.setVisibility(View.GONE);
                receiveRedPacket();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page to 0 means the next loadGoods asks for page 1 (0 + 1).
                if (tabsFragment != null) {
                    goodsListView.setPage(0);
                    tabsFragment.loadHomeData();
                } else {
                    // Without a parent to reload through, the spinner is stopped at once so it
                    // does not keep spinning.
                    finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadGoods();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = (SmartRefreshLayout) findView(R.id.home_new_refresh);
        // Load-more starts disabled, even when the content does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableLoadMore(false);
        bannerView = (HomeBannerView) findView(R.id.home_banner_view);
        marqueeView = (HomeNewMarqueeView) findView(R.id.home_quee_view);
        shortcutView = (HomeShortcutView) findView(R.id.home_short_view);
        windowView = (HomeWdowView) findView(R.id.home_wdow_view);
        seckillView = (HomeMsView) findView(R.id.home_ms_view);
        actListView = (HomeActView) findView(R.id.home_actl_view);
        promView = (HomePromView) findView(R.id.home_prom_view);
        brandView = (HomeXBrandView) findView(R.id.home_brand_view);
        goodsListView = (HomeButTjListView) findView(R.id.home_butlist_view);
        fcView = (HomeFCView) findView(R.id.home_fc_view);

        redPacketLayout = (RelativeLayout) findView(R.id.home_hb_lyout);
        redPacketClose = (ImageView) findView(R.id.home_hb_clear);
        redPacketImage = (ImageView) findView(R.id.home_hb_img);
    }

    /**
     * Sends a GET with client_type 0 and reports a message on success. onFinish hides the loading
     * indicator after both success and failure.
     */
    private void receiveRedPacket() {
        showLoading();
        Map<String, Object> body = new HashMap<>();
        body.put("client_type", 0);
        ApiRequests.getWithParams(body, "https://api.store.example//api/promotion/coupon/receiveHongbao", new ApiCallback<ApiResult<String>>(getContext()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<String>> response) {
                ErrorReporter.reportMessage("红包领取成功");
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }



    /**
     * Requests page getPage() + 1 of the "indexRecommendFor" position, 30 items per page. For
     * example, a list at page 2 asks for page 3. setData receives the items, the server's
     * pageNumber and totalPage, and refreshLayout, so the list view can track paging itself.
     */
    public void loadGoods() {
        Map<String, Object> body = new HashMap<>();
        body.put("position", "indexRecommendFor");
        body.put("pageNumber", goodsListView.getPage() + 1);
        body.put("pageSize", 30);

        ApiRequests.postMap(body, "https://api.store.example//api/promotion/ad/adIndexByPosition", new ApiCallback<ApiResult<PageList<Goods>>>(getContext()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<PageList<Goods>>> response) {
                goodsListView.setData(response.body().content.list, response.body().content.pageNumber, response.body().content.totalPage, refreshLayout);
            }

            @Override
            public void onFinish() {
                // onFinish runs whatever the outcome, so the load-more or refresh spinner always
                // stops.
                finishRefresh();
            }
        });
    }

    public void finishRefresh() {

        // refreshLayout is set only in initView, so a call before that returns without doing
        // anything.
        if (refreshLayout == null) {
            return;
        }
        // Both finishes are called because this is reached from either the pull-down or the
        // load-more gesture.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }


}
