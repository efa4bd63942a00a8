/*
 * Hosts the six main tabs above a bottom bar and swaps them in one frame layout. A bus event
 * carrying the chosen bar view id picks the tab, rebuilds the fragment list if it is empty, and
 * calls switchFragment, which hides what the manager holds and then adds or shows the target under
 * tags "1" to "6". Launch intents carry a "current" tab index and an optional "type". Type 1 with
 * an existing instance tears the tabs down and reruns initData for the account now signed in.
 * initView must run before createFragments, because the home tab is handed the bottom bar.
 */
package com.taldetec.shuntai.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import user.UserManager;

import app.api.ApiRequests;

import http.ApiCallback;

import app.cart.CartFragment;

import category.CategoryFragment;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.ActivityStack;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.min_bean.AccountData;
import com.taldetec.shuntai.bean.min_bean.AccountItem;
import com.taldetec.shuntai.main.page_afront.LoginActivity;
import com.taldetec.shuntai.main.page_home.home.pop.LoginListPop;
import com.taldetec.shuntai.main.page_home.home.view.BottomBar;
import com.taldetec.shuntai.main.page_min.signIn.SignInView;
import com.taldetec.shuntai.main.page_pt.PtFragment;
import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.ErrorReporter;
import com.taldetec.shuntai.tools.OnViewChangeListener;
import com.taldetec.shuntai.web.CommonHtmlView;

import event.BusEvent;

import app.home.HomeFragment;

import http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.mine.MineFragment;

import app.net.MallRepository;

import app.promotion.PromotionWebFragment;

import request.RequestCallback;

import model.ApiResult;

import storage.SpUtil;

import vip.VipManager;

public class MainActivity extends BaseXActivity {
/**
 * Time of the last back press while logged out, set only in onBackPressed; a second press less
 * than 2000 ms later exits.
 */
private long lastBackTime;
private BottomBar bottomBar;
private SignInView signInView;
    private PromotionWebFragment iconFragment;
/**
 * Index i holds the tab whose manager tag is i + 1; each createFragments call replaces the whole
 * list with new instances.
 */
private List<Fragment> fragments;
    /**
     * Asks the server for the basket count and writes it to the bar badge; content that does not
     * parse as an int, and any error, leave the badge as it was.
     */
    private void loadCartCount(){
        ApiRequests.requestBasketCount().submit(new RequestCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> body) {
               try {
                   bottomBar.setCartNum(Integer.parseInt(body.getContent()));
               }catch (Exception e){}
            }
            @Override
            public void onError(ERR err) {
            }
        });
    }
    /**
     * Fetches the accounts tied to this user and, when the list has entries, shows a popup of
     * them; an empty list shows nothing and leaves the stored flag alone.
     */
    private void showLoginPopup() {
        app.net.ApiRequests.get("https://shop.example//api/user/common/multipleList", new ApiCallback<ApiResult<AccountData>>(this) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<AccountData>> response) {
                try {
                    AccountData body = response.getBody().content;
                    if (CollectionUtils.isEmpty(body.getList())){
                        return;
                    }
                    BaseXPopup loginListPop = new LoginListPop(MainActivity.this,body.getList());
                    loginListPop.setOnViewChangeListener(new OnViewChangeListener() {
                 @Override
                 public void onViewChange(int event, Object... obj) {
                                 switch (event){
                              // Action 100 passes the picked AccountItem in obj[0] and switches to
                              // it; action 101 opens the login screen with mode 1.
                              case 100:
                                  AccountItem model = (AccountItem) obj[0];
                                  switchAccount(model);
                                     break;
                              case 101:
                                  LoginActivity.start(MainActivity.this,1);
                                     break;
                          }
                     }
                                                     });
                    loginListPop.show();
                    // initData opens the popup only when this flag reads "ok", so writing "no"
                    // after showing it keeps later starts from showing it again.
                    SpUtil.put(MainActivity.this,"show_login_pop","no");
                } catch (Exception e) { }
            }
            @Override public void onFinish() { }
            @Override public void onError(HttpResponse<ApiResult<AccountData>> response) {  }
        });
    }
/**
 * Passes every fragment the manager holds to hide, then handles the target under its tag. Tags "1"
 * to "6" pair with list indexes 0 to 5.
 */
private void switchFragment(int contentId,Fragment fragment,String tag){
       FragmentManager mFragmentManager = getSupportFragmentManager();
       FragmentTransaction transaction = mFragmentManager.beginTransaction();
       // The loop stops at the first null entry, so fragments listed after it are not hidden.
       for (Fragment f : mFragmentManager.getFragments()) {
              if (f == null) {
                     break;
              }
              transaction.hide(f);
       }
       // The tag lookup can return an instance other than the one passed. Example: after
       // createFragments, fragments.get(1) is a new, unadded fragment while tag "2" still belongs
       // to the old one, so the old tagged fragment is shown.
       if (!fragment.isAdded() && (mFragmentManager.findFragmentByTag(tag) == null)) {
              transaction.add(contentId, fragment, tag);
       }else {
              fragment = mFragmentManager.findFragmentByTag(tag);
              Objects.requireNonNull(fragment);
              transaction.show(fragment);
       }
       // commit is asynchronous, so the hide, add and show take effect after this method returns.
       transaction.commit();
       // The shown tab is the page whose stay the sign-in task counts.
       signInView.loadSignInStatus(Integer.parseInt(tag) - 1);
}
        /**
         * A missing or unmatched "current" reads as -1, which selectTab ignores.
         */
        public static void start(Context context, int current) {
            Intent starter = new Intent(context, MainActivity.class);
            starter.putExtra("current", current);
            context.startActivity(starter);
        }
        /**
         * Type 1 makes handleIntent or onNewIntent also call navigateToMain after the tab is
         * selected; onNewIntent then starts the tabs and loads afresh.
         */
        public static void startWithType(Context context, int current,int type) {
            Intent starter = new Intent(context, MainActivity.class);
            starter.putExtra("current", current);
            starter.putExtra("type", type);
            context.startActivity(starter);
        }
        /**
         * The loading shown here is hidden in onFinish. A successful reply's content becomes the
         * new token, and the activity is restarted on tab 0 with type 1 so the tabs rebuild for
         * that account.
         */
        private void switchAccount(AccountItem item) {
            showLoading();
            Map<String, Object> params = new HashMap<>();
            params.put("username", item.username);
            app.net.ApiRequests.postMap(params, "https://shop.example//api/user/common/changeUser",
                    new ApiCallback<ApiResult<String>>(this) {
                        @Override
                        public void onFinish() { hideLoading(); }
                        @Override
                        public void onSuccess(HttpResponse<ApiResult<String>> response) {
                            ErrorReporter.reportMessage("登入成功");
                            UserManager.updateToken(response.getBody().content);
                            MallRepository.getInstance().loadHomeIfNeeded();
                            MainActivity.startWithType(MainActivity.this,0,1);
                        }
                        @Override
                        public void onError(HttpResponse<ApiResult<String>> response) {
                            ErrorReporter.reportThrowable(response);
                        }
                    });
        }
        /**
         * The order is fixed: the indexes 0 to 5 used by selectTab and onEventBusCome, and the
         * tags "1" to "6", all depend on it. iconFragment is both entry 2 and the home tab's
         * bottom host, so the two must stay the same instance.
         */
        public List<Fragment> createFragments() {
               fragments = new ArrayList<>();
               iconFragment = PromotionWebFragment.newInstance();
               HomeFragment homeFragment = HomeFragment.newInstance();
               homeFragment.setBottomBar(bottomBar);
               homeFragment.setBottomTabHost(iconFragment);
               fragments.add(homeFragment);
               fragments.add(CategoryFragment.newInstance());
               fragments.add(iconFragment);
               fragments.add(CartFragment.newInstance(0));
               fragments.add(PtFragment.newInstance());
               fragments.add(MineFragment.newInstance());
               return fragments;
        }
        /**
         * Maps a tab index to its bottom bar view id. Indexes outside 0 to 5, such as the default
         * -1, change nothing.
         */
        public void selectTab(int index) {
           switch (index){
               case 0:
                   bottomBar.setDefSelection(R.id.view_bottombar_home);
                   break;
               case 1:
                   bottomBar.setDefSelection(R.id.view_bottombar_cate);
                   break;
               case 2:
                   bottomBar.setDefSelection(R.id.view_bottombar_icon_img);
                   break;
               case 3:
                   bottomBar.setDefSelection(R.id.view_bottombar_cart);
                   break;
               case 4:
                   bottomBar.setDefSelection(R.id.view_bottombar_pt);
                   break;
               case 5:
                   bottomBar.setDefSelection(R.id.view_bottombar_mine);
                   break;
           }
        }
    /**
     * Logged out, a first press shows a toast and starts the 2000 ms window. Example: presses at 0
     * ms and 1500 ms exit the whole stack, while a second press at 2500 ms shows the toast again
     * and restarts the window. Logged in, back works as usual.
     */
    @Override
    public void onBackPressed() {
        if (!UserManager.isLoggedIn()){
            if (System.currentTimeMillis() - lastBackTime < 2000) {
                ActivityStack.getInstance().exit();
            } else {
                lastBackTime = System.currentTimeMillis();
                Toast.makeText(this, "再点击一次，退出应用", Toast.LENGTH_SHORT).show();
            }
        }else {
            super.onBackPressed();
        }
    }
        @Override
        public void onEventBusCome(BusEvent event) {
            super.onEventBusCome(event);
            // bottom bar selection; args[0] holds the selected view id
            if (event.code == 333333){
                switch ((Integer)event.args[0]){
                    case R.id.view_bottombar_cate:
                        // Each case rebuilds the full list if it is empty, then shows list index k
                        // under tag k + 1.
                        if (CollectionUtils.isEmpty(fragments) || fragments.get(1) == null) {
                            fragments = createFragments();
                        }
                        switchFragment(R.id.act_main_frameLayout,fragments.get(1), "2");
                        break;
                    case R.id.view_bottombar_icon_img:
                        if (CollectionUtils.isEmpty(fragments) || fragments.get(2) == null) {
                            fragments = createFragments();
                        }
                        switchFragment(R.id.act_main_frameLayout,fragments.get(2), "3");
                        break;
                    case R.id.view_bottombar_cart:
                        if (CollectionUtils.isEmpty(fragments) || fragments.get(3) == null) {
                            fragments = createFragments();
                        }
                        switchFragment(R.id.act_main_frameLayout,fragments.get(3), "4");
                        // Opening the cart tab also refreshes the badge count.
                        loadCartCount();
                        break;
                    case R.id.view_bottombar_pt:
                        if (CollectionUtils.isEmpty(fragments) || fragments.get(4) == null) {
                            fragments = createFragments();
                        }
                        switchFragment(R.id.act_main_frameLayout,fragments.get(4), "5");
                        break;
                    case R.id.view_bottombar_mine:
                        if (CollectionUtils.isEmpty(fragments) || fragments.get(5) == null) {
                            fragments = createFragments();
                        }
                        switchFragment(R.id.act_main_frameLayout,fragments.get(5), "6");
                        break;
                    case R.id.view_bottombar_home:
                        if (CollectionUtils.isEmpty(fragments) || fragments.get(0) == null) {
                            fragments = createFragments();
                        }
                        switchFragment(R.id.act_main_frameLayout,fragments.get(0), "1");
                        break;
                }
            }
            // This code only refreshes the badge and does not change the tab.
            if (event.code == 332133) {
                loadCartCount();
            }
        }
        @Override
        protected boolean isBackEnabled() {
               return true;
        }
        @Override
        protected void onNewIntent(Intent intent) {
               super.onNewIntent(intent);
               // Storing the new intent makes later getIntent calls see these extras rather than
               // the launch ones.
               setIntent(intent);
               if (intent!=null){
                      int current = intent.getIntExtra("current",-1);
                      selectTab(current);
                      int type = intent.getIntExtra("type",0);
                      if (type == 1){
                             ActivityStack.getInstance().navigateToMain(this);
                             // Signed in anew (log-in, switch): the tabs and the loads start
                             // afresh for the account, as on a fresh start.
                             FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                             // Only added fragments are removed, and commitNow finishes the
                             // removal at once. That frees tags "1" to "6" before the new list is
                             // made, so switchFragment adds the new instances rather than finding
                             // the old ones by tag.
                             for (Fragment f : fragments) {
                                    if (f.isAdded()) {
                                           transaction.remove(f);
                                    }
                             }
                             transaction.commitNow();
                             fragments = createFragments();
                             // Reruns the start-up loads, passing no saved state.
                             initData(null);
                      }
               }
        }
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
               super.onActivityResult(requestCode, resultCode, data);
               // The home venue page's file chooser is started from this activity.
               CommonHtmlView htmlView = findViewById(R.id.comm_html_view);
               if (htmlView != null) {
                      htmlView.onActivityResult(requestCode, resultCode, data);
               }
        }
        /**
         * Starts the config, home, VIP and cart loads on each run. The login popup opens only when
         * the stored flag is "ok", and a missing flag reads as "no".
         */
        @Override
        protected void initData(Bundle savedInstanceState) {
               super.initData(savedInstanceState);
               setStatusBarLight(false);
               setSwipeBackEnabled(false);
               MallRepository.getInstance().fetchConfig();
               MallRepository.getInstance().loadHomeIfNeeded();
               VipManager.getInstance().refreshVipInfo();
               loadCartCount();
               String showLoginPop = (String) SpUtil.get(this,"show_login_pop","no");
               if (showLoginPop.equals("ok")){
                   showLoginPopup();
               }

        }
        /**
         * Same tab and type handling as onNewIntent, but the tabs are not rebuilt, since on a
         * first launch they are new.
         */
        @Override
        protected void handleIntent() {
               super.handleIntent();
            Intent intent = getIntent();
            if (intent!=null){
                int current = intent.getIntExtra("current",-1);
                selectTab(current);
                int type = intent.getIntExtra("type",0);
                if (type == 1){
                    ActivityStack.getInstance().navigateToMain(this);
                }
            }
        }
        @Override
        protected void initView() {
               super.initView();
               // bottomBar must be set before createFragments, which hands it to the home tab.
               bottomBar = findViewById(R.id.act_main_BottomBar);
               signInView = findViewById(R.id.act_main_sign_in);
               fragments = createFragments();
        }
        @Override
        protected int getLayoutId() {
          return R.layout.activity_main;
        }
}
