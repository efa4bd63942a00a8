/*
 * Drives the order confirmation screen from the main screen's cart tab through to a placed order.
 * It checks totals, goods rows, address, invoice, coupon and gift choices, and what the test
 * server stores. Every test reaches the screen through openConfirmation, which signs in, opens the
 * app, settles the cart and builds the screen from the intent it started; confirm adds a wait for
 * the address. pickAddress, tap and priceRow act on the live screen, while orders() and
 * server.account() read the server's state after submission. Some tests edit the server cart
 * before opening, which changes the totals.
 */
package com.taldetec.shuntai.module.place;

import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.module.order.OrderTestBase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


/** Confirming the chosen cart goods and placing the order. */
public class OrderSureActivityTest extends OrderTestBase {

    /** Settles the cart tab's chosen goods from the app's start and opens the confirmation it starts. */
    private OrderSureActivity confirm() {
        // confirm waits for the address text because the screen fills it after a load, so a test
        // whose account has no address has to use openConfirmation instead.
        OrderSureActivity screen = openConfirmation();
        await(() -> ((TextView) screen.findViewById(R.id.tv_address)).getText().length() > 0);
        return screen;
    }

    private OrderSureActivity openConfirmation() {
        signIn();
        MainActivity main = openApp();
        main.findViewById(R.id.view_bottombar_cart).performClick();
        // Both conditions are needed because the cart tab's views exist only once the tab is
        // shown, and submit() reads the parent of view_cart_top.
        await(() -> main.findViewById(R.id.view_cart_top) != null && submit(main).isShown());
        settle();
        submit(main).performClick();
        // A dialog may appear on settling. When one does, its negative button is pressed before
        // the test waits for the started screen.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // next, from the base class, builds a screen of the given class from the intent that main
        // started.
        return next(main, OrderSureActivity.class);
    }

    /** The cart tab's settle button (other tabs have views of the same ids). */
    private static View submit(MainActivity main) {
        // Searching from the cart view's parent keeps the lookup inside the cart tab, where a
        // plain findViewById on main could return another tab's button first.
        return ((View) main.findViewById(R.id.view_cart_top).getParent()).findViewById(R.id.tv_btn_submit);
    }

    /** Picks the address at the position in the address popup. */
    private static void pickAddress(Activity screen, int position) {
        screen.findViewById(R.id.address_lyout).performClick();
        // The popup read is the latest one the application has shown, so the address row must have
        // been clicked just before.
        View pop = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView list = pop.findViewById(R.id.sure_dizhi_re);
        // A RecyclerView creates no child views until it is measured and laid out, and without
        // these calls getChildAt returns null.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        // position indexes the laid-out child views from the top.
        list.getChildAt(position).performClick();
        pop.findViewById(R.id.sure_dizhi_ok).performClick();
    }

    /**
     * Taps a view of the screen's ButterKnife clicks, which take one tap per frame: the frame
     * passes before the next tap.
     */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the price row of the title, or null when the breakdown has no such row. */
    private static String priceRow(Activity screen, String title) {
        ViewGroup rows = screen.findViewById(R.id.ll_price_content);
        // Rows without a tv_title child are skipped, and the first row whose title equals the
        // argument is the one returned.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_title);
            if (name != null && title.equals(name.getText().toString())) {
                return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_price)).getText().toString();
            }
        }
        // Returning null lets a test assert that a row is absent, as the large-order test does.
        return null;
    }

    @Test
    public void placesTheChosenGoodsAsAnOrder() {
        OrderSureActivity screen = confirm();
        // 218.1 is the payable amount for the server's starting cart, and the same value is
        // checked below as payableAmount in the stored order.
        assertEquals("¥218.1", ((TextView) screen.findViewById(R.id.tv_pay_sum)).getText().toString());
        // texts gathers every text under the goods fragment, so containsAll checks fields from
        // several rows at once and the whole list is printed on failure.
        List<String> rows = texts(screen.findViewById(R.id.fragment_goods));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Northstar Pharma", "规格: 0.25g x 24 capsules", "效期: 2026-08-31", "x2", "x12")));
        assertFalse(rows.toString(), rows.contains("缺货"));
        // Position 1 is the second address. Its courier shows below, and the stored order gets
        // address_id "2".
        pickAddress(screen, 1);
        assertEquals("Regional courier", ((TextView) screen.findViewById(R.id.tv_post)).getText().toString());
        tap(screen, R.id.tv_invoice);
        ListView invoices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listView);
        // performItemClick with position and id 1 picks the second invoice kind, which the stored
        // order records as invoice 2.
        invoices.performItemClick(null, 1, 1);
        assertEquals("VAT special invoice", ((TextView) screen.findViewById(R.id.tv_invoice)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_remark)).setText("Back door");

        tap(screen, R.id.tv_sure_submit);
        // peek leaves the intent queued, so getNextStartedActivity on the next line still finds
        // it.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent placed = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderPlaceNewActivity.class.getName(), placed.getComponent().getClassName());

        // orders() reads the server's order list, and index 0 is this order because the test
        // placed none before it.
        JsonObject order = orders().get(0).getAsJsonObject();
        assertEquals(218.1, order.get("payableAmount").getAsDouble(), 0.001);
        assertEquals("2", order.get("address_id").getAsString());
        assertEquals(2, order.get("invoice").getAsInt());
        assertEquals("Back door", order.get("remark").getAsString());
        // After placing, only one line is left in the server cart.
        assertEquals(1, server.account().getAsJsonArray("cart").size());
        // 103 x12 reaches its ladder tier of 2.80: the line stores that price.
        JsonObject ladder = null;
        // The loop keeps the last line with goods id 103 and quantity 12. If none matches, ladder
        // stays null and the asserts below fail with a NullPointerException.
        for (JsonElement goods : order.getAsJsonArray("goods")) {
            ladder = goods.getAsJsonObject().get("id").getAsInt() == 103
                    && goods.getAsJsonObject().get("quantity").getAsInt() == 12 ? goods.getAsJsonObject() : ladder;
        }
        assertEquals(2.8, ladder.get("sellingPrice").getAsDouble(), 0.001);
        // subtotal2 is 12 x 2.80 = 33.6, the ladder price times the quantity.
        assertEquals(33.6, ladder.get("subtotal2").getAsDouble(), 0.001);
    }

    @Test
    public void withNoSavedAddressTheConfirmationStillShows() {
        // Replacing delivery_address with an empty array leaves the account with no saved address
        // before the app loads it.
        server.account().getAsJsonObject("home").add("delivery_address", new JsonArray());
        // This uses openConfirmation rather than confirm, because confirm waits for an address
        // text that this account cannot fill.
        OrderSureActivity screen = openConfirmation();
        // settle lets the screen finish its loads, so the goods fragment is checked after the
        // empty address list has been handled.
        settle();
        assertTrue(screen.findViewById(R.id.fragment_goods).isShown());
    }

    @Test
    public void theInvoiceChooserMarksTheInvoiceChosen() {
        OrderSureActivity screen = confirm();
        // The first invoice kind is already chosen when the screen opens.
        assertEquals("Plain invoice", ((TextView) screen.findViewById(R.id.tv_invoice)).getText().toString());
        tap(screen, R.id.tv_invoice);
        ListView invoices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listView);
        // getView with a null convertView inflates the row fresh, so its colour comes from the
        // adapter's own choice.
        View first = invoices.getAdapter().getView(0, null, invoices);
        // The chosen invoice's row is drawn in #3cbc2b.
        assertEquals(Color.parseColor("#3cbc2b"), ((TextView) first.findViewById(R.id.text)).getCurrentTextColor());
    }

    @Test
    public void aLargeOrderTakesTheCouponItReachesAndNoFreight() {
        // Raising goods 106 to 40 in the server cart before opening brings the goods total to
        // 948.1.
        for (JsonElement line : server.account().getAsJsonArray("cart")) {
            if (line.getAsJsonObject().get("goodsId").getAsInt() == 106) {
                line.getAsJsonObject().addProperty("number", 40);
            }
        }
        OrderSureActivity screen = confirm();
        // 948.1 minus the 30 coupon gives the 918.1 payable checked below, and no freight row
        // appears at this total.
        assertEquals("¥948.1", priceRow(screen, "商品总价"));
        assertEquals("- ¥30", priceRow(screen, "优惠券抵扣"));
        assertNull(priceRow(screen, "运费"));
        assertEquals("¥918.1", ((TextView) screen.findViewById(R.id.tv_pay_sum)).getText().toString());

        ViewGroup rows = screen.findViewById(R.id.ll_price_content);
        // Every tip layout that is shown in the breakdown gets clicked, and the popup read below
        // is the latest one shown.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.tv_tip_lyout) != null && rows.getChildAt(i).findViewById(R.id.tv_tip_lyout).isShown()) {
                rows.getChildAt(i).findViewById(R.id.tv_tip_lyout).performClick();
            }
        }
        View coupons = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("共使用1张优惠券", ((TextView) coupons.findViewById(R.id.psu_num)).getText().toString().trim());
    }

    @Test
    public void theChosenCombinationGiftComesWithTheOrder() {
        // This test sets goods 106 to five so the confirmation shows the combination gift row.
        for (JsonElement line : server.account().getAsJsonArray("cart")) {
            if (line.getAsJsonObject().get("goodsId").getAsInt() == 106) {
                line.getAsJsonObject().addProperty("number", 5);
            }
        }
        OrderSureActivity screen = confirm();
        ViewGroup giftRows = screen.findViewById(R.id.sure_rows);
        assertTrue(screen.findViewById(R.id.sure_gift_view).isShown());
        // Row 0 starts with the combination's name alone, and picking a gift appends that gift's
        // name to it.
        assertEquals("Cold season set", ((TextView) giftRows.getChildAt(0)).getText().toString().trim());
        giftRows.getChildAt(0).performClick();
        View pop = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView gifts = pop.findViewById(R.id.pop_gift_re);
        gifts.measure(1000, 1000);
        gifts.layout(0, 0, 1000, 1000);
        // Child 1 is the second gift in the popup list. The list is measured and laid out first so
        // its children exist.
        gifts.getChildAt(1).performClick();
        pop.findViewById(R.id.pop_gift_ok).performClick();
        assertEquals("Cold season set Alcohol Wipes", ((TextView) giftRows.getChildAt(0)).getText().toString());

        pickAddress(screen, 0);
        tap(screen, R.id.tv_sure_submit);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Index 3 is the stored goods line that carries the combination's giveaways. Its first
        // entry is the gift picked in the popup, stored with number 2.
        JsonObject giveaway = orders().get(0).getAsJsonObject().getAsJsonArray("goods").get(3).getAsJsonObject()
                .getAsJsonArray("giveaways").get(0).getAsJsonObject();
        assertEquals("Alcohol Wipes", giveaway.get("giftName").getAsString());
        assertEquals(2, giveaway.get("giftNumber").getAsInt());
    }
}
