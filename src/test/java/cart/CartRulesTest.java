/*
 * Checks QuantityHelper's rules on a CartGoods parsed by Gson. Quantities move in steps of
 * packages, and decrease and increase stop at one step or at restrictBuyNumber and show a toast
 * there. limit rounds an entered amount up to a whole step, but only as far as the stock allows.
 */
package cart;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.taldetec.shuntai.bean.cart_bean.CartGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the cart's jobs rest on: quantity steps and limits. */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Ibuprofen of the seed: medium pack 10, stock 300, limit 100. */
    private final CartGoods packed = new Gson().fromJson("{packages:10, stockNum:300, restrictBuyNumber:100}", CartGoods.class);

    @Test
    public void quantitiesGoInWholeStepsOfTheMediumPack() {
        // The third argument is the delta of a double comparison, and 0 demands exact values.
        assertEquals(10, QuantityHelper.getStartQuantity(packed), 0);
        assertEquals(30, QuantityHelper.increase(context, packed, 20).quantity, 0);
        assertEquals(20, QuantityHelper.decrease(context, packed, 30).quantity, 0);
        // 23 is not a multiple of the step 10, so limit rounds it up to 30, and the returned
        // object's text shows that value.
        assertEquals("30", QuantityHelper.limit(context, packed, 23).getText());
        assertEquals("中包装：10 限购：100", QuantityHelper.getHint(packed));
    }

    @Test
    public void quantitiesStayBetweenOneStepAndTheLimit() {
        // Decreasing from 10, a single step, leaves 10 and toasts the minimum instead of going to
        // 0.
        assertEquals(10, QuantityHelper.decrease(context, packed, 10).quantity, 0);
        assertEquals("最少购买10", ShadowToast.getTextOfLatestToast());
        assertEquals(100, QuantityHelper.increase(context, packed, 100).quantity, 0);
        assertEquals("最多购买100", ShadowToast.getTextOfLatestToast());
        CartGoods scarce = new Gson().fromJson("{packages:4, stockNum:9}", CartGoods.class);
        // With steps of 4 and stock 9, the 50 asked for falls to 8, the largest whole step the
        // stock covers. No restrictBuyNumber is given here.
        assertEquals(8, QuantityHelper.limit(context, scarce, 50).quantity, 0);
    }
}
