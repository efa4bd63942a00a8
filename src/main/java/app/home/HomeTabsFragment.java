/*
 * Hosts the home screen's tab bar, pager and toolbar buttons. initData(View) creates the tab lists
 * and the home page fragment. initData() then shows the loading view and starts three independent
 * requests: home content, style colours and a judge-pass notice. loadHomeData builds the tabs only
 * while tabTitles is empty, and on every success rebinds content into homeFragment. loadStyle
 * picks colour entries by position key and applies them on the UI thread. loadJudgePass may
 * schedule a popup on noticeHandler, and onDestroy clears that handler and unregisters the message
 * badge.
 */
package app.home;

import android.Manifest;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.badge.MessageBadge;
import app.net.ApiRequests;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.base.xxbase.XXPopup;
import com.taldetec.shuntai.bean.base.PostDiy;
import com.taldetec.shuntai.bean.common.HomeNav;
import com.taldetec.shuntai.bean.home_bean.HomeColorBean;
import com.taldetec.shuntai.bean.home_bean.JudgePass;
import com.taldetec.shuntai.bean.home_bean.NewHomeItem;
import com.taldetec.shuntai.main.page_home.home.more.MoreListFragment;
import com.taldetec.shuntai.main.page_min.msg.MsgActivity;
import com.taldetec.shuntai.module.hunt_list.HuntNewActivity;
import com.taldetec.shuntai.module.qr.CaptureActivity;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.JumpUtils;
import com.taldetec.shuntai.web.CommonWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import user.UserManager;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import http.ApiCallback;
import model.ApiResult;
import http.HttpResponse;
import dialog.DialogUtils;
import logging.ErrorLogger;
import diy.DiyFragmentFactory;

public class HomeTabsFragment extends BaseFragment {
    private ImageView homeTopImage;

    private RelativeLayout newHomeBgLayout;
    private RelativeLayout topBgLayout;
    private ImageView topImageView;
    private ArrayList<HomeNav> homeNavs;
    private SlidingTabLayout tabLayout;
    private View loadingView;
    private View noDataView;

    private ImageView msgButton;
    private LinearLayout searchLayout;
    private ViewPager viewPager;
    private ArrayList<String> tabTitles;
    private HomePagerAdapter pagerAdapter;
    private ArrayList<Fragment> tabFragments;
    private ImageView signButton;
    private boolean styleLoaded;
    /**
     * Holds the "backgranddown" style entry, or null when the response has none.
     */
    private HomeColorBean styleBean;
    private MessageBadge msgBadge;
    /**
     * Carries the delayed judge-pass popup, and is cleared in onDestroy so the popup cannot fire
     * after the fragment is gone.
     */
    private final Handler noticeHandler = new Handler();
    private HomeFragment2 homeFragment;
    private ImageView qrButton;
    private ImageView backButton;

    @Override
    protected int getLayoutId() {
        return R.layout.frgament_new_base;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including a popup still waiting
        // out its 9-second delay.
        noticeHandler.removeCallbacksAndMessages(null);
        if (null != msgBadge) {
            msgBadge.unregister();
        }
    }

    @Override
    protected void initData(View body) {
        super.initData(body);
        homeNavs = new ArrayList<>();
        tabTitles = new ArrayList<>();
        tabFragments = new ArrayList<>();
        // The lists must exist before loadHomeData's callback checks tabTitles, and homeFragment
        // must exist before its null checks.
        homeFragment = HomeFragment2.newInstance();
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading view stays up until loadHomeData succeeds, or its failure swaps it for the
        // no-data view.
        loadingView.setVisibility(View.VISIBLE);
        loadHomeData();
        loadStyle();
        loadJudgePass();
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // The status bar colour and font are reapplied on every show, and the marquee in
        // homeFragment is restarted.
        ImmersionBar.with(this).statusBarColor(R.color.C7).statusBarDarkFont(false).init();
        CommonUtils.showDialogIfLoggedIn(getContext());
        if (homeFragment != null) {
            homeFragment.startMarquee();
        }
    }

    /**
     * The scanner opens only when CAMERA, the single requested permission, is granted; otherwise a
     * toast asks the user to enable it.
     */
    private void requestCameraPermission() {
        PermissionX.init(getActivity())
                .permissions(Manifest.permission.CAMERA)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            CaptureActivity.start(getContext());
                        } else {
                            DialogUtils.showToast(getContext(), "请开启相机权限");
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();
        msgButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                MsgActivity.start(getContext());
            }
        });
        signButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                CommonWebActivity.startWithTitle(getContext(), "签到", "https://web.store.example/#/mySign");
            }
        });
        signButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                CommonWebActivity.startWithTitle(getContext(), "签到", "https://web.store.example/#/mySign");
            }
        });
        searchLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                HuntNewActivity.start(getContext());
            }
        });
        // Tapping the no-data view retries the home request with the loading view shown again.
        noDataView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                loadingView.setVisibility(View.VISIBLE);
                loadHomeData();
            }
        });
        qrButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                String[] PermissionList = {
                        Manifest.permission.CAMERA
                };
                // When the camera permission is missing, an explanation popup is shown first and
                // its click starts the system request; when it is already granted, the request
                // goes straight through.
                if (!CommonUtils.arePermissionsGranted(getActivity(), PermissionList)) {
                    XXPopup alertPopup = new XXPopup(getActivity(), "操作相机拍摄\n需要使用相机权限进行操作", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestCameraPermission();
                        }
                    });
                    alertPopup.show();
                } else {
                    requestCameraPermission();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    // 只保留"推荐"标签及首页碎片
    private void setupTabs() {
        // With existing titles, every title other than "推荐" is removed; with none, "推荐" is added.
        // Fragments follow the same pattern: only HomeNewFragment instances are kept, each one
        // logged, and an empty list gets homeFragment. loadHomeData calls this only when tabTitles
        // is empty, so there it always yields the single title "推荐" with homeFragment as page 0.
        if (!CollectionUtils.isEmpty(tabTitles)) {
            Iterator<String> iterator = tabTitles.iterator();
            while (iterator.hasNext()) {
                String title = iterator.next();
                if (!title.equals("推荐")) {
                    iterator.remove();
                }
            }
        } else {
            tabTitles.add("推荐");
        }

        if (!CollectionUtils.isEmpty(tabFragments)) {
            Iterator<Fragment> iterator = tabFragments.iterator();
            while (iterator.hasNext()) {
                Fragment fragment = iterator.next();
                if (fragment instanceof HomeNewFragment) {
                    ErrorLogger.log("首页");
                } else {
                    iterator.remove();
                }
            }
        } else {
            tabFragments.add(homeFragment);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        homeTopImage = (ImageView) findView(R.id.home_top_img);
        newHomeBgLayout = (RelativeLayout) findView(R.id.new_home_bg);
        topBgLayout = (RelativeLayout) findView(R.id.new_home_topbg);
        topImageView = (ImageView) findView(R.id.new_home_topimg);
        tabLayout = (SlidingTabLayout) findView(R.id.simple_sliding_tab);
        loadingView = findView(R.id.home_loading);
        noDataView = findView(R.id.home_nodata);

        msgButton = (ImageView) findView(R.id.btn_msg);
        searchLayout = (LinearLayout) findView(R.id.ll_btn_search);
        viewPager = (ViewPager) findView(R.id.pager);
        signButton = (ImageView) findView(R.id.btn_qd);
        qrButton = (ImageView) findView(R.id.btn_qr);
        msgButton = (ImageView) findView(R.id.btn_msg);
        backButton = (ImageView) findView(R.id.btn_back);
        // The badge is bound to the message button here and unregistered in onDestroy.
        msgBadge = new MessageBadge(getContext(), msgButton);
        // The back button shows only for a logged-in user.
        backButton.setVisibility(UserManager.isLoggedIn() ? View.VISIBLE : View.GONE);
    }


    public void loadStyle() {
        Map<String, Object> params = new HashMap<>();
        params.put("client_type", "1");
        ApiRequests.getWithParams(params, "https://api.store.example//api/promotion/ad/intact/style_info", new ApiCallback<ApiResult<List<HomeColorBean>>>(getContext()) {

            @Override
            public void onSuccess(HttpResponse<ApiResult<List<HomeColorBean>>> response) {
                // A null or empty list leaves styleLoaded false and applies nothing.
                if (!CollectionUtils.isEmpty(response.body().content)) {
                    List<HomeColorBean> list = response.body().content;
                    HomeColorBean topbgBean = null;
                    HomeColorBean fontBean = null;
                    HomeColorBean listBean = null;
                    // Each key keeps the last matching entry, so a duplicated "font" entry
                    // overrides an earlier one.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).position.equals("backgrandup")) {
                            topbgBean = list.get(i);
                        }
                        if (list.get(i).position.equals("font")) {
                            fontBean = list.get(i);
                        }
                        if (list.get(i).position.equals("backgranddown")) {
                            listBean = list.get(i);
                        }
                    }
                    styleLoaded = true;
                    styleBean = listBean;
                    // Only the top-background and font entries are applied here; the
                    // list-background entry is kept in styleBean.
                    applyStyle(topbgBean, fontBean);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(HttpResponse<ApiResult<List<HomeColorBean>>> response) {

            }
        });
    }

    public void loadHomeData() {
        Map<String, Object> params = new HashMap<>();

        params.put("page_name", 0);
        params.put("client_type", "1");
        ApiRequests.getWithParams(params, "https://api.store.example//api/promotion/ad/index", new ApiCallback<ApiResult<NewHomeItem>>(getContext()) {

            @Override
            public void onFinish() {
                // onFinish runs after both success and failure, so homeFragment always ends its
                // refresh state.
                if (homeFragment != null) {
                    homeFragment.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<NewHomeItem>> response) {
                final NewHomeItem homeItem = response.body().content;
                // Without homeFragment there is nowhere to bind the content, so the response is
                // dropped.
                if (homeFragment == null) {
                    return;
                }
                // Posting with delay 0 queues the tab and view work on the pager's message queue,
                // to run after the current callback.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Tabs are built only the first time. Later calls, such as a
                            // pull-to-refresh from HomeNewFragment, skip to rebinding content.
                            if (CollectionUtils.isEmpty(tabTitles)) {
                                setupTabs();
                                if (!CollectionUtils.isEmpty(homeItem.app_top_menu)) {
                                    for (int i = 0; i < homeItem.app_top_menu.size(); i++) {
                                        tabTitles.add(homeItem.app_top_menu.get(i).NAME);
                                        int showId = homeItem.app_top_menu.get(i).TYPE;
                                        // TYPE 0 or 1 gets a MoreListFragment built from the menu
                                        // entry; any other type gets a DIY page keyed by
                                        // SPECIAL_DISTRICT_ID. Each menu entry adds one title and
                                        // one fragment, so the two lists stay the same length. For
                                        // example, two menu entries give three tabs with "推荐"
                                        // first.
                                        switch (showId) {
                                            case 0:
                                            case 1:
                                                tabFragments.add(MoreListFragment.newInstance(homeItem.app_top_menu.get(i)));
                                                break;
                                            default:
                                                PostDiy postDiy = new PostDiy();
                                                postDiy.specialDistrictId = homeItem.app_top_menu.get(i).SPECIAL_DISTRICT_ID;

                                                tabFragments.add(DiyFragmentFactory.newInstance(postDiy));
                                                break;
                                        }
                                    }

                                }
                                // The adapter keeps these same lists, so titles and pages stay
                                // index-aligned.
                                pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), tabFragments, tabTitles);
                                viewPager.setAdapter(pagerAdapter);
                                tabLayout.setViewPager(viewPager);
                                // The offscreen limit equals the tab count so no page is destroyed
                                // while swiping; three tabs give a limit of 3.
                                viewPager.setOffscreenPageLimit(tabTitles.size());
                            }
                            homeFragment.bindHomeData(homeItem);
                            // Only the first indexTopApp entry feeds the top image and its click
                            // target.
                            if (!CollectionUtils.isEmpty(homeItem.indexTopApp)) {
                                ImageLoader.loadOrReset(homeTopImage, homeItem.indexTopApp.get(0).img);
                                homeTopImage.setOnClickListener(new SafeClickListener() {
                                    @Override
                                    protected void onSafeClick(View v) {
                                        JumpUtils.jump(HomeTabsFragment.this.getContext(), homeItem.indexTopApp.get(0));
                                    }
                                });
                            }
                            loadingView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                }, 0);
            }

            @Override
            public void onFailure(HttpResponse<ApiResult<NewHomeItem>> response) {
                // A failure swaps the loading view for the tappable no-data view, which retries.
                noDataView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    public void loadJudgePass() {
        ApiRequests.get("https://api.store.example//api/promotion/ad/intact/judge_pass", new ApiCallback<ApiResult<JudgePass>>(getContext()) {

            @Override
            public void onSuccess(HttpResponse<ApiResult<JudgePass>> response) {
                try {
                    JudgePass pass = response.body().content;
                    // An is_tag of 1 schedules a non-cancelable popup with the server's message
                    // after 9 * 1000 = 9000 ms. Any exception, such as from a null content, is
                    // logged instead.
                    if (pass.is_tag == 1) {
                        noticeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BaseXPopup popup = new XXPopup(HomeTabsFragment.this.getContext(), pass.msg, "知道了", new SafeClickListener() {
                                    @Override
                                    protected void onSafeClick(View v) {

                                    }
                                });
                                popup.setCancelable(false);
                                popup.show();
                            }
                        }, 9 * 1000);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }

            @Override
            public void onFailure(HttpResponse<ApiResult<JudgePass>> response) {

            }
        });
    }

    public void applyStyle(HomeColorBean topbgBean, HomeColorBean fontBean) {
        // Posting to tabLayout runs the colour changes on the UI thread, after any pending layout
        // pass.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (topbgBean != null) {
                    if (!TextUtils.isEmpty(topbgBean.color)) {
                        // Colours go through Color.parseColor, which takes forms such as "#RRGGBB"
                        // or "#AARRGGBB". An empty colour leaves the background as it is, but the
                        // image is loaded in either case.
                        newHomeBgLayout.setBackgroundColor(Color.parseColor(topbgBean.color));
                    }
                    ImageLoader.loadOrReset(topImageView, topbgBean.img);
                }
                if (fontBean != null && !TextUtils.isEmpty(fontBean.color)) {
                    // The font colour is applied to the selected text, the unselected text and the
                    // indicator alike, so tabs differ only by the indicator.
                    tabLayout.setTextSelectColor(Color.parseColor(fontBean.color));
                    tabLayout.setTextUnselectColor(Color.parseColor(fontBean.color));
                    tabLayout.setIndicatorColor(Color.parseColor(fontBean.color));
                }

            }
        });

    }


}
