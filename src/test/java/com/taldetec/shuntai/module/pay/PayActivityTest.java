/*
 * Pays for an order of goods 101, placed with OrderTestBase's submit request, from its page: pay
 * opens the order page, taps pay now, clicks the named method in PayTypeDialog and builds
 * PayActivity from the intent that follows. Each test then drives one outcome: an unanswered
 * payment closes the screen and leaves the order at status 1; a link payment first opens an
 * ACTION_VIEW intent, and once setStatus marks the order paid a resume moves on to
 * PayFinishActivity; an hour away while unpaid closes the screen. The order page is kept in a
 * field so its pay now row can be checked afterwards.
 */
package com.taldetec.shuntai.module.pay;

import static com.taldetec.shuntai.main.page_min.recharge.Pay.comeBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.place_bean.PlaceOrder;
import com.taldetec.shuntai.module.order.OrderTestBase;
import com.taldetec.shuntai.module.place.OrderPlaceNewActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.PayTypeDialog;

/** Paying a placed order from its page: pay method, pay screen, outcome. */
public class PayActivityTest extends OrderTestBase {

    /**
     * Set by pay and read after the payment to check whether pay now is still visible on the order
     * page.
     */
    private OrderPlaceNewActivity placed;

    /** Opens the placed order's page, taps pay now and picks the pay method of the name. */
    private ActivityController<PayActivity> pay(String method) {
        signIn();
        PlaceOrder order = placeOrder(101);
        placed = Robolectric.buildActivity(OrderPlaceNewActivity.class,
                new Intent().putExtra("PlaceOrder", order)).setup().get();
        placed.findViewById(R.id.osur_ok).performClick();
        // The method dialog opens after the pay now click, so it is awaited before its rows are
        // read.
        await(() -> ShadowDialog.getLatestDialog() instanceof PayTypeDialog);
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.dpay_lyout);
        // Every row whose name matches has its inner dpay_lyout view clicked; that view shares its
        // id with the rows' container.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (method.equals(((TextView) row.findViewById(R.id.dpay_name)).getText().toString())) {
                row.findViewById(R.id.dpay_lyout).performClick();
            }
        }
        Intent intent = shadowOf(placed).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        // The intent is checked to target PayActivity before the pay screen is built from it.
        return Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    private String orderNumber() {
        // Index 0 is the oldest order the backend holds for the account.
        return orders().get(0).getAsJsonObject().get("orderNumber").getAsString();
    }

    @Test
    public void anUnansweredPaymentLeavesTheOrderUnpaid() {
        PayActivity screen = pay("WeChat Pay").get();
        // The method named here gets no answer, so the pay screen finishes without starting
        // anything.
        await(screen::isFinishing);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(1, order(orderNumber()).get("status").getAsInt());
        // The order stays at status 1, so pay now stays visible on the order page.
        assertEquals(View.VISIBLE, placed.findViewById(R.id.osur_ok_lyout).getVisibility());
    }

    @Test
    public void aPaidOrderReachesThePaidPageAndHidesPayNow() {
        ActivityController<PayActivity> controller = pay("Pay by link");
        PayActivity screen = controller.get();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The link method opens the payment in an outside viewer through an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());

        // Status 3 marks the order paid outside the app; the pause and resume that follow make the
        // screen check the order again.
        setStatus(orderNumber(), 3);
        controller.pause().resume();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PayFinishActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // After the paid page opens, pay now is hidden on the order page kept from pay.
        assertEquals(View.GONE, placed.findViewById(R.id.osur_ok_lyout).getVisibility());
    }

    @Test
    @Config(instrumentedPackages = "com.taldetec.shuntai.module.pay") // the pay screen reads the clock idleFor moves
    public void aPayScreenLeftForAnHourAndStillUnpaidCloses() {
        ActivityController<PayActivity> controller = pay("Pay by link");
        PayActivity screen = controller.get();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The screen is left for an hour and then brought back; it finishes, and the order stays
        // at status 1 since nothing marked it paid.
        comeBack(controller, Duration.ofHours(1));
        await(screen::isFinishing);
        assertEquals(1, order(orderNumber()).get("status").getAsInt());
    }
}
