/*
 * Fills a home screen from one pre-fetched data object and then from several independent network
 * requests. The owning HomeFragment drives it: it passes the main payload to bindHomeData and
 * calls onRefreshComplete when a load ends, while pull-to-refresh calls back into that owner
 * through the reference stored by setRefreshListener. bindHomeData fills the section views at once
 * and rebuilds a one-page bottom pager. It then fires three floor requests and two popup requests,
 * and each callback fills only its own view. Every view field is set in initView and the lists in
 * initData, so both must run before bindHomeData or the refresh listener setup.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.bean.common.HomeItem;
import com.taldetec.shuntai.bean.home_bean.HomeBanner;
import com.taldetec.shuntai.bean.home_bean.HomeDiyTitle;
import com.taldetec.shuntai.bean.home_bean.HomeXBrandList;
import com.taldetec.shuntai.bean.home_bean.HomeXItem;
import com.taldetec.shuntai.bean.home_bean.NewHomeItem;
import com.taldetec.shuntai.main.page_home.home.pop.HomeAdvertisementPop;
import com.taldetec.shuntai.main.page_home.home.quee.HomeNewMarqueeView;
import com.taldetec.shuntai.main.page_home.home.view.HomeAcrossbannerView;
import com.taldetec.shuntai.main.page_home.home.view.HomeBannerView;
import com.taldetec.shuntai.main.page_home.home.view.HomeDfcView;
import com.taldetec.shuntai.main.page_home.home.view.HomeFCView;
import com.taldetec.shuntai.main.page_home.home.view.HomeGroupView;
import com.taldetec.shuntai.main.page_home.home.view.HomeShortcutView;
import com.taldetec.shuntai.main.page_home.home.view.HomeTopImgView;
import com.taldetec.shuntai.main.page_home.home.view.act_list.HomeActView;
import com.taldetec.shuntai.main.page_home.home.view.baopin_list.HomeBpView;
import com.taldetec.shuntai.main.page_home.home.view.but.HomeBottomFragment;
import com.taldetec.shuntai.main.page_home.home.view.ms_list.HomeMsView;
import com.taldetec.shuntai.main.page_home.home.view.msx_list.HomeXMsView;
import com.taldetec.shuntai.main.page_home.home.view.reco.HomeRecoView;
import com.taldetec.shuntai.main.page_home.home.view.xbrand.HomeXBrandView;
import com.taldetec.shuntai.main.page_home.home.view.zx_list.HomeZxView;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ImageLoader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.ApiRequests;
import http.ApiCallback;
import http.HttpResponse;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import model.ApiResult;
import com.taldetec.shuntai.bean.base.PageList;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Home page fragment built on the frgament_home_xnew layout, with a collapsing top area of section
 * views above a ViewPager inside a SmartRefreshLayout.
 */
public class HomeFragment2 extends BaseFragment {
    /**
     * Last recommendPic list received, which is also what the bottom pager page is built from.
     */
    private List<HomeBanner> banners;
    private AppBarLayout appBar;
    private ViewPager viewPager;
    private HomePagerAdapter pagerAdapter;
    /**
     * Pages of the bottom ViewPager. Every bind clears this list and refills it with a single
     * page.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Page titles handed to HomePagerAdapter as they are. Nothing in this class adds to the list.
     */
    private ArrayList<String> titles;
    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader refreshHeader;
    private ClassicsFooter refreshFooter;
    private RelativeLayout butBackground;
    private ImageView butImage;

    private HomeBannerView bannerView;
    private HomeNewMarqueeView marqueeView;
    private HomeShortcutView shortcutView;
    private HomeTopImgView topImgView;
    private HomeAcrossbannerView acrossBannerOneView;
    private HomeMsView msView;
    private HomeXMsView msXView;
    private HomeActView actView;
    private HomeGroupView groupView;
    private HomeZxView zxView;
    private HomeBpView bpView;
    private HomeAcrossbannerView acrossBannerTwoView;
    private HomeXBrandView xBrandView;
    private HomeRecoView recoView;
    private HomeDfcView dfcView;
    private HomeFCView fcView;

    /**
     * Arguments are an empty Bundle, so the fragment needs no input at creation.
     */
    public static HomeFragment2 newInstance() {
        Bundle args = new Bundle();
        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Owning fragment that performs the real loads. While it is null, pulling to refresh starts
     * the spinner but triggers no reload.
     */
    private HomeFragment refreshListener;

    @Override
    protected int getLayoutId() {
        return R.layout.frgament_home_xnew;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // Both lists must exist before bindHomeData, because setupBannerPager calls
        // fragments.clear() without a null check.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // refreshLayout must already have been found by initView, or this line throws a
        // NullPointerException.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The owner reloads the main data, the color style and the venue switch. The
                // spinner only stops when the owner later calls onRefreshComplete.
                if (refreshListener != null) {
                    refreshListener.loadHomeData();
                    refreshListener.loadColorStyle();
                    refreshListener.loadVenueSwitch();
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = (SmartRefreshLayout) findView(R.id.home_xnew_refresh);
        // Load-more is turned off on the outer layout. The footer is instead handed to the bottom
        // pager page in setupBannerPager.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshHeader = (ClassicsHeader) findView(R.id.home_xnew_refresh_top);
        refreshFooter = (ClassicsFooter) findView(R.id.home_xnew_refresh_but);
        butBackground = (RelativeLayout) findView(R.id.new_home_butbg);
        butImage = (ImageView) findView(R.id.new_home_butimg);
        bannerView = (HomeBannerView) findView(R.id.home_banner_view);
        marqueeView = (HomeNewMarqueeView) findView(R.id.home_quee_view);
        shortcutView = (HomeShortcutView) findView(R.id.home_short_view);
        topImgView = (HomeTopImgView) findView(R.id.home_timg_view);
        acrossBannerOneView = (HomeAcrossbannerView) findView(R.id.home_acrban1_view);
        msView = (HomeMsView) findView(R.id.home_ms_view);
        msXView = (HomeXMsView) findView(R.id.home_msx_view);
        actView = (HomeActView) findView(R.id.home_actl_view);
        groupView = (HomeGroupView) findView(R.id.home_group_view);
        zxView = (HomeZxView) findView(R.id.home_zx_view);
        bpView = (HomeBpView) findView(R.id.home_bp_view);
        acrossBannerTwoView = (HomeAcrossbannerView) findView(R.id.home_acrban2_view);
        xBrandView = (HomeXBrandView) findView(R.id.home_nbrand_view);
        recoView = (HomeRecoView) findView(R.id.home_reco_view);
        dfcView = (HomeDfcView) findView(R.id.home_dfc_view);
        fcView = (HomeFCView) findView(R.id.home_fc_view);
        appBar = (AppBarLayout) findView(R.id.main_appbar);
        viewPager = (ViewPager) findView(R.id.view_but_pager);
    }

    /**
     * Ends a load cycle by hiding the loading indicator and finishing both the refresh and
     * load-more states. Any exception raised along the way is ignored, so the caller never sees a
     * failure from here.
     */
    public void onRefreshComplete() {
        try {
            hideLoading();
            // May be called before initView has found the refresh layout. Loading is still hidden
            // in that case.
            if (refreshLayout == null) {
                return;
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        } catch (Exception e) {
        }
    }

    /**
     * Stores the owner used by the pull-to-refresh handler. Passing null turns refresh reloading
     * off.
     */
    public void setRefreshListener(HomeFragment refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Requires a non-null homeItem and views already found. The sections bound synchronously are
     * always done first. The five requests at the end then return in any order, so floors and
     * popups may appear after this method has returned. Each later bind sends them again.
     */
    public void bindHomeData(NewHomeItem homeItem) {
        // The service view is shown or hidden on every bind, so a later payload can reverse an
        // earlier choice.
        if (homeItem.show_service) {
            fcView.setVisibility(View.VISIBLE);
        } else {
            fcView.setVisibility(View.GONE);
        }
        //banner
        if (!CollectionUtils.isEmpty(homeItem.banner)) {
            bannerView.setAdvDatas(homeItem.banner);
        }
        //marquee
        marqueeView.setData(homeItem.index_content);
        //shortcut
        if (!CollectionUtils.isEmpty(homeItem.app_entry)) {
            shortcutView.setEntries(homeItem.app_entry, homeItem.getApp_entry_num());
        }
        //across banners and top img
        acrossBannerOneView.setBanners(homeItem.mainpushappA, 0.21);
        topImgView.setData(homeItem);
        acrossBannerTwoView.setBanners(homeItem.mainpushmiddle, 0.21);
        //recommend pager
        banners = homeItem.recommendPic;
        setupBannerPager(banners);
        //activity floor
        loadActivityFloor();
        //diy floor
        loadDiyFloor();
        //brand floor
        loadBrandFloor();
        //home center popup
        showCenterPopup();
        //home right popup
        showRightPopup();
    }

    public void startMarquee() {
        if (marqueeView != null) marqueeView.resumeMarquee();
    }

    /**
     * A new adapter is created on every bind, which replaces the previous page in the ViewPager.
     * The refresh footer is given to that page before it is added.
     */
    private void setupBannerPager(List<HomeBanner> banner) {
        fragments.clear();
        HomeBottomFragment fragment = HomeBottomFragment.newInstance(banner);
        fragment.setFooter(refreshFooter);
        fragments.add(fragment);
        if (!CollectionUtils.isEmpty(fragments)) {
            pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);
        }
        // Re-installed on every bind. Each call replaces the drag callback on the same behavior,
        // so repeating it is harmless.
        disableAppBarDrag();//禁止AppBarLayout拖动
    }

    private void loadActivityFloor() {
        Map<String, Object> params = new HashMap<>();
        params.put("client_type", "1");
        String url = "https://mall.example//api/promotion/ad/intact/activity_floor";
        // The callback is built with the fragment's context as it is at call time, which can be
        // null if the fragment is detached.
        ApiRequests.getWithParams(params, url, new ApiCallback<ApiResult<HomeXItem>>(getContext()) {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<HomeXItem>> response) {
                // The content is read without a null check. Its six sub-lists are each handed to a
                // matching floor view, and that view decides how to show empty data.
                HomeXItem homeXItem = response.body().content;
                msView.setData(homeXItem.flashSaleData);
                msXView.setData(homeXItem.specialFlash);
                actView.setData(homeXItem.promotional);
                groupView.setData(homeXItem.groupPurchaseData);
                zxView.setData(homeXItem.jingpinProduct);
                bpView.setData(homeXItem.hotProduct);
            }

            @Override
            public void onError(HttpResponse<ApiResult<HomeXItem>> response) {
            }
        });
    }

    private void loadDiyFloor() {
        Map<String, Object> params = new HashMap<>();
        params.put("client_type", "1");
        String url = "https://mall.example//api/promotion/ad/intact/diy_floor";
        // The reply is a list of titled floors, passed whole to the recommendation view.
        ApiRequests.getWithParams(params, url, new ApiCallback<ApiResult<List<HomeDiyTitle>>>(getContext()) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<List<HomeDiyTitle>>> response) {
                // Whatever content arrives, null included, is passed straight through.
                recoView.setData(response.body().content);
            }

            @Override
            public void onError(HttpResponse<ApiResult<List<HomeDiyTitle>>> response) {
            }
        });
    }

    private void loadBrandFloor() {
        Map<String, Object> params = new HashMap<>();
        params.put("client_type", "1");
        String url = "https://mall.example//api/promotion/ad/intact/brand_floor";
        ApiRequests.getWithParams(params, url, new ApiCallback<ApiResult<HomeXBrandList>>(getContext()) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<HomeXBrandList>> response) {
                // The brand floor view receives the content object unchanged.
                xBrandView.setData(response.body().content);
            }

            @Override
            public void onError(HttpResponse<ApiResult<HomeXBrandList>> response) {
            }
        });
    }

    /**
     * Asks for page 1 with page size 1, so at most one center ad comes back. An empty list ends
     * the method with no popup shown.
     */
    private void showCenterPopup() {
        Map<String, Object> params = new HashMap<>();
        params.put("position", "indexPopupCenter");
        params.put("pageNumber", 1);
        params.put("pageSize", 1);
        String url = "https://mall.example//api/promotion/ad/adIndexByPosition";
        ApiRequests.postMap(params, url, new ApiCallback<ApiResult<PageList<HomeItem>>>(getContext()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<PageList<HomeItem>>> response) {
                if (CollectionUtils.isEmpty(response.body().content.list)) return;
                try {
                    HomeItem item = response.body().content.list.get(0);
                    // The response can arrive after the fragment has been detached. Returning here
                    // avoids passing a null context to Glide.
                    if (HomeFragment2.this.getContext() == null) return;
                    // The image is preloaded with Glide, cached on disk as a decoded resource,
                    // before any dialog exists. The popup therefore opens with its image already
                    // available.
                    RequestBuilder<Drawable> builder = Glide.with(HomeFragment2.this.getContext())
                            .load(ImageLoader.toGlideSource(item.img))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    builder.addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide carry on with its default failure
                            // handling. No popup is created when the image cannot load.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The popup is created only once the image is ready. It reads the
                            // context again at that moment and shows the item that was fetched.
                            new HomeAdvertisementPop(HomeFragment2.this.getContext(), item).show();
                            // Returning false lets the preload target still receive the resource,
                            // so the image is kept in Glide's cache.
                            return false;
                        }
                    }).preload();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Unlike the center popup, this request sends only the position, with no paging fields.
     */
    private void showRightPopup() {
        Map<String, Object> params = new HashMap<>();
        params.put("position", "indexPopupRight");
        String url = "https://mall.example//api/promotion/ad/adIndexByPosition";
        ApiRequests.postMap(params, url, new ApiCallback<ApiResult<PageList<HomeBanner>>>(getContext()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<PageList<HomeBanner>>> response) {
                // The floating view is hidden when the list is empty or its first entry has an
                // empty image. Otherwise it is shown with that first entry. For example, a list
                // whose first img is "" hides the view even if later entries have images.
                if (CollectionUtils.isEmpty(response.body().content.list) || TextUtils.isEmpty(response.body().content.list.get(0).img))
                    dfcView.setShown(false);
                else {
                    dfcView.setShown(true);
                    dfcView.setImg(response.body().content.list.get(0));
                }
            }

            @Override
            public void onError(HttpResponse<ApiResult<PageList<HomeBanner>>> response) {
                // A failed request also hides the floating view, so a stale ad from an earlier
                // bind does not stay visible.
                dfcView.setShown(false);
            }
        });
    }

    //禁用appbar拖动事件
    private void disableAppBarDrag() {
        // This expects appBar to be a direct child of a CoordinatorLayout whose behavior is an
        // AppBarLayout.Behavior. If the behavior is not set, it is null and the next line throws.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
        // With this callback, touches on the app bar itself cannot drag it. Scrolling the content
        // below can still collapse and expand it.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                //返回false-禁止appBarLayout拖动
                return false;
            }
        });
    }
}
