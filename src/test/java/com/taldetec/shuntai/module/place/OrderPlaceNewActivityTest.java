/*
 * Checks the screen shown after an order is placed, then follows its button into the order's
 * detail screen. The order comes from the base class's placeOrder after signIn and is handed to
 * the screen as the "PlaceOrder" extra. The detail screen is built from the intent the button
 * started, so both screens read the same order.
 */
package com.taldetec.shuntai.module.place;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.place_bean.PlaceOrder;
import com.taldetec.shuntai.module.order.OrderDetailActivity;
import com.taldetec.shuntai.module.order.OrderTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The page of a placed order: what was placed, and the way to the order. */
public class OrderPlaceNewActivityTest extends OrderTestBase {

    @Test
    public void showsThePlacedOrderAndOpensIt() {
        signIn();
        PlaceOrder order = placeOrder(101);
        // setup() runs the screen through create, start and resume, so its views are filled from
        // the extra before the assertions read them.
        OrderPlaceNewActivity screen = Robolectric.buildActivity(OrderPlaceNewActivity.class,
                new Intent().putExtra("PlaceOrder", order)).setup().get();
        assertEquals("订单编号" + order.getOrderNumber(), ((TextView) screen.findViewById(R.id.osur_num)).getText().toString());
        assertEquals("¥35", ((TextView) screen.findViewById(R.id.osur_price)).getText().toString());
        assertEquals("Zhang Min", ((TextView) screen.findViewById(R.id.osur_address_name)).getText().toString());
        assertEquals("Riverside District·18 River Road", ((TextView) screen.findViewById(R.id.osur_address_dizhi)).getText().toString());

        screen.findViewById(R.id.osur_go).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // which here is the one the click started.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The detail screen fills its views after a load, so the test waits until the goods list
        // has its one row and the number field has text before it compares them.
        await(() -> ((RecyclerView) detail.findViewById(R.id.goods_list_re)).getChildCount() == 1
                && ((TextView) detail.findViewById(R.id.order_detail_num)).length() > 0);
        assertEquals(order.getOrderNumber(), ((TextView) detail.findViewById(R.id.order_detail_num)).getText().toString());
        assertEquals("¥35", ((TextView) detail.findViewById(R.id.order_detail_price)).getText().toString());
    }
}
