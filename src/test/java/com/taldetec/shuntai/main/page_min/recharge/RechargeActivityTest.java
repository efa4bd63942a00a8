/*
 * Drives recharging against the test server. typeAmount opens the recharge screen from the first
 * asset row of the mine tab, waits for its two tiers and types an amount. The tests then read the
 * recharge orders and the balance back from the server's account JSON. Paying goes through Pay:
 * the pay-type dialog, then the pay screen answered as unpaid, then a return after the server
 * marks the order paid. Further tests check that the order takes the amount typed last, that a pay
 * screen closes after an hour away, the order list, and an amount out of range.
 */
package com.taldetec.shuntai.main.page_min.recharge;

import static com.taldetec.shuntai.main.page_min.Screens.tapItem;
import static com.taldetec.shuntai.main.page_min.Screens.opened;
import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static com.taldetec.shuntai.main.page_min.recharge.Pay.choose;
import static com.taldetec.shuntai.main.page_min.recharge.Pay.comeBack;
import static com.taldetec.shuntai.main.page_min.recharge.Pay.payScreen;
import static com.taldetec.shuntai.main.page_min.recharge.Pay.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.main.page_min.chongz_order.ChongzOrderActivity;
import com.taldetec.shuntai.main.page_min.recharge.rec_pay.RecPayActivity;
import com.taldetec.shuntai.main.page_min.recharge.rec_pay.RecPayFinishActivity;

import java.time.Duration;
import java.util.Arrays;

import app.api.ApiRequests;
import app.dialog.PayTypeDialog;
import request.RequestCallback;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharging the balance: the amount, the recharge order, paying it, and the recharge orders. */
public class RechargeActivityTest extends ShopTestBase {

    private JsonArray rechargeOrders() {
        return server.account().getAsJsonObject("money").getAsJsonArray("recharge_orders");
    }

    private String balance() {
        return server.account().getAsJsonObject("home").getAsJsonObject("assets").get("balance").getAsString();
    }

    /** The mine tab of the app, opened from its start. */
    private static MainActivity mineTab() {
        // Pay.tap is used instead of performClick so that the click debounce has passed before the
        // mine tab is opened.
        MainActivity main = openApp();
        tap(main.findViewById(R.id.view_bottombar_mine));
        return main;
    }

    /** Opens the recharge screen from the balance entry of the mine tab and types the amount. */
    private RechargeActivity typeAmount(String amount) {
        RecyclerView assets = mineTab().findViewById(R.id.minn_zc_re);
        tap(assets.getChildAt(0).findViewById(R.id.minn_zc_cz));
        RechargeActivity screen = opened(RechargeActivity.class);
        RecyclerView tiers = screen.findViewById(R.id.rec_re);
        await(() -> tiers.getAdapter().getItemCount() == 2);
        ((EditText) screen.findViewById(R.id.rec_cprice_edt)).setText(amount);
        // Advances the main looper by 700 ms so that the work the screen posts after typing runs
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        return screen;
    }

    @Test
    public void rechargesTheBalanceOncePaid() {
        signIn();
        RechargeActivity screen = typeAmount("2500");
        TextView shown = screen.findViewById(R.id.rec_mprice);
        // rec_mprice is polled because it changes only after the typed amount is handled. rec_msg
        // is read once that has happened.
        await(() -> "¥500".contentEquals(shown.getText()));
        assertTrue(((TextView) screen.findViewById(R.id.rec_msg)).getText().toString().contains("x2"));

        tap(screen.findViewById(R.id.rec_ok));
        await(() -> rechargeOrders().size() == 1);
        // The order number is taken from the server so the test can later mark this exact order
        // paid and compare it with the finish screen's extra.
        String number = rechargeOrders().get(0).getAsJsonObject().get("order_number").getAsString();
        await(() -> ShadowDialog.getLatestDialog() instanceof PayTypeDialog);
        choose("WeChat (Fuiou)");
        ActivityController<RecPayActivity> pay = payScreen(RecPayActivity.class);

        // The stand-in pay service never pays; the user pays elsewhere, and the order is paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of idling with the pay screen open, the balance is still 500.00, so
        // opening the pay screen alone does not credit it.
        assertEquals("500.00", balance());
        server.markPaid(number);
        // comeBack stops and restarts the pay screen, and on its return it asks how the order
        // stands, now paid, and finishes.
        comeBack(pay);
        await(() -> pay.get().isFinishing());
        RecPayFinishActivity finish = opened(RecPayFinishActivity.class);
        assertEquals(number, finish.getIntent().getStringExtra("orderNumber"));
        assertTrue(texts(finish.getWindow().getDecorView()).contains("充值成功"));
        // The starting 500.00 plus the 2500 typed gives 3000.00.
        assertEquals("3000.00", balance());
    }

    @Test
    public void ordersTheAmountTypedRightBeforeConfirming() {
        signIn();
        RechargeActivity screen = typeAmount("300");
        ((EditText) screen.findViewById(R.id.rec_cprice_edt)).setText("2500");
        // The amount goes from 300 to 2500 and is confirmed with performClick, with no idling in
        // between. The order's total_amount of 2500.00 shows the click used the text as it stood
        // then, not the 300 handled earlier.
        screen.findViewById(R.id.rec_ok).performClick();
        await(() -> rechargeOrders().size() == 1);
        assertEquals("2500.00", rechargeOrders().get(0).getAsJsonObject().get("total_amount").getAsString());
    }

    /**
     * An order left unpaid for an hour away makes the returning pay screen finish on its own, and
     * the balance stays at 500.00.
     */
    @Test
    @Config(instrumentedPackages = "com.taldetec.shuntai.main.page_min.recharge.rec_pay") // the pay screen reads the clock idleFor moves
    public void aPayScreenLeftForAnHourAndStillUnpaidCloses() {
        signIn();
        tap(typeAmount("2500").findViewById(R.id.rec_ok));
        await(() -> ShadowDialog.getLatestDialog() instanceof PayTypeDialog);
        choose("WeChat (Fuiou)");
        ActivityController<RecPayActivity> pay = payScreen(RecPayActivity.class);
        comeBack(pay, Duration.ofHours(1));
        await(() -> pay.get().isFinishing());
        assertEquals("500.00", balance());
    }

    @Test
    public void listsTheRechargeOrders() {
        signIn();
        JsonObject[] order = new JsonObject[1];
        // The order is created straight through the API, skipping the screen. The callback stores
        // the server's first recharge order in a one-slot array, because the anonymous class can
        // only capture effectively final locals.
        ApiRequests.requestRechargeOrder(300).submit(new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                order[0] = rechargeOrders().get(0).getAsJsonObject();
            }
        });
        await(() -> order[0] != null);
        tapItem(mineTab().findViewById(R.id.min_cen_re), "充值订单");
        ChongzOrderActivity screen = opened(ChongzOrderActivity.class);
        RecyclerView list = screen.findViewById(R.id.x_list_recycler);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The single row shows the 300 amount as ¥300 next to its status text.
        assertTrue(texts(list).containsAll(Arrays.asList("¥300", "未支付")));
    }

    @Test
    public void refusesAnAmountOutOfRange() {
        signIn();
        RechargeActivity screen = typeAmount("99999");
        tap(screen.findViewById(R.id.rec_ok));
        // The refusal arrives as a toast, and the server's recharge order list stays empty, so
        // nothing was ordered.
        await(() -> "recharge amount out of range".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rechargeOrders().size());
    }
}
