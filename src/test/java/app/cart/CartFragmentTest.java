/*
 * Drives the cart tab end to end under Robolectric. Each test signs in, builds the screen sign-in
 * leads to, opens its cart tab and taps views. It then checks what the tab shows and what the
 * backend now holds, read back over HTTP with the signed-in token. CartManager's row list is the
 * shared state: rowOf and rowIndex search it, and row turns a bean's index there into its
 * on-screen holder. Checks that depend on the backend go through awaitShown, and closeApp tears
 * down the controller that openCartTab built. The tall screen qualifier gives the list room to lay
 * out its rows, as findViewHolderForAdapterPosition finds only laid-out rows.
 */
package app.cart;

import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.base.xxbase.BaseLitsViewGroup;
import com.taldetec.shuntai.bean.cart_bean.BaseCartBean;
import com.taldetec.shuntai.bean.cart_bean.CartGoods;
import com.taldetec.shuntai.bean.cart_bean.CartItem;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.main_ywy.YwyActivity;
import com.taldetec.shuntai.main_ywy.page_view.EdtYwySearchView;
import com.taldetec.shuntai.main.page_cart.CartListView;
import com.taldetec.shuntai.module.coupon.CouponActivity;
import com.taldetec.shuntai.module.place.OrderSureActivity;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import cart.CartManager;
import http.HttpClient;
import okhttp3.Request;
import okhttp3.Response;
import user.UserManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cart tab's jobs, from the app's start (MainActivity, the cart tab of its bottom bar) on the
 * seeded pharmacy's cart: 101 x2, 103 x12 (ladder price), the off-sale 110, the flash-sale 105,
 * the combination C1 (106 x3, 107) and the pack 201; the manager's tools on the salesman's cart
 * (YwyActivity, where his sign-in leads).
 */
@Config(qualifiers = "w411dp-h4000dp")
public class CartFragmentTest extends ShopTestBase {

    /**
     * Built by openCartTab and walked down in closeApp after each test.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * The activity under test; views of its cart tab are reached through cart().
     */
    private Activity main;
    /**
     * Assigned inside openCartTab's wait condition, which looks it up again on each pass until the
     * tab has drawn it; holder reads its recycler.
     */
    private CartListView list;

    /**
     * Sign-in comes before the screen is built, so the activity starts with that user.
     */
    private void openCart(String username, String password) {
        signIn(username, password);
        openCartTab(MainActivity.class, R.id.view_bottombar_cart);
    }

    /** Opens the screen sign-in leads to (a salesman's is YwyActivity) and its cart tab. */
    private void openCartTab(Class<? extends Activity> screen, int tab) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab is tapped.
        controller = Robolectric.buildActivity(screen).setup();
        main = controller.get();
        main.findViewById(tab).performClick();
        // The wait also ends on the empty view, so it does not hang on a cart with no lines.
        awaitShown(() -> (list = main.findViewById(R.id.cart_list_view)) != null
                && (list.getAdapter().getItemCount() > 0 || cart(R.id.cart_emp_view).isShown()));
    }

    private void openCart() {
        // The seeded pharmacy whose cart the class comment lists.
        openCart("pharmacy1001", "river1001");
    }

    @Test
    public void seesTheCartGroupedAndPriced() {
        openCart();
        // The total of the selected lines of the seeded cart.
        assertEquals("¥208.1", total());
        assertTrue(text(R.id.view_abcart_bytxt).contains("591.9"));
        assertTrue(text(row(rowOf(101)), R.id.tv_name).contains("Amoxicillin"));
        assertEquals("12", text(row(rowOf(103)), R.id.et_num_in));
        // Item types of the seeded rows: 4 for the off-sale 110, 2 for the combination holding
        // 106, 5 for the pack 201.
        assertEquals(4, rowOf(110).itemType);
        assertEquals(2, rowOf(106).itemType);
        assertEquals(5, rowOf(201).itemType);
        // The pack row's count field shows 2.
        assertEquals("2", text(row(rowOf(201)), R.id.cb_numstr));
        List<String> pack = texts(row(rowOf(201)));
        assertTrue(pack.toString(), pack.containsAll(List.of("购买量: 2", "购买量: 5")));
    }

    @Test
    public void changesQuantitiesByStepsAndByTyping() {
        openCart();
        row(rowOf(101)).findViewById(R.id.iv_btn_add).performClick();
        // The step shows in the row at once; the waits that follow are for the backend's count and
        // the total to catch up.
        assertEquals("3", text(row(rowOf(101)), R.id.et_num_in));
        awaitShown(() -> number(101) == 3);
        // One more 101 raises the total from 208.1 to 220.6, that is by 12.5.
        awaitShown(() -> "¥220.6".equals(total()));

        row(rowOf(101)).findViewById(R.id.et_num_in).performClick();
        // Tapping the number field opens a popup for typing the count.
        View pop = popup();
        ((EditText) pop.findViewById(R.id.in_num)).setText("70");
        pop.findViewById(R.id.c_positiveButton).performClick();
        // Typing 70 is capped: the toast gives the limit, and the backend count becomes 50, not
        // 70.
        assertEquals("最多购买50", ShadowToast.getTextOfLatestToast());
        awaitShown(() -> number(101) == 50);

        // Steps on two lines of the combination within the wait both reach the cart.
        RecyclerView lines = row(rowOf(106)).findViewById(R.id.zh_re);
        // Read before the taps so the wait can compare against them; as locals used in the lambda
        // they must stay effectively final.
        double first = number(106), second = number(107);
        lines.getChildAt(0).findViewById(R.id.iv_btn_add).performClick();
        lines.getChildAt(1).findViewById(R.id.iv_btn_add).performClick();
        awaitShown(() -> number(106) > first && number(107) > second);
    }

    @Test
    public void selectingLinesChangesTheTotal() {
        openCart();
        row(rowOf(101)).findViewById(R.id.check_0).performClick();
        // Unchecking 101 takes 25 off the total (208.1 − 183.1), which is its two units at 12.5
        // each.
        assertEquals("¥183.1", total());
        awaitShown(() -> backendLine(101).get("selection").getAsInt() == 0);

        // The first tap on check_all selects every line again; the second clears them all.
        cart(R.id.check_all).performClick();
        assertEquals("¥208.1", total());
        awaitShown(() -> backendLine(101).get("selection").getAsInt() == 1);
        cart(R.id.check_all).performClick();
        // replace drops a ".0", so both ¥0 and ¥0.0 pass.
        assertEquals("¥0", total().replace(".0", ""));
        awaitShown(() -> backendLine(106).get("selection").getAsInt() == 0);
    }

    @Test
    public void filtersByTab() {
        openCart();
        RecyclerView tabs = cart(R.id.view_abcart_re);
        // The second tab of the top bar; after it, 101 and the off-sale 110 are gone and the
        // flash-sale 105 stays.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        awaitShown(() -> rowOf(101) == null && rowOf(105) != null);
        assertNull(rowOf(110));

        // A search that no line matches leaves no lines.
        EditText search = cart(R.id.view_ctop_edt);
        search.setText("no such goods");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait reads CartManager's rows, the same list that row and holder treat as the list's
        // positions.
        awaitShown(() -> CartManager.getCartList().isEmpty());
    }

    @Test
    public void deletesALine() {
        openCart();
        row(rowOf(105)).findViewById(R.id.tv_delete).performClick();
        // Both the backend and the rows must lose 105.
        awaitShown(() -> backendLine(105) == null && rowOf(105) == null);
    }

    @Test
    public void clearsInvalidMovesToFavouritesAndDeletesTheSelected() {
        openCart();
        // The invalid group's title row is matched by item type 3 and its CartItem tag 失效; its
        // clear button, once confirmed, removes 110.
        View invalidTitle = holder(rowIndex(b -> b.itemType == 3 && "失效".equals(((CartItem) b.baseBean).getTag()))).itemView;
        invalidTitle.findViewById(R.id.tv_btn_clear).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        awaitShown(() -> backendLine(110) == null && rowOf(110) == null);

        openEditBar();
        cart(R.id.check_all).performClick();
        // The cart that this change reloads comes before the next tap, so it undoes no later one.
        awaitShown(() -> backendLine(101).get("selection").getAsInt() == 0);
        // With every line unselected, this tap leaves 105 as the only selected line, so only 105
        // moves to favourites.
        row(rowOf(105)).findViewById(R.id.check_0).performClick();
        awaitShown(() -> backendLine(101).get("selection").getAsInt() == 0 && backendLine(105).get("selection").getAsInt() == 1);
        cart(R.id.tv_btn_addcollect).performClick();
        awaitShown(() -> backendLine(105) == null && favourites().contains("\"id\":105"));

        openEditBar();
        // check_all selects every line again, so the delete then removes 101 and the pack 201 too.
        cart(R.id.check_all).performClick();
        awaitShown(() -> backendLine(101).get("selection").getAsInt() == 1);
        cart(R.id.tv_btn_dell).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        awaitShown(() -> backendLine(101) == null && backendLine(201) == null);
    }

    @Test
    public void opensTheGiftPoolAndPicksAGift() {
        openCart();
        View combination = row(rowOf(106));
        combination.findViewById(R.id.cart_zp_but_lyout).performClick();
        // The toggle reading 收起 marks the gift pool as shown.
        awaitShown(() -> "收起".equals(text(row(rowOf(106)), R.id.cart_zp_but_text)));
        RecyclerView gifts = row(rowOf(106)).findViewById(R.id.cart_zp_re);
        // Picks the second gift; the wait reads select at index 1 of the row's CartItem gift pool.
        gifts.getChildAt(1).findViewById(R.id.cart_zpitem_check).performClick();
        awaitShown(() -> ((CartItem) rowOf(106).baseBean).getGiftPool().poolInfo.get(1).select == 1);
    }

    @Test
    public void showsTheCouponReminderBreakdownAndCentre() {
        openCart();
        // 291.90 more on the ¥208.1 total comes to 500.00; below that, the coupon breakdown stays
        // hidden.
        assertEquals("再买291.90元可用30.00元券", text(R.id.tv_yh_text));
        assertFalse(cart(R.id.ll_yh_mx).isShown());
        // Raising the combination to 20 passes that amount, so the breakdown row appears with the
        // 30 coupon.
        row(rowOf(106)).findViewById(R.id.et_num_in).performClick();
        ((EditText) popup().findViewById(R.id.in_num)).setText("20");
        popup().findViewById(R.id.c_positiveButton).performClick();
        awaitShown(() -> cart(R.id.ll_yh_mx).isShown());
        assertEquals("30", text(R.id.tv_yh_price));
        cart(R.id.ll_yh_mx).performClick();
        awaitShown(() -> popup().findViewById(R.id.pop_pcc_re) != null);
        // The breakdown popup lists one coupon.
        assertEquals(1, ((RecyclerView) popup().findViewById(R.id.pop_pcc_re)).getAdapter().getItemCount());

        // Submitting with an unclaimed coupon asks first; the positive button leads to
        // CouponActivity.
        cart(R.id.tv_btn_submit).performClick();
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您有1张优惠券尚未领取", ((TextView) reminder.findViewById(android.R.id.message)).getText().toString());
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CouponActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyCartRecommendsGoodsAndGoesShopping() {
        openCart();
        openEditBar();
        // Every line is selected from the start, so this delete removes them; the later clear then
        // takes the remaining invalid group.
        cart(R.id.tv_btn_dell).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        awaitShown(() -> backendLine(101) == null);
        cart(R.id.tv_btn_clear).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        awaitShown(() -> cart(R.id.cart_emp_view).isShown());
        RecyclerView recommended = cart(R.id.tjbut_re);
        // The recommended goods fill in after the empty view shows, so they get a wait of their
        // own.
        awaitShown(() -> recommended.getAdapter().getItemCount() > 0);

        cart(R.id.tv_ok).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The go-shopping button starts MainActivity with a current extra of 0.
        assertEquals(0, next.getIntExtra("current", -1));
    }

    @Test
    public void aManagerAddsGoodsAtAPrice() {
        // The salesman's sign-in leads to YwyActivity, whose cart tab has its own id.
        signIn("sales2002", "sales2002");
        openCartTab(YwyActivity.class, R.id.ywy_tab_cart);
        cart(R.id.view_ctop_set).performClick();
        // On this cart the set button opens a menu popup, and cmunu_zp opens the goods search
        // popup.
        popup().findViewById(R.id.cmunu_zp).performClick();
        View pop = popup();
        ((EdtYwySearchView) pop.findViewById(R.id.cart_zpsh_view)).getEdtView().setText("Masks");
        RecyclerView found = ((BaseLitsViewGroup) pop.findViewById(R.id.cart_zplist_view)).getRecycler();
        awaitShown(() -> found.getAdapter().getItemCount() == 1);
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.zhp_check).performClick();
        // Checking the goods redraws its row, so the holder is looked up again after the looper
        // idles, before its fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        View item = found.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) item.findViewById(R.id.zhp_num_edt)).setText("4");
        ((EditText) item.findViewById(R.id.zhp_prcie_edt)).setText("3.5");
        pop.findViewById(R.id.cart_zp_ok).performClick();
        awaitShown(() -> backendLine(108) != null && rowOf(108) != null);
        // The new line carries the typed price and count.
        assertEquals(3.5, backendLine(108).get("price").getAsDouble(), 0);
        assertEquals(4, backendLine(108).get("cartNumber").getAsDouble(), 0);
    }

    @Test
    public void settlesTheSelectedLines() {
        openCart();
        // Unchecks 101, so the order's choiceGoods must leave it out and keep 103.
        row(rowOf(101)).findViewById(R.id.check_0).performClick();
        cart(R.id.tv_btn_submit).performClick();
        // The coupon reminder's negative button goes on to the order confirmation.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        // peek leaves the intent in place for getNextStartedActivity to take next.
        awaitShown(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderSureActivity.class.getName(), confirm.getComponent().getClassName());
        // The trailing comma keeps 101 from matching a longer id that starts with it.
        assertFalse(confirm.getStringExtra("choiceGoods").contains("\"goodsId\":101,"));
        assertTrue(confirm.getStringExtra("choiceGoods").contains("\"goodsId\":103,"));
    }

    @Test
    public void othersGetTheEditBarNotTheManagersTools() {
        openCart("pharmacy1002", "river1002");
        cart(R.id.view_ctop_set).performClick();
        // For this pharmacy the set button shows the edit bar; any popup that exists lacks the
        // manager's cmunu_zp.
        assertEquals(View.VISIBLE, cart(R.id.ll_edit).getVisibility());
        PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(latest == null || latest.getContentView().findViewById(R.id.cmunu_zp) == null);
    }

    @After
    public void closeApp() {
        // Pauses, stops and destroys the activity built by openCartTab.
        controller.pause().stop().destroy();
    }

    // ---- helpers

    /** A view of the cart tab (the tab's own, as other tabs have views of the same ids). */
    private <T extends View> T cart(int id) {
        return ((View) main.findViewById(R.id.view_cart_top).getParent()).findViewById(id);
    }

    /** The total of the bottom bar. */
    private String total() {
        // tv_price is found in check_all's parent, so a tv_price elsewhere in the tab is not read.
        return text((View) cart(R.id.check_all).getParent(), R.id.tv_price);
    }

    /** Opens the edit bar as a pharmacy does: the set button shows it (a tap after the last one's guard). */
    private void openEditBar() {
        // Moving the clock on by SafeClickListener.INTERVAL_MS first lets this tap through even if
        // another click came just before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SafeClickListener.INTERVAL_MS));
        cart(R.id.view_ctop_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cart(R.id.ll_edit).isShown());
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds, then until the
     * requests on their way are answered and the rows drawn again, so that the next tap meets the
     * cart as it stands.
     */
    private static void awaitShown(BooleanSupplier condition) {
        await(() -> {
            // Each pass moves the clock on by 100 ms, so delayed posts run as well as immediate
            // ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
        settle();
        // A last 100 ms lets the answers that settle waited for be drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String text(int id) {
        // Texts outside the rows are read from under cart_lyout.
        return text(cart(R.id.cart_lyout), id);
    }

    private static String text(View root, int id) {
        // The view must be a TextView (an EditText is one), or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the goods (or pack) id, or null. */
    private BaseCartBean rowOf(int id) {
        // Title rows (type 3) never match. Goods rows match by goods id; group rows match by pack
        // id or by any goods in their list, so 107 finds the combination row that holds 106.
        int i = rowIndex(b -> b.itemType != 3 && (b.baseBean instanceof CartGoods ? ((CartGoods) b.baseBean).getId() == id
                : b.baseBean instanceof CartItem && (((CartItem) b.baseBean).getPackId() == id
                || ((CartItem) b.baseBean).getList() != null && ((CartItem) b.baseBean).getList().stream().anyMatch(g -> g.getId() == id))));
        // rowIndex returns −1 when nothing matches, which becomes null here.
        return i < 0 ? null : CartManager.getCartList().get(i);
    }

    private int rowIndex(java.util.function.Predicate<BaseCartBean> match) {
        List<BaseCartBean> rows = CartManager.getCartList();
        for (int i = 0; i < rows.size(); i++) {
            if (match.test(rows.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private RecyclerView.ViewHolder holder(int position) {
        // Idling first lets pending layout finish, since the lookup finds only rows that are laid
        // out.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getRecycler().findViewHolderForAdapterPosition(position);
    }

    private View row(BaseCartBean bean) {
        // indexOf compares with equals; a bean no longer in the list gives −1, for which no holder
        // is found.
        return holder(CartManager.getCartList().indexOf(bean)).itemView;
    }

    private static View popup() {
        // Idling first lets a popup that was just asked for appear.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(window);
        return window.getContentView();
    }

    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idles so the button's effects, such as sent requests or new dialogs, run before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The backend's line of the goods as the cart shows it, or null. */
    private static JsonObject backendLine(int id) {
        // Reads the whole cart afresh on each call, so waits that use it poll the backend on every
        // pass.
        for (JsonElement item : backend("/api/goods/cart/getAllBasketApp?goodsLabel=0").getAsJsonArray("list")) {
            JsonObject group = item.getAsJsonObject();
            // A pack group matches as a whole by packId and is returned itself; the goods inside a
            // pack are never matched one by one.
            if (group.has("packId") && group.get("packId").getAsInt() == id) {
                return group;
            }
            for (JsonElement g : group.getAsJsonArray("list")) {
                if (!group.has("packId") && g.getAsJsonObject().get("id").getAsInt() == id) {
                    return g.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static double number(int id) {
        // If the line is gone, backendLine returns null and this call throws.
        return backendLine(id).get("cartNumber").getAsDouble();
    }

    private static String favourites() {
        // Only the first page, 20 favourites, is read.
        return backend("/api/user/info/myCollectionGoods?pageNumber=1&pageSize=20").toString();
    }

    private static JsonObject backend(String path) {
        // The shop.api system property gives the backend's base URL; the token header makes the
        // call as the signed-in user.
        Request request = new Request.Builder().url(System.getProperty("shop.api") + path)
                .header("token", UserManager.getToken()).build();
        try (Response response = HttpClient.getOkHttpClient().newCall(request).execute()) {
            // Returns the content object of the JSON answer.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("content");
        } catch (java.io.IOException e) {
            // An IO failure becomes an AssertionError, so the test fails and keeps the cause.
            throw new AssertionError(e);
        }
    }
}
