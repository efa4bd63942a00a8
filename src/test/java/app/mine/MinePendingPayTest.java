/*
 * Signs in, places an order with placeOrder(101), opens the app and switches to the Mine tab, then
 * checks its order section. Tapping the pending-pay entry opens a PayTypeDialog whose first row
 * starts PayActivity with the placed order's number, and the all-orders link starts
 * OrderMangerActivity. Each step waits on the main looper because the tab's content comes from the
 * backend.
 */
package app.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.place_bean.PlaceOrder;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.module.order.OrderMangerActivity;
import com.taldetec.shuntai.module.order.OrderTestBase;
import com.taldetec.shuntai.module.pay.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.PayTypeDialog;

/** The Mine tab's order section: the pending order to pay, and the way to my orders. */
public class MinePendingPayTest extends OrderTestBase {

    @Test
    public void paysThePendingOrderFromTheMineTab() {
        signIn();
        PlaceOrder order = placeOrder(101);
        MainActivity main = openApp();
        main.findViewById(R.id.view_bottombar_mine).performClick();
        // The order section fills in after its requests return, so tapping earlier would meet a
        // null view or a hidden layout.
        await(() -> main.findViewById(R.id.view_minn_pay) != null && main.findViewById(R.id.view_minn_order_lyout).isShown());
        main.findViewById(R.id.view_minn_pay).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof PayTypeDialog);
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.dpay_lyout);
        // The click goes to the view found again by the same id dpay_lyout inside the dialog's
        // first row, not to the row itself.
        rows.getChildAt(0).findViewById(R.id.dpay_lyout).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the all-orders check
        // below sees only the activity started after this one.
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.getOrderNumber(), pay.getStringExtra("orderNumber"));

        main.findViewById(R.id.minn_order_all).performClick();
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderMangerActivity.class.getName(), orders.getComponent().getClassName());
    }
}
