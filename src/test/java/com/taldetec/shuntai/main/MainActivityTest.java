/*
 * Runs the launcher's MainActivity against ShopTestBase's backend and checks its tabs: that it
 * opens on home, that each bottom-bar button shows its fragment with the backend's content, and
 * that a category and a group-buy lead to their goods. It also checks that the current extra picks
 * the opening tab, and how the Mine tab, the home cards, the cart badge and the back key behave
 * when signed out. Tabs are found by fragment tags "1" to "6", and each check waits with await
 * because content arrives asynchronously.
 */
package com.taldetec.shuntai.main;

import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.bean.goods.Goods;
import com.taldetec.shuntai.main.page_afront.LoginActivity;
import com.taldetec.shuntai.main.page_home.goods_list.GoodsListActivity;
import com.taldetec.shuntai.main.page_home.goods_list.view.GoodsAutoListView;
import com.taldetec.shuntai.module.goods.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.adapter.QuickAdapter;
import user.UserManager;

/** The start: the launcher's main screen, its tabs and leaving it. */
public class MainActivityTest extends ShopTestBase {

    /**
     * Returns null for a tag whose fragment was never added, which the current-extra test counts
     * as not visible.
     */
    private static Fragment tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void opensOnTheHomeTabWithTheBackendsHomePage() {
        MainActivity main = openApp();
        // The backend's home text is awaited before the tab state is read, so the home fragment
        // has loaded.
        await(() -> shows(main.getWindow().getDecorView(), "Antibiotics"));
        assertTrue(tab(main, "1").isVisible());
        assertTrue(main.findViewById(R.id.view_bottombar_home).isSelected());
    }

    /** Taps the row of the list that shows the text. */
    private static void tapRow(RecyclerView list, String text) {
        // Only rows laid out as the list's children are searched, so the text must be on a row
        // that is on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void eachTabShowsItsFirstScreenWithTheBackendsContent() {
        signIn();
        MainActivity main = openApp();
        // The four arrays are parallel: index i pairs a bottom-bar button with its fragment tag,
        // its class name and a text its content must show.
        int[] bar = {R.id.view_bottombar_cate, R.id.view_bottombar_icon_img, R.id.view_bottombar_cart,
                R.id.view_bottombar_pt, R.id.view_bottombar_home, R.id.view_bottombar_mine};
        String[] tags = {"2", "3", "4", "5", "1", "6"};
        String[] fragments = {"CategoryFragment", "PromotionWebFragment", "CartFragment", "PtFragment",
                "HomeFragment", "MineFragment"};
        // The promotion tab has no text to wait for, and its null entry makes the loop wait for
        // its WebView to load a URL instead.
        String[] content = {"Cold and flu", null, "Amoxicillin Capsules", "Compound Licorice Tablets",
                "Antibiotics", "Riverside Pharmacy"};
        for (int i = 0; i < bar.length; i++) {
            main.findViewById(bar[i]).performClick();
            // Idling runs the fragment transaction the tap posts, so that the lookup by tag finds
            // the fragment.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = tab(main, tags[i]);
            assertEquals(fragments[i], shown.getClass().getSimpleName());
            assertTrue(shown.isVisible());
            // Copied into a local that is effectively final, so the lambda can read it.
            String text = content[i];
            await(() -> text == null ? shadowOf((WebView) main.findViewById(R.id.prom_web)).getLastLoadedUrl() != null
                    : shows(shown.requireView(), text));
        }
    }

    @Test
    public void aCategoryListsOnlyItsGoods() {
        signIn();
        MainActivity main = openApp();
        main.findViewById(R.id.view_bottombar_cate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View categories = main.findViewById(R.id.category_top_view);
        await(() -> shows(categories, "Cold and flu"));
        // The categories sit in a ViewPager whose first child is the RecyclerView of category
        // rows. Tapping the row starts GoodsListActivity, which next builds from the started
        // intent.
        tapRow((RecyclerView) ((ViewPager) categories.findViewById(R.id.view_pager)).getChildAt(0), "Cold and flu");
        GoodsListActivity list = next(main, GoodsListActivity.class);
        QuickAdapter goods = ((GoodsAutoListView) list.findViewById(R.id.goods_list_view)).getAdapter();
        // The list fills once its request returns. The ids must match the backend's goods for that
        // category in exactly this order.
        await(() -> goods.getItemCount() > 0);
        List<Integer> ids = new ArrayList<>();
        for (Object g : goods.getData()) {
            ids.add(((Goods) g).getId());
        }
        assertEquals(Arrays.asList(106, 107, 110, 120), ids);
    }

    @Test
    public void aGroupBuyShowsItsGoodsWhichOpenTheirDetail() {
        signIn();
        MainActivity main = openApp();
        main.findViewById(R.id.view_bottombar_pt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = tab(main, "5").requireView();
        await(() -> shows(page, "Compound Licorice Tablets"));
        RecyclerView slots = page.findViewById(R.id.pt_top_re);
        // Child 1 is the second slot. Its goods replace the first slot's, so the wait needs the
        // new name shown and the old one gone.
        slots.getChildAt(1).performClick();
        await(() -> shows(page, "Vitamin C Tablets") && !shows(page, "Compound Licorice Tablets"));
        RecyclerView goods = page.findViewById(R.id.pt_goods_re);
        goods.getChildAt(0).findViewById(R.id.regmn_lyout).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default 0 makes a missing extra fail the check.
        assertEquals(102, detail.getIntExtra("goodsId", 0));
    }

    @Test
    public void aFreshMainScreenOpensOnTheTabItIsAskedFor() {
        signIn();
        // For current 0 to 5, only the fragment with tag current + 1 may be visible. Tags never
        // added return null and count as not visible.
        for (int current = 0; current < 6; current++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("current", current);
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            for (int tag = 1; tag <= 6; tag++) {
                Fragment shown = tab(screen.get(), String.valueOf(tag));
                assertEquals(tag == current + 1, shown != null && shown.isVisible());
            }
            // Each screen is destroyed before the next one is built, so it does not stay on while
            // the next screen is checked.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void signedOutTheMineTabOpensTheLogin() {
        MainActivity main = openApp();
        main.findViewById(R.id.view_bottombar_mine).performClick();
        // Signed out, the tap starts LoginActivity instead of switching tabs, and the type extra
        // is read against a default of 0.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void signedOutTheHomeCardsShowNoPriceAndTheCartIsEmpty() {
        MainActivity main = openApp();
        // The wait needs all ten home cards in the adapter before their texts are read.
        await(() -> main.findViewById(R.id.home_bottom_re) != null
                && ((RecyclerView) main.findViewById(R.id.home_bottom_re)).getAdapter().getItemCount() == 10);
        RecyclerView cards = main.findViewById(R.id.home_bottom_re);
        // A RecyclerView lays out only the rows that fit, so measuring it 40000 px tall binds
        // every card and texts sees all of them.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 40000);
        List<String> texts = texts(cards);
        // The list's toString is the failure message, so a mismatch prints every text the cards
        // show.
        assertTrue(texts.toString(), texts.contains("未登录") && !texts.contains("x2") && !texts.contains("x12"));
        await(() -> main.findViewById(R.id.home_bp_view).getVisibility() == View.VISIBLE);
        RecyclerView floor = main.findViewById(R.id.home_bp_view).findViewById(R.id.home_floor_re);
        floor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        floor.layout(0, 0, 1080, 4000);
        // Child 1 of the floor list is the masks card. Signed out, its price text is empty and its
        // tv_price_0 view is not shown.
        View masks = floor.getChildAt(1);
        assertEquals("Medical Masks", ((TextView) masks.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("", ((TextView) masks.findViewById(R.id.tv_price)).getText().toString());
        assertFalse(masks.findViewById(R.id.tv_price_0).isShown());

        main.findViewById(R.id.view_bottombar_cart).performClick();
        await(() -> main.findViewById(R.id.cart_emp_view) != null && main.findViewById(R.id.cart_emp_view).isShown());
        // With an empty cart the badge keeps the text 0 but is hidden.
        TextView badge = main.findViewById(R.id.view_bottombar_cart_num);
        assertEquals("0", badge.getText().toString());
        assertFalse(badge.isShown());
    }

    @Test
    public void signedOutBackTwiceLeavesTheApp() {
        MainActivity main = openApp();
        // The first back press only toasts and leaves the screen open, and a second press finishes
        // it.
        main.onBackPressed();
        assertEquals("再点击一次，退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInTheStartLoadsTheAccountAndTheCartCount() {
        signIn();
        MainActivity main = openApp();
        TextView badge = main.findViewById(R.id.view_bottombar_cart_num);
        // The badge appears once the cart count arrives, and the account's three levels load
        // alongside it. Both are awaited before the count is read.
        await(() -> badge.isShown() && UserManager.getLevels().size() == 3);
        // 7 is the cart count the backend reports for the signed-in account.
        assertEquals(String.valueOf(7), badge.getText().toString());
    }
}
