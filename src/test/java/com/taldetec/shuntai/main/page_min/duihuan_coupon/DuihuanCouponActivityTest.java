/*
 * Exercises exchanging points for coupons on the screen reached from the points mall link.
 * Assertions read the server's assets and coupon list, so the point balance and the granted coupon
 * are checked where they are stored. Exchanging is two taps: the row's exchange button opens a
 * confirm popup, and its ok button sends the exchange. One test spends part of the balance; the
 * other shows that a coupon costing more is refused and one costing exactly the balance is
 * allowed.
 */
package com.taldetec.shuntai.main.page_min.duihuan_coupon;

import static com.taldetec.shuntai.main.page_min.Screens.linked;
import static com.taldetec.shuntai.main.page_min.recharge.Pay.popup;
import static com.taldetec.shuntai.main.page_min.recharge.Pay.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;

import org.junit.Test;

/** Exchanging points for coupons. */
public class DuihuanCouponActivityTest extends ShopTestBase {

    /**
     * The point balance is stored as a string in the account's home assets, which is why the tests
     * compare strings.
     */
    private JsonObject assets() {
        return server.account().getAsJsonObject("home").getAsJsonObject("assets");
    }

    /**
     * Scans the whole coupon list for the id; it returns false on an empty list.
     */
    private boolean hasCoupon(int id) {
        for (JsonElement coupon : server.account().getAsJsonArray("coupons")) {
            if (coupon.getAsJsonObject().get("id").getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits until the screen shows the expected balance, which also means the server data has
     * loaded before any row is tapped.
     */
    private DuihuanCouponActivity openWithPoints(String points) {
        DuihuanCouponActivity screen = linked(DuihuanCouponActivity.class, "pointsCoupon");
        TextView shown = screen.findViewById(R.id.duihuan_jifen);
        await(() -> points.equals(shown.getText().toString()));
        return screen;
    }

    /** Taps the exchange button of the coupon at the position in the list. */
    private static void exchange(DuihuanCouponActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.x_list_recycler);
        tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.duih_ok));
    }

    @Test
    public void exchangesPointsForACoupon() {
        signIn();
        DuihuanCouponActivity screen = openWithPoints("1200");
        View banners = screen.findViewById(R.id.home_across_lyout);
        // One banner child is awaited so the layout is settled before the first row is tapped.
        await(() -> ((ViewGroup) banners).getChildCount() == 1);
        exchange(screen, 0);
        TextView message = popup().findViewById(R.id.x_pop_message);
        // The confirm message begins with the coupon's cost, 300 points for the first coupon.
        assertTrue(message.getText().toString().startsWith("300"));
        tap(popup().findViewById(R.id.x_pop_ok));
        TextView points = screen.findViewById(R.id.duihuan_jifen);
        // 1200 points less the 300 spent leaves 900, shown on screen and stored on the server.
        await(() -> "900".equals(points.getText().toString()));
        assertEquals("900", assets().get("point").getAsString());
        assertTrue(hasCoupon(602));
    }

    @Test
    public void refusesACouponThePointsDoNotCover() {
        signIn();
        // The balance is lowered on the server before the screen opens, so the screen loads 300.
        assets().addProperty("point", "300");
        DuihuanCouponActivity screen = openWithPoints("300");
        exchange(screen, 1);
        // No confirm popup appears for the second coupon, so the refusal happens before any
        // request and the balance stays 300.
        assertNull(popup());
        assertEquals("300", assets().get("point").getAsString());

        // Points equal to the cost are enough.
        exchange(screen, 0);
        // The first coupon costs 300, equal to the balance, so confirming it takes the balance
        // from 300 to 0.
        tap(popup().findViewById(R.id.x_pop_ok));
        await(() -> hasCoupon(602));
        assertEquals("0", assets().get("point").getAsString());
    }
}
