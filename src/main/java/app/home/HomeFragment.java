/*
 * Builds the home screen: a tab pager whose first page is a recommend page, a top app strip, a
 * color theme and a switch between the tab pager and a web panel. The first time the fragment
 * becomes visible it shows the loading view and sends three requests: tabs and content, color
 * style, and a notice check. Each later visibility reloads the venue switch. The titles and
 * fragments lists are the shared state behind the pager adapter and stay in matching order. The
 * tabs are built only while titles is empty, so later loads rebind content and keep the existing
 * tabs.
 */
package app.home;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseFragment;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.base.xxbase.XXPopup;
import com.taldetec.shuntai.bean.base.PostDiy;
import com.taldetec.shuntai.bean.home_bean.HomeColorBean;
import com.taldetec.shuntai.bean.home_bean.HomeSwitchBean;
import com.taldetec.shuntai.bean.home_bean.JudgePass;
import com.taldetec.shuntai.bean.home_bean.NewHomeItem;
import com.taldetec.shuntai.main.page_home.home.more.MoreListFragment;
import com.taldetec.shuntai.main.page_home.home.view.BottomBar;
import com.taldetec.shuntai.main.page_home.home.view.HomeBaseTopView;
import com.taldetec.shuntai.main.page_home.home.view.HomeCheckView;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.CommonUtils;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.web.CommonHtmlView;

import http.ApiCallback;
import diy.DiyFragmentFactory;
import http.HttpResponse;
import logging.ErrorLogger;
import model.ApiResult;
import app.net.ApiRequests;
import app.promotion.PromotionWebFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {
    private RelativeLayout homeBgLayout;
    private ImageView topImage;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private HomeBaseTopView topView;
    private CommonHtmlView htmlView;
    private HomeCheckView checkView;
    private View loadingView;
    private View noDataView;
    private HomePagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    /**
     * Created in initData and always the first pager page; loadHomeData binds nothing when it is
     * null.
     */
    private HomeFragment2 recommendFragment;
    /**
     * False until the first successful venue load; after that, later reloads change visibility and
     * title but no longer reset the checked item.
     */
    private boolean showVenue;
    private BottomBar bottomBar;
    private PromotionWebFragment bottomHostFragment;
    /**
     * Holds the delayed notice popup; onDestroy clears its queue so the popup cannot appear after
     * the fragment is gone.
     */
    private final Handler noticeHandler = new Handler();

    /**
     * Arguments are set to an empty bundle, so the fragment carries no creation parameters.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载首页主会场开关
     */
    public void loadVenueSwitch() {
        Map paramsMap = new HashMap<>();
        paramsMap.put("client_type", "1");
        ApiRequests.getWithParams(paramsMap, "https://mall.example//api/common/rechargeSwitch", new ApiCallback<ApiResult<HomeSwitchBean>>(getContext()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<HomeSwitchBean>> response) {
                // A switch value of 1 is the only case that loads the venue page into the web
                // view; any other value leaves it unloaded and hides the venue entry below.
                if (response.body().content.appMainVenueSwitch == 1) {
                    htmlView.loadUrlWithToken(response.body().content.appMainVenueUrl);
                }
                checkView.setVenueVisible(response.body().content.appMainVenueSwitch == 1);
                checkView.setTitle(response.body().content.appMainVenueTitle);
                if (!showVenue) {
                    // The item is chosen only on the first success: switch 1 selects item 1, while
                    // any other value, for example 0, selects item 2.
                    checkView.setCheckedItem(response.body().content.appMainVenueSwitch == 1 ? 1 : 2);
                    showVenue = true;
                }
            }

            @Override
            public void onError(HttpResponse<ApiResult<HomeSwitchBean>> response) {
                // A failed request hides the venue and forces item 2, whatever showVenue says.
                checkView.setVenueVisible(false);
                checkView.setCheckedItem(2);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 首页色彩
     */
    public void loadColorStyle() {
        Map paramsMap = new HashMap<>();
        paramsMap.put("client_type", "1");
        ApiRequests.getWithParams(paramsMap, "https://mall.example//api/promotion/ad/intact/style_info", new ApiCallback<ApiResult<List<HomeColorBean>>>(getContext()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<List<HomeColorBean>>> response) {
                HomeColorBean topColor = null;
                HomeColorBean fontColor = null;
                HomeColorBean downColor = null;
                // A null or empty list skips everything, so the current colors stay in place.
                if (!CollectionUtils.isEmpty(response.body().content)) {
                    List<HomeColorBean> dataArray = response.body().content;
                    for (int i = 0; i < dataArray.size(); i++) {
                        // Each position keeps the last matching entry, so a duplicate "font" entry
                        // later in the list replaces an earlier one.
                        if (dataArray.get(i).position.equals("backgrandup")) {
                            topColor = dataArray.get(i);
                        }
                        if (dataArray.get(i).position.equals("font")) {
                            fontColor = dataArray.get(i);
                        }
                        if (dataArray.get(i).position.equals("backgranddown")) {
                            downColor = dataArray.get(i);
                        }
                    }
                    applyColors(topColor, fontColor);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(HttpResponse<ApiResult<List<HomeColorBean>>> response) {
            }
        });
    }

    /**
     * 加载首页标签和内容
     */
    public void loadHomeData() {
        Map paramsMap = new HashMap<>();
        paramsMap.put("page_name", 0);
        paramsMap.put("client_type", "1");
        ApiRequests.getWithParams(paramsMap, "https://mall.example//api/promotion/ad/index", new ApiCallback<ApiResult<NewHomeItem>>(getContext()) {
            @Override
            public void onFinish() {
                // Ends the recommend page's refresh state when the request finishes, so a pull
                // refresh also stops after a failed load.
                if (recommendFragment != null) {
                    recommendFragment.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(HttpResponse<ApiResult<NewHomeItem>> response) {
                NewHomeItem newHomeItem = response.body().content;

                // Without the recommend page the content is not bound and the loading view stays
                // visible.
                if (recommendFragment == null) {
                    return;
                }
                // A zero-delay post on the pager defers the work to the UI thread's queue, after
                // the current callback returns.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Titles are empty only before the first successful load, so a retry
                            // or refresh skips tab building and only rebinds content.
                            if (CollectionUtils.isEmpty(titles)) {
                                //添加标签栏
                                ensureTabs();
                                if (!CollectionUtils.isEmpty(newHomeItem.app_top_menu)) {
                                    for (int i = 0; i < newHomeItem.app_top_menu.size(); i++) {
                                        titles.add(newHomeItem.app_top_menu.get(i).NAME);
                                        // TYPE 0 or 1 becomes a list page and any other type
                                        // becomes a custom page keyed by district id. Example:
                                        // menu [A type 0, B type 3] gives titles [推荐, A, B] and
                                        // fragments [recommend, list(A), custom(B)].
                                        if (newHomeItem.app_top_menu.get(i).TYPE == 0 || newHomeItem.app_top_menu.get(i).TYPE == 1) {
                                            fragments.add(MoreListFragment.newInstance(newHomeItem.app_top_menu.get(i)));
                                        } else {
                                            PostDiy data = new PostDiy();
                                            data.specialDistrictId = newHomeItem.app_top_menu.get(i).SPECIAL_DISTRICT_ID;
                                            fragments.add(DiyFragmentFactory.newInstance(data));
                                        }
                                    }
                                }
                                pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragments, titles);
                                viewPager.setAdapter(pagerAdapter);
                                tabLayout.setViewPager(viewPager);
                                // The limit equals the tab count, so the pager keeps every page
                                // alive instead of recreating pages when the user swipes away.
                                viewPager.setOffscreenPageLimit(titles.size());
                            }
                            //加载首页内容
                            recommendFragment.bindHomeData(newHomeItem);

                            if (bottomBar != null) {
                                if (!CollectionUtils.isEmpty(newHomeItem.appBottomMenu)) {
                                    // Only the first bottom menu entry is used, and it goes to the
                                    // host set by setBottomTabHost.
                                    bottomBar.setupMenu(bottomHostFragment, newHomeItem.appBottomMenu.get(0), false);
                                }
                            }

                            //加载首页顶部
                            topView.setTopApps(newHomeItem.indexTopApp, newHomeItem.indexTopAppRight);
                            noDataView.setVisibility(View.GONE);
                            loadingView.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                        }
                    }
                }, 0L);
            }

            @Override
            public void onError(HttpResponse<ApiResult<NewHomeItem>> response) {
                // The no-data view doubles as the retry button, as set up in initListener.
                noDataView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 延迟弹出提示
     */
    public void showJudgePopup() {
        ApiRequests.get("https://mall.example//api/promotion/ad/intact/judge_pass", new ApiCallback<ApiResult<JudgePass>>(getContext()) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<JudgePass>> response) {
                // A null content or message throws inside this block, and the catch logs it so the
                // popup is simply not shown.
                try {
                    JudgePass judgePass = response.body().content;
                    if (judgePass.is_tag == 1) {
                        // The popup appears 9000 ms after the response. Its button handler does
                        // nothing and outside touches do not dismiss it, so only the button closes
                        // it.
                        noticeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BaseXPopup dialog = new XXPopup(HomeFragment.this.getContext(), judgePass.msg, "知道了",
                                        new SafeClickListener() {
                                            @Override
                                            protected void onSafeClick(View view) {
                                            }
                                        });
                                dialog.setOutSideDismiss(false);
                                dialog.show();
                            }
                        }, 9000L);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }

            @Override
            public void onError(HttpResponse<ApiResult<JudgePass>> response) {
            }
        });
    }

    public void setBottomBar(BottomBar mainBottomBar) {
        this.bottomBar = mainBottomBar;
    }

    public void setBottomTabHost(PromotionWebFragment promotionWebFragment) {
        bottomHostFragment = promotionWebFragment;
    }

    public void applyColors(HomeColorBean topColor, HomeColorBean fontColor) {
        // Posting to the tab layout runs the color changes on the UI thread after that view is
        // ready.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (topColor != null) {
                    if (!TextUtils.isEmpty(topColor.color)) {
                        homeBgLayout.setBackgroundColor(Color.parseColor(topColor.color));
                    }
                    // The top image loads whenever the entry exists, even when its color is empty.
                    ImageLoader.loadPlain(topImage, topColor.img);
                }
                if (fontColor != null) {
                    if (!TextUtils.isEmpty(fontColor.color)) {
                        // One font color drives the selected text, the unselected text and the
                        // indicator, so tabs differ only by the indicator position.
                        tabLayout.setTextSelectColor(Color.parseColor(fontColor.color));
                        tabLayout.setTextUnselectColor(Color.parseColor(fontColor.color));
                        tabLayout.setIndicatorColor(Color.parseColor(fontColor.color));
                    }
                }
            }
        });
    }

    /**
     * Keeps titles and fragments in one-to-one order: with both empty, the result is one "推荐"
     * title and the recommend page; otherwise only "推荐" titles and HomeFragment2 pages are
     * kept.
     */
    private void ensureTabs() {
        //如果标签为空则添加推荐页标签，否则只保留推荐页标签
        if (!CollectionUtils.isEmpty(titles)) {
            // Every title except "推荐" is removed, and the fragment loop below removes every page
            // that is not a HomeFragment2, keeping the two lists aligned.
            Iterator<String> it = titles.iterator();
            while (it.hasNext()) {
                if (!it.next().equals("推荐")) {
                    it.remove();
                }
            }
        } else {
            titles.add("推荐");
        }
        //如果Fragment为空则添加推荐页Fragment，否则只保留首页子Fragment
        if (!CollectionUtils.isEmpty(fragments)) {
            Iterator<Fragment> it = fragments.iterator();
            while (it.hasNext()) {
                Fragment fragment = it.next();
                if (fragment instanceof HomeFragment2) {
                    ErrorLogger.log("首页");
                } else {
                    it.remove();
                }
            }
        } else {
            // The recommend page is added only when the list is empty, pairing it with the single
            // "推荐" title.
            fragments.add(recommendFragment);
        }
        //tabFragment 和 tabTitle需要一一对应
    }

    @Override
    public void onStart() {
        super.onStart();
        // topView is null until initView runs, so start and stop are guarded and track the
        // fragment's start and stop.
        if (topView != null) {
            topView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (topView != null) {
            topView.stop();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frgament_new_xbase;
    }

    @Override
    protected void initView() {
        super.initView();
        // These lookups fill the fields that the load callbacks and listeners use later.
        homeBgLayout = (RelativeLayout) findView(R.id.new_home_bg);
        topImage = (ImageView) findView(R.id.new_home_topimg);
        tabLayout = (SlidingTabLayout) findView(R.id.simple_sliding_tab);
        checkView = (HomeCheckView) findView(R.id.home_check_view);
        htmlView = (CommonHtmlView) findView(R.id.comm_html_view);
        topView = (HomeBaseTopView) findView(R.id.home_baset_view);
        loadingView = findView(R.id.home_loading);
        noDataView = findView(R.id.home_nodata);
        viewPager = (ViewPager) findView(R.id.pager);
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        // Both lists start empty, which makes the first successful loadHomeData build the tabs.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        //推荐页
        recommendFragment = HomeFragment2.newInstance();
        // The fragment registers itself as the recommend page's refresh listener.
        recommendFragment.setRefreshListener(this);
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // The success path or the error path of loadHomeData hides this view again.
        loadingView.setVisibility(View.VISIBLE);
        loadHomeData();//加载首页标签和内容
        loadColorStyle();//加载首页色彩
        showJudgePopup();//主动提醒
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The status bar style is applied again on every visibility, since other screens may
        // change it.
        ImmersionBar.with(this).statusBarColor(R.color.C7).statusBarDarkFont(false).init();
        CommonUtils.showDialogIfLoggedIn(getContext());
        //加载首页主会场开关
        loadVenueSwitch();
        // The recommend page's marquee restarts each time the home screen becomes visible.
        if (recommendFragment != null) {
            recommendFragment.startMarquee();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable, including a popup still inside its 9000 ms
        // delay.
        noticeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initListener() {
        super.initListener();

        noDataView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // A tap on the no-data view shows loading and repeats only the tabs-and-content
                // request; colors and the notice are not reloaded.
                loadingView.setVisibility(View.VISIBLE);
                loadHomeData();//加载首页标签和内容
            }
        });

        checkView.setOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void onViewChange(int what, Object... args) {
                // Code 100 hides the tabs and shows the web panel, 101 does the reverse, and any
                // other code is ignored.
                switch (what) {
                    case 100:
                        tabLayout.setVisibility(View.GONE);
                        htmlView.setPanelVisible(true);
                        break;

                    case 101:
                        tabLayout.setVisibility(View.VISIBLE);
                        htmlView.setPanelVisible(false);
                        break;

                    default:
                        break;
                }
            }
        });
    }
}
