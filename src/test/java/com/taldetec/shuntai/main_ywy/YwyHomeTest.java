/*
 * Covers the salesman's side. signInAsSalesman logs in through the main screen's mine tab, lands
 * on YwyActivity, switches to its own tab and waits for the 320.00 figure. From there the tests
 * withdraw 50 and see the records change, check the limits of the withdraw form, keep 20 records
 * when a later page fails offline, and refuse mixing groups and salesmen in the group popup. fill
 * sets all four withdraw fields, and only the amount differs between its calls.
 */
package com.taldetec.shuntai.main_ywy;

import static com.taldetec.shuntai.main.page_min.Screens.open;
import static com.taldetec.shuntai.main.page_min.Screens.opened;
import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.main.page_afront.LoginActivity;
import com.taldetec.shuntai.main_ywy.page_ywymy.assets_ywy.AssetsYwyActivity;
import com.taldetec.shuntai.main_ywy.page_ywymy.assets_ywy.fragment.TixianActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.api.ApiRequests;
import request.RequestCallback;

/** The salesman's home: signing in leads there; commission, its records and withdrawing. */
public class YwyHomeTest extends ShopTestBase {

    /** Signs in as the seeded salesman from the start (mine tab, log-in) and opens the own page. */
    private YwyActivity signInAsSalesman() {
        MainActivity main = openApp();
        main.findViewById(R.id.view_bottombar_mine).performClick();
        // No one is signed in yet, so the mine tab leads to the log-in screen.
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_name)).setText("sales2002");
        ((EditText) login.findViewById(R.id.login_pass)).setText("sales2002");
        login.findViewById(R.id.login_ok).performClick();
        // The log-in screen finishing marks the sign-in as done. For this account the next screen
        // is YwyActivity, not the main screen.
        await(login::isFinishing);
        YwyActivity home = opened(YwyActivity.class);
        home.findViewById(R.id.ywy_tab_mine).performClick();
        await(() -> texts(root(home)).contains("320.00"));
        return home;
    }

    @Test
    public void aSalesmanWithdrawsCommission() {
        YwyActivity home = signInAsSalesman();
        // 200.00 and 120.00 add up to the 320.00 waited for above. 200.00 is the withdrawable
        // part, since 200.01 is refused in the limit test.
        assertTrue(texts(root(home)).containsAll(java.util.Arrays.asList("Sales Rep Wang", "S2002", "200.00", "120.00")));

        home.findViewById(R.id.ywy_my_assets).performClick();
        AssetsYwyActivity assets = opened(AssetsYwyActivity.class);
        await(() -> texts(root(assets)).contains("订单：SO202406010001"));
        ((ViewPager) assets.findViewById(R.id.assets_pager)).setCurrentItem(1);
        // Page 1 of the pager holds the withdrawal records, and idling lets its fragment build
        // before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> texts(root(assets)).contains("已提现"));

        assets.findViewById(R.id.asse_right_tixian).performClick();
        TixianActivity withdraw = opened(TixianActivity.class);
        fill(withdraw, "50");
        withdraw.findViewById(R.id.tixian_ok).performClick();
        await(withdraw::isFinishing);

        // A second of idling, as in Pay.tap, lets the click debounce pass so the repeated tap on
        // the assets entry is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.ywy_my_assets).performClick();
        AssetsYwyActivity again = opened(AssetsYwyActivity.class);
        ((ViewPager) again.findViewById(R.id.assets_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The new 50.00 record and the 170.00 figure are polled on a freshly opened assets screen,
        // since the first one finished behind the withdrawal.
        await(() -> texts(root(again)).containsAll(java.util.Arrays.asList("未提现", "50.00", "170.00")));
    }

    @Test
    public void noMoreThanTheWithdrawableCommissionIsWithdrawn() {
        signInAsSalesman();
        TixianActivity withdraw = open(TixianActivity.class, TixianActivity::start);
        // 200.01 is one cent above the withdrawable 200.00, so a toast refuses it and the form
        // stays open.
        fill(withdraw, "200.01");
        withdraw.findViewById(R.id.tixian_ok).performClick();
        await(() -> "amount exceeds the withdrawable commission".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());

        // A lone dot is not an amount. After the debounce wait, the click shows the fill-in prompt
        // and the form stays open.
        fill(withdraw, ".");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        withdraw.findViewById(R.id.tixian_ok).performClick();
        assertEquals(withdraw.getString(R.string.ywy_tixian_fill), ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void aLaterPageOfWithdrawalsThatFailsKeepsTheRecordsShown() {
        YwyActivity home = signInAsSalesman();
        int[] done = {0};
        // Twenty withdrawals of 1 are sent through the API, so the record list holds 20 entries
        // before a later page is asked for.
        for (int i = 0; i < 20; i++) {
            ApiRequests.requestCommissionCash(1, "North Bank", "62220000", "Wang").submit(new RequestCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    done[0]++;
                }
            });
        }
        await(() -> done[0] == 20);
        home.findViewById(R.id.ywy_my_assets).performClick();
        AssetsYwyActivity assets = opened(AssetsYwyActivity.class);
        ((ViewPager) assets.findViewById(R.id.assets_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView records = assets.findViewById(R.id.asse_right_re);
        await(() -> records.getAdapter().getItemCount() == 20);

        // loadMoreOffline makes the next page's request fail, and the 20 records already shown
        // must stay.
        loadMoreOffline(assets.findViewById(R.id.asse_right_refresh));
        assertEquals(20, records.getAdapter().getItemCount());
    }

    @Test
    public void groupsAndSalesmenAreNotPickedTogether() {
        YwyActivity home = signInAsSalesman();
        home.findViewById(R.id.ywy_my_group).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = pop.findViewById(R.id.list);
        // After the first item is clicked the list holds 3 entries, and the rows are repopulated
        // before each child is touched.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        shadowOf(list).populateItems();
        assertEquals(3, list.getCount());
        list.getChildAt(1).findViewById(R.id.iv_selected).performClick();
        shadowOf(list).populateItems();
        list.getChildAt(2).findViewById(R.id.iv_selected).performClick();
        // Picking an entry of each kind is refused with this toast. OK then sets the group field
        // to North City.
        assertEquals("业务员组与业务员不能同时选择", ShadowToast.getTextOfLatestToast());
        pop.findViewById(R.id.tv_btn_ok).performClick();
        assertEquals("North City", ((TextView) home.findViewById(R.id.ywy_my_group)).getText().toString());
    }

    private static void fill(TixianActivity withdraw, String amount) {
        ((EditText) withdraw.findViewById(R.id.tixian_amount)).setText(amount);
        ((EditText) withdraw.findViewById(R.id.tixian_bank)).setText("North Bank");
        ((EditText) withdraw.findViewById(R.id.tixian_number)).setText("62220000");
        ((EditText) withdraw.findViewById(R.id.tixian_name)).setText("Wang");
    }

    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }
}
