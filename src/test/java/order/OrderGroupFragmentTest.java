/*
 * Tests the my-orders screen against the test server: which orders each status tab lists and what
 * each row offers, from cancelling and vouchers to delivery steps, receipts, reorders and
 * invoices. Orders come from the base class's placeOrder and setStatus, or are copied straight
 * into orders(). open builds OrderMangerActivity on a tab and waits for its rows. row finds a row
 * by order number among the laid-out children, while status and order() read what the server
 * stored, so each action is checked both on screen and on the server.
 */
package order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.place_bean.PlaceOrder;
import com.taldetec.shuntai.module.order.OrderMangerActivity;
import com.taldetec.shuntai.module.order.OrderTestBase;
import com.taldetec.shuntai.module.order.express.ExpressActivity;
import com.taldetec.shuntai.module.order.up_von.UpVoncherActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** My orders: the lists by status and what each order's row offers. */
public class OrderGroupFragmentTest extends OrderTestBase {

    /** Opens my orders on the tab, the way the Mine tab's order section does, with its rows loaded. */
    private OrderMangerActivity open(int tab, int rows) {
        // The tab index goes in as the "position" extra.
        OrderMangerActivity screen = Robolectric.buildActivity(OrderMangerActivity.class,
                new Intent().putExtra("position", tab)).setup().get();
        // Both the adapter's data and the laid-out children must reach the count, because rows are
        // looked up among child views. For zero rows only the data is checked.
        await(() -> count(screen) == rows && (rows == 0 || list(screen).getChildCount() == rows));
        return screen;
    }

    /** The orders the list holds. */
    private static int count(Activity screen) {
        // Casting to QuickAdapter reads its data list, which unlike the child count is not limited
        // to the rows laid out.
        return ((app.adapter.QuickAdapter<?, ?>) list(screen).getAdapter()).getData().size();
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.group_re);
    }

    private static View row(Activity screen, String orderNumber) {
        RecyclerView list = list(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (orderNumber.equals(((TextView) row.findViewById(R.id.order_number)).getText().toString())) {
                return row;
            }
        }
        // Failing with the order number makes a missing row plain in the report.
        throw new AssertionError("no row of " + orderNumber);
    }

    private int status(PlaceOrder order) {
        // Reads the status the server stored, not what the row shows.
        return order(order.getOrderNumber()).get("status").getAsInt();
    }

    @Test
    public void listsOrdersByStatusAndCancelsAnUnpaidOne() {
        signIn();
        PlaceOrder unpaid = placeOrder(101);
        PlaceOrder shipped = placeOrder(103);
        // Status 4 keeps the second order out of tab 1, so that tab lists only the unpaid one.
        setStatus(shipped.getOrderNumber(), 4);

        OrderMangerActivity screen = open(1, 1);
        // tv_btn_2 asks to cancel, and the popup's ok button confirms it.
        row(screen, unpaid.getOrderNumber()).findViewById(R.id.tv_btn_2).performClick();
        shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.x_pop_ok).performClick();
        await(() -> count(screen) == 0);
        // 6 is the status the server stores after the cancel.
        assertEquals(6, status(unpaid));

        ((LinearLayout) screen.findViewById(R.id.order_tabs)).getChildAt(0).performClick();
        // Tab 0 lists both orders, and the shipped one offers no cancel button.
        await(() -> count(screen) == 2 && list(screen).getChildCount() == 2);
        assertEquals(View.GONE, row(screen, shipped.getOrderNumber()).findViewById(R.id.tv_btn_2).getVisibility());
    }

    @Test
    public void aShippedOrderShowsItsDeliveryIsReceivedAndIsBoughtAgain() {
        signIn();
        PlaceOrder order = placeOrder(101);
        setStatus(order.getOrderNumber(), 4);
        // Tab 3 lists the order at status 4.
        OrderMangerActivity screen = open(3, 1);

        row(screen, order.getOrderNumber()).findViewById(R.id.tv_btn_6).performClick();
        Intent express = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExpressActivity.class.getName(), express.getComponent().getClassName());
        ExpressActivity delivery = Robolectric.buildActivity(ExpressActivity.class, express).setup().get();
        LinearLayout steps = delivery.findViewById(R.id.express_lines);
        // The delivery steps load after the screen opens, and the test server returns one step.
        await(() -> steps.getChildCount() == 1);
        assertEquals("2025-06-01 10:00  Handed to the courier", ((TextView) steps.getChildAt(0)).getText().toString());

        row(screen, order.getOrderNumber()).findViewById(R.id.tv_btn_7).performClick();
        // Confirming receipt moves the server status to 5. The row hides its button only after the
        // list refreshes, hence a second wait.
        await(() -> status(order) == 5);
        await(() -> row(screen, order.getOrderNumber()).findViewById(R.id.tv_btn_7).getVisibility() == View.GONE);

        row(screen, order.getOrderNumber()).findViewById(R.id.tv_btn_0).performClick();
        // Buying again puts goods 101 back into the server cart.
        await(() -> server.account().getAsJsonArray("cart").toString().contains("\"goodsId\":101"));
    }

    @Test
    public void uploadsAPaymentVoucherForAnUnpaidOrder() throws Exception {
        signIn();
        PlaceOrder order = placeOrder(101);
        OrderMangerActivity screen = open(1, 1);
        row(screen, order.getOrderNumber()).findViewById(R.id.tv_btn_3).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(UpVoncherActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<UpVoncherActivity> controller = Robolectric.buildActivity(UpVoncherActivity.class, intent).setup();
        UpVoncherActivity upload = controller.get();

        upload.findViewById(R.id.voucher_add).performClick();
        // The screen starts its picker for a result, and answering that intent with a real file
        // Uri lets the screen read the image.
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        File picture = new File(upload.getCacheDir(), "transfer.jpg");
        // A three-byte file is enough for the screen to read and upload.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> upload.findViewById(R.id.voucher_submit).isEnabled());
        upload.findViewById(R.id.voucher_submit).performClick();
        // The screen finishes once the upload has gone through, and the server then holds status 2
        // and one image URL.
        await(upload::isFinishing);

        JsonObject stored = order(order.getOrderNumber());
        assertEquals(2, stored.get("status").getAsInt());
        assertEquals(1, stored.getAsJsonObject("payImg").getAsJsonArray("img_url").size());
    }

    /** Saves the pharmacy's invoice profile the way the invoice screen does. */
    private static void saveInvoiceProfile() {
        // A one-slot array lets the anonymous callback report success to the wait below.
        boolean[] saved = {false};
        // The profile is posted straight to the server's invoicing endpoint, so the invoice popup
        // can later show its customer name.
        app.net.ApiRequests.postJson("{\"type\":1,\"customer_name\":\"Riverside Pharmacy\",\"taxpayer_identity_number\":\"91110000X\"}",
                "https://app.example//api/user/invoicing", new http.ApiCallback<model.ApiResult<Object>>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(http.HttpResponse<model.ApiResult<Object>> response) {
                        saved[0] = true;
                    }
                });
        await(() -> saved[0]);
    }

    @Test
    public void asksInvoicesForTheCheckedOrders() {
        signIn();
        // The profile is saved before the list opens so the popup has one to show.
        saveInvoiceProfile();
        PlaceOrder first = placeOrder(101);
        PlaceOrder second = placeOrder(103);
        PlaceOrder unpaid = placeOrder(105);
        setStatus(first.getOrderNumber(), 5);
        setStatus(second.getOrderNumber(), 5);
        OrderMangerActivity screen = open(0, 3);
        // The unpaid order shows no checkbox, so only the two orders at status 5 can be checked.
        assertEquals(View.GONE, row(screen, unpaid.getOrderNumber()).findViewById(R.id.order_check).getVisibility());
        row(screen, first.getOrderNumber()).findViewById(R.id.order_check).performClick();
        // Idling lets the first check's posted work run before the second click, so the counter
        // reads 2.
        shadowOf(Looper.getMainLooper()).idle();
        row(screen, second.getOrderNumber()).findViewById(R.id.order_check).performClick();
        assertEquals("2", ((TextView) screen.findViewById(R.id.order_hb_num)).getText().toString());

        screen.findViewById(R.id.order_hb_ok).performClick();
        // The wait checks for the profile's name field and not just for a window, because the
        // popup shows the profile only after loading it.
        await(() -> shadowOf(screen.getApplication()).getLatestPopupWindow() != null
                && shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.invo_msg_name) != null);
        View profile = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Riverside Pharmacy", ((TextView) profile.findViewById(R.id.invo_msg_name)).getText().toString());
        profile.findViewById(R.id.invo_msg_ok).performClick();
        // Both orders must reach invoiceStatus 1 on the server, and afterwards their checkboxes
        // are hidden.
        await(() -> order(first.getOrderNumber()).get("invoiceStatus").getAsInt() == 1
                && order(second.getOrderNumber()).get("invoiceStatus").getAsInt() == 1);
        await(() -> row(screen, first.getOrderNumber()).findViewById(R.id.order_check).getVisibility() == View.GONE);
    }

    @Test
    public void anOrderPaidMeanwhileIsNotCancelled() {
        signIn();
        PlaceOrder order = placeOrder(101);
        OrderMangerActivity screen = open(1, 1);
        // The status changes on the server after the list has loaded, so the row still offers
        // cancel.
        setStatus(order.getOrderNumber(), 3);
        row(screen, order.getOrderNumber()).findViewById(R.id.tv_btn_2).performClick();
        shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.x_pop_ok).performClick();
        // The server refuses the cancel and the toast shows its message, so the status stays 3.
        await(() -> "not allowed in this order status".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, status(order));
    }

    @Test
    public void aLaterPageThatFailsKeepsTheOrdersShown() {
        signIn();
        JsonObject placed = order(placeOrder(101).getOrderNumber());
        // Forty copies of the placed order with distinct order numbers make 41 orders on the
        // server.
        for (int i = 0; i < 40; i++) {
            JsonObject copy = placed.deepCopy();
            copy.addProperty("orderNumber", placed.get("orderNumber").getAsString() + i);
            orders().add(copy);
        }
        OrderMangerActivity screen = Robolectric.buildActivity(OrderMangerActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        // The first load shows 40 of them, which leaves more to page in.
        await(() -> count(screen) == 40);

        // loadMoreOffline asks the refresh layout for the next page while that request fails, and
        // the 40 rows already shown remain.
        loadMoreOffline(screen.findViewById(R.id.group_fresh));
        assertEquals(40, count(screen));
    }
}
