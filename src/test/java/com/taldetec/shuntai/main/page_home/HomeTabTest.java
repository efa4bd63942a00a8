/*
 * Checks the home tab against the test server's data: the tab titles, the announcement ticker,
 * banners, floors, the flash sale and a category list. host() puts a single fragment into a themed
 * AppCompatActivity, so most cases test HomeFragment or MoreListFragment without the full main
 * screen. goodsShown() reads a list's adapter size and returns 0 while the list or adapter is
 * missing, so it can be polled. Each tap case reads the next started intent and checks its target
 * class, and in some cases its extras or the screen it opens.
 */
package com.taldetec.shuntai.main.page_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.bean.common.HomeItem;
import com.taldetec.shuntai.bean.common.HomeNav;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.main.page_home.home.more.MoreListFragment;
import com.taldetec.shuntai.main.page_home.home.pop.HomeAdvertisementPop;
import com.taldetec.shuntai.main.page_home.home.quee.HomeQueeActivity;
import com.taldetec.shuntai.main.page_min.coupon_shop.CouponShopActivity;
import com.taldetec.shuntai.module.activits.SeckillActivity;
import com.taldetec.shuntai.module.goods.GoodsDetailActivity;
import com.taldetec.shuntai.web.CommonWebActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.home.HomeFragment;

/** The home tab: its tabs and floors, the announcements, and the goods under a menu tab. */
public class HomeTabTest extends ShopTestBase {

    /** Shows the fragment in a screen, as MainActivity shows its tab pages. */
    public static AppCompatActivity host(Fragment fragment) {
        // The theme is set before setup() creates the activity, since a theme applied later would
        // not reach views already inflated.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // commitNow adds the fragment at once, so its views can be looked up as soon as host
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static int goodsShown(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        // Returns 0 instead of throwing while the list or its adapter is not there yet, which
        // makes it safe inside a polling condition.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void homeShowsTheTabsFloorsAndRecommendedGoodsTheServerSends() {
        signIn();
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        SlidingTabLayout tabs = screen.findViewById(R.id.simple_sliding_tab);
        // Four tabs are expected: a fixed first title followed by category titles from the server,
        // of which only the second is checked.
        await(() -> tabs.getTabCount() == 4);
        assertEquals("推荐", tabs.getTitleView(0).getText().toString());
        assertEquals("Antibiotics", tabs.getTitleView(1).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.home_quee_view).getVisibility());
        // The recommended-goods list must reach exactly 10 items.
        await(() -> screen.findViewById(R.id.home_bottom_re) != null && goodsShown(screen.getWindow().getDecorView(), R.id.home_bottom_re) == 10);
        await(() -> screen.findViewById(R.id.home_ms_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theAnnouncementTickerOpensTheAnnouncement() {
        signIn();
        AppCompatActivity screen = host(HomeFragment.newInstance());
        await(() -> screen.findViewById(R.id.home_quee_view) != null
                && screen.findViewById(R.id.home_quee_view).getVisibility() == View.VISIBLE);
        View ticker = screen.findViewById(R.id.home_quee_view);
        // Tapping the ticker's layout must start the announcement screen with the adId extra 7.
        ticker.findViewById(R.id.qree_lyout).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeQueeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("adId", 0));

        HomeQueeActivity announcement = Robolectric.buildActivity(HomeQueeActivity.class, opened).setup().get();
        WebView page = announcement.findViewById(R.id.quee_html);
        // The announcement's HTML goes through loadDataWithBaseURL, and the shadow records the
        // last such call. The test waits for that call, then checks the HTML contains the expected
        // phrase.
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Same-day shipping"));

        // the announcement's text in the ticker opens it too
        ((ViewFlipper) ticker.findViewById(R.id.simpleMarqueeView)).getChildAt(0).performClick();
        // getNextStartedActivity took the first intent off the queue, so this one comes from the
        // tap on the ticker's text.
        opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeQueeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("adId", 0));
    }

    @Test
    public void aBannerLinkedToAnAppRouteOpensThatScreen() {
        signIn();
        AppCompatActivity screen = host(HomeFragment.newInstance());
        await(() -> screen.findViewById(R.id.home_banner) != null
                && ((Banner<?, ?>) screen.findViewById(R.id.home_banner)).getRealCount() == 2);
        Banner<?, ?> banner = screen.findViewById(R.id.home_banner);
        // ViewPager2 holds its pages in a RecyclerView as its first child. The holder at the
        // current item is the page a user would tap.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CouponShopActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aMenuTabListsTheGoodsOfItsCategory() {
        signIn();
        // The nav is built by hand with TYPE 1 and CATEGORY_ID 11 instead of coming from the
        // server. The fragment is then expected to list two goods.
        HomeNav nav = new HomeNav();
        nav.TYPE = 1;
        nav.CATEGORY_ID = 11;
        AppCompatActivity screen = host(MoreListFragment.newInstance(nav));
        View root = screen.getWindow().getDecorView();
        await(() -> goodsShown(root, R.id.x_list_recycler) == 2);
        RecyclerView list = screen.findViewById(R.id.x_list_recycler);
        // measure(0, 0) passes UNSPECIFIED specs of size 0, and layout at 1080 by 4000 then
        // creates the two rows so their names can be read in adapter order.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("Amoxicillin Capsules", ((TextView) list.getChildAt(0).findViewById(R.id.regmn_name)).getText().toString());
        assertEquals("Ibuprofen Capsules", ((TextView) list.getChildAt(1).findViewById(R.id.regmn_name)).getText().toString());
    }

    @Test
    public void theFlashSaleOpensItsPageWithItsGoods() {
        signIn();
        AppCompatActivity screen = host(HomeFragment.newInstance());
        await(() -> screen.findViewById(R.id.home_ms_view) != null
                && screen.findViewById(R.id.home_ms_view).getVisibility() == View.VISIBLE);
        // The button with id ll_btn_scan in the flash-sale area is expected to start
        // SeckillActivity.
        screen.findViewById(R.id.ll_btn_scan).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeckillActivity.class.getName(), opened.getComponent().getClassName());

        SeckillActivity sale = Robolectric.buildActivity(SeckillActivity.class, opened).setup().get();
        RecyclerView goods = sale.findViewById(R.id.seckill_goods_re);
        // The sale page built from that intent must list two goods.
        await(() -> goods.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aFloorCardOpensItsGoods() {
        signIn();
        AppCompatActivity screen = host(HomeFragment.newInstance());
        await(() -> screen.findViewById(R.id.home_bp_view) != null
                && screen.findViewById(R.id.home_bp_view).getVisibility() == View.VISIBLE);
        RecyclerView cards = screen.findViewById(R.id.home_bp_view).findViewById(R.id.home_floor_re);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 4000);
        // After layout, child 1 is the second floor card. Its name and price are checked, then
        // tapping it must open goods 108.
        View masks = cards.getChildAt(1);
        assertEquals("Medical Masks", ((TextView) masks.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("¥8", ((TextView) masks.findViewById(R.id.tv_price_0)).getText().toString());
        masks.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(108, opened.getIntExtra("goodsId", 0));
    }

    @Test
    public void theCentreAdOpensItsLink() {
        // No sign-in is needed here. The popup is built directly from a HomeItem with target type
        // 5 and a web URL, and tapping its image must start CommonWebActivity.
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeItem ad = new HomeItem();
        ad.setTargetType(5);
        ad.setUrl("https://web.shop.example/#/spring");
        new HomeAdvertisementPop(screen, ad).show();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_adv_img).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), opened.getComponent().getClassName());
    }
}
