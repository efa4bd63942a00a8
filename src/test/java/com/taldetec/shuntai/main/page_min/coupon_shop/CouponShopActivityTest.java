/*
 * Drives the coupon-package flows end to end against the test server: buying a package from the
 * coupon shop reached through the points mall link, paying a pending order from the mine tab's
 * order list, and paging that list. The two private helpers read the server's account JSON, so
 * each assertion checks what the backend recorded rather than only what a screen shows. Paying
 * goes through one sequence in payAndComeBack: the pay-type dialog appears, a type is chosen, the
 * pay screen opens, the server marks the order paid, and the user returns. Each test signs in
 * first, since the screens and requests need an account.
 */
package com.taldetec.shuntai.main.page_min.coupon_shop;

import static com.taldetec.shuntai.main.page_min.Screens.linked;
import static com.taldetec.shuntai.main.page_min.Screens.opened;
import static com.taldetec.shuntai.main.page_min.Screens.tapItem;
import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static com.taldetec.shuntai.main.page_min.recharge.Pay.choose;
import static com.taldetec.shuntai.main.page_min.recharge.Pay.comeBack;
import static com.taldetec.shuntai.main.page_min.recharge.Pay.payScreen;
import static com.taldetec.shuntai.main.page_min.recharge.Pay.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.main.page_min.coupon_order.CouponOrderActivity;
import com.taldetec.shuntai.main.page_min.coupon_shop.coupon_pay.CouponPayActivity;
import com.taldetec.shuntai.main.page_min.coupon_shop.coupon_pay.CouponPayFinishActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ApiRequests;
import app.dialog.PayTypeDialog;
import request.RequestCallback;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Buying a coupon package, and paying a pending coupon-package order. */
public class CouponShopActivityTest extends ShopTestBase {

    /**
     * The orders live under the account's money object; an empty array means no package order has
     * been placed yet.
     */
    private JsonArray packageOrders() {
        return server.account().getAsJsonObject("money").getAsJsonArray("package_orders");
    }

    /**
     * Collects the ids of every coupon the account holds, in server order, so tests can check that
     * a paid package added its coupons.
     */
    private List<Integer> couponIds() {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement coupon : server.account().getAsJsonArray("coupons")) {
            ids.add(coupon.getAsJsonObject().get("id").getAsInt());
        }
        return ids;
    }

    /** The mine tab's coupon-package orders entry. */
    private static CouponOrderActivity openOrders() {
        // Starts from the main screen and taps the bottom bar's mine entry first, because the menu
        // list is only reachable on that tab.
        MainActivity main = openApp();
        tap(main.findViewById(R.id.view_bottombar_mine));
        tapItem(main.findViewById(R.id.min_cen_re), "券包订单");
        return opened(CouponOrderActivity.class);
    }

    /** Pays with the Fuiou WeChat type; the order is paid elsewhere, then the user comes back. */
    private CouponPayFinishActivity payAndComeBack(String number) {
        // The dialog is shown asynchronously after the order is placed, so choosing a type before
        // it appears would find nothing to tap.
        await(() -> ShadowDialog.getLatestDialog() instanceof PayTypeDialog);
        choose("WeChat (Fuiou)");
        ActivityController<CouponPayActivity> pay = payScreen(CouponPayActivity.class);
        // The order is marked paid on the server between leaving and returning, which is when the
        // pay screen checks the order's state.
        server.markPaid(number);
        comeBack(pay);
        // The pay screen closes itself once it sees the paid order, and only then does it start
        // the finish screen that opened reads.
        await(() -> pay.get().isFinishing());
        return opened(CouponPayFinishActivity.class);
    }

    @Test
    public void buysACouponPackage() {
        signIn();
        CouponShopActivity screen = linked(CouponShopActivity.class, "couponShop");
        RecyclerView list = screen.findViewById(R.id.x_list_recycler);
        // Four adapter items are expected; the assertion below checks three texts among them.
        await(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(texts(list).containsAll(Arrays.asList("Monthly coupon package", "Store-wide 10 off 100", "Cold remedies 50 off 500")));

        tap(screen.findViewById(R.id.coupons_list_ok));
        await(() -> packageOrders().size() == 1);
        String number = packageOrders().get(0).getAsJsonObject().get("order_number").getAsString();
        // Coupon 604 must be absent before paying, so finding it afterwards proves the payment
        // granted it.
        assertTrue(!couponIds().contains(604));
        CouponPayFinishActivity finish = payAndComeBack(number);
        // The finish screen receives the order number as an intent extra, which ties it to the
        // order just placed.
        assertEquals(number, finish.getIntent().getStringExtra("orderNumber"));
        assertTrue(couponIds().containsAll(Arrays.asList(601, 604)));
    }

    @Test
    @Config(instrumentedPackages = "com.taldetec.shuntai.main.page_min.coupon_shop.coupon_pay") // the pay screen reads the clock idleFor moves
    public void aPayScreenLeftForAnHourAndStillUnpaidCloses() {
        // Places an order exactly as the buying test does, but never marks it paid on the server.
        signIn();
        CouponShopActivity screen = linked(CouponShopActivity.class, "couponShop");
        RecyclerView list = screen.findViewById(R.id.x_list_recycler);
        await(() -> list.getAdapter().getItemCount() == 4);
        tap(screen.findViewById(R.id.coupons_list_ok));
        await(() -> ShadowDialog.getLatestDialog() instanceof PayTypeDialog);
        choose("WeChat (Fuiou)");
        ActivityController<CouponPayActivity> pay = payScreen(CouponPayActivity.class);
        // Returning after an hour rather than at once is what makes the pay screen give up on the
        // unpaid order and close.
        comeBack(pay, Duration.ofHours(1));
        await(() -> pay.get().isFinishing());
        // Without payment the package's coupon 604 is not granted even though the pay screen
        // closed.
        assertTrue(!couponIds().contains(604));
    }

    @Test
    public void paysAPendingCouponPackageOrder() {
        signIn();
        JsonObject[] order = new JsonObject[1];
        // Places the order through the API instead of the shop screen, so the list opens with one
        // pending order already there.
        ApiRequests.requestCouponPackageOrder(1).submit(new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                order[0] = packageOrders().get(0).getAsJsonObject();
            }
        });
        // The callback runs on the looper, so the test waits until it has stored the order before
        // opening the list.
        await(() -> order[0] != null);
        CouponOrderActivity screen = openOrders();
        RecyclerView list = screen.findViewById(R.id.x_list_recycler);
        await(() -> list.getAdapter().getItemCount() == 1);
        String number = order[0].get("order_number").getAsString();
        assertTrue(texts(list).containsAll(Arrays.asList(number, "9.90", "去支付")));

        // Taps the pay button inside the first row's item view, the row showing the order checked
        // above.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.re_cpor_zhifu));
        payAndComeBack(number);
        // The order object was read from the server's account data, so its pay status is now
        // checked as 1 after the return.
        assertEquals(1, order[0].get("pay_status").getAsInt());
        assertTrue(couponIds().containsAll(Arrays.asList(601, 604)));
    }

    @Test
    public void listsTheCouponPackageOrdersPageByPage() {
        signIn();
        int[] placed = {0};
        // Twenty-one orders are one more than the twenty the first page is expected to hold, so
        // exactly one order is left for a second page.
        for (int i = 0; i < 21; i++) {
            ApiRequests.requestCouponPackageOrder(1).submit(new RequestCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    placed[0]++;
                }
            });
        }
        await(() -> placed[0] == 21);
        CouponOrderActivity screen = openOrders();
        RecyclerView list = screen.findViewById(R.id.x_list_recycler);
        await(() -> list.getAdapter().getItemCount() == 20);
        ((SmartRefreshLayout) screen.findViewById(R.id.x_list_refresh)).autoLoadMore();
        await(() -> list.getAdapter().getItemCount() == 21);
    }
}
