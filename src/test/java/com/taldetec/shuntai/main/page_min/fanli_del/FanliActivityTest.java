/*
 * Checks that the mine tab's rebate entry opens the statement screen for the account's rebate type
 * and that each shows the server's figures. The same entry view is tapped in every test; which
 * activity opened then tells which type the account has, since opened fails if another activity
 * started. Texts are read from the whole window and awaited, because the lists fill
 * asynchronously.
 */
package com.taldetec.shuntai.main.page_min.fanli_del;

import static com.taldetec.shuntai.main.page_min.Screens.mineTab;
import static com.taldetec.shuntai.main.page_min.Screens.opened;
import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;

import java.util.Arrays;

import org.junit.Test;

/**
 * Rebate statements from the mine tab, by the account's rebate type: by order (1, pharmacy1001),
 * the open period's (2, pharmacy1002) and by month (3, pharmacy1003).
 */
public class FanliActivityTest extends ShopTestBase {

    @Test
    public void showsTheRebateOfEachOrderAndSearchesByNumber() {
        signIn();
        // The default sign-in account is rebated by order, so this tap should start the per-order
        // screen.
        mineTab().findViewById(R.id.minn_fl_lyout).performClick();
        FanliBynoActivity screen = opened(FanliBynoActivity.class);
        View root = screen.getWindow().getDecorView();
        await(() -> texts(root).containsAll(Arrays.asList("SO202405280001", "SO202406150002", "8.70")));
        ((EditText) screen.findViewById(R.id.fanli_edt_ddh)).setText("0602");
        screen.findViewById(R.id.fanli_ok).performClick();
        // Waiting for the first order to vanish shows that the filtered list has replaced the full
        // one.
        await(() -> !texts(root).contains("SO202405280001"));
        assertTrue(texts(root).containsAll(Arrays.asList("SO202406020003", "4.50")));
    }

    @Test
    public void sumsTheRebatesByMonthForAnAccountRebatedMonthly() {
        signIn("pharmacy1003", "hill1003");
        mineTab().findViewById(R.id.minn_fl_lyout).performClick();
        View root = opened(FanliBymonthActivity.class).getWindow().getDecorView();
        // 7.60 is the sum 2.60 plus 5.00, the two months' rebates, shown as a total.
        await(() -> texts(root).containsAll(Arrays.asList("2024-07", "2024-06", "2.60", "5.00", "7.60")));
    }

    @Test
    public void showsTheOpenPeriodsRebatesForAnAccountRebatedByPeriod() {
        signIn("pharmacy1002", "river1002");
        mineTab().findViewById(R.id.minn_fl_lyout).performClick();
        View root = opened(FanliBynowActivity.class).getWindow().getDecorView();
        await(() -> texts(root).containsAll(Arrays.asList("SO202406200006", "3.80")));
        // The May order lies outside the open period, so it must not be listed.
        assertFalse(texts(root).contains("SO202405100007"));
    }
}
