/*
 * Opens the asset screen from the mine tab's asset grid by the label of an asset kind, then checks
 * which texts the screen shows: the points with their records but no recharge entry, and only
 * coupons taken and not yet used.
 */
package com.taldetec.shuntai.module.means;

import static com.taldetec.shuntai.main.page_min.Screens.click;
import static com.taldetec.shuntai.main.page_min.Screens.mineTab;
import static com.taldetec.shuntai.main.page_min.Screens.opened;
import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.taldetec.shuntai.ShopTestBase;

import java.util.Arrays;

import org.junit.Test;

/** My assets by kind, from the mine tab's asset grid. */
public class MeansActivityTest extends ShopTestBase {

    private View open(String kind) {
        signIn();
        View tab = mineTab();
        // The grid's values load after the tab opens; waiting for the points total makes sure the
        // grid is filled before a cell is clicked.
        await(() -> texts(tab).contains("1200"));
        click(tab, kind);
        // opened returns the MeansActivity the click started; the tests read texts from its whole
        // decor view.
        return opened(MeansActivity.class).getWindow().getDecorView();
    }

    @Test
    public void showsThePointsAndTheirRecords() {
        View screen = open("积分");
        await(() -> texts(screen).containsAll(Arrays.asList("1200", "Order points", "+1200")));
        // The points records list the order points and nothing titled Recharge.
        assertFalse(texts(screen).contains("Recharge"));
    }

    @Test
    public void couponsAreTheOnesTakenAndNotUsed() {
        View screen = open("优惠券");
        await(() -> texts(screen).contains("30 off 500"));
        // A coupon that was not taken, or was already used, must not be listed.
        assertFalse(texts(screen).contains("80 off 1000"));
    }
}
