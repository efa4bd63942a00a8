/*
 * Checks the mine tab's dashboard against the seeded accounts. Each test signs in, gets the tab
 * view from mineTab, and then checks its texts or the screens its taps start. The counts and lists
 * fill in from backend answers, so checks on them poll with await.
 */
package app.mine;

import static com.taldetec.shuntai.main.page_min.Screens.click;
import static com.taldetec.shuntai.main.page_min.Screens.mineTab;
import static com.taldetec.shuntai.main.page_min.Screens.opened;
import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.module.order.OrderDetailActivity;
import com.taldetec.shuntai.ui.activits.CommonListActivity;
import com.taldetec.shuntai.web.CommonWebActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mine tab's dashboard. */
public class MineFragmentTest extends ShopTestBase {

    @Test
    public void showsTheAccountItsAssetsCountsAndContacts() {
        // Signs in as the default account, whose name pharmacy1001 the check expects.
        signIn();
        View tab = mineTab();
        // name, business, balance, points, pages viewed / bought often, manager, company account
        await(() -> texts(tab).containsAll(Arrays.asList("pharmacy1001", "Riverside Pharmacy", "500", "1200",
                "3", "2", "Account Manager Li", "6222000012345678")));
    }

    @Test
    public void anotherSeededPharmacySeesItsAssetsAndTheSignInTask() {
        signIn("pharmacy1002", "river1002");
        View tab = mineTab();
        await(() -> texts(tab).containsAll(Arrays.asList("pharmacy1002", "Riverside Pharmacy East", "80", "300")));
        // The tab's context is the MainActivity that hosts it, and its bottom bar holds the other
        // tabs.
        MainActivity main = (MainActivity) tab.getContext();
        main.findViewById(R.id.view_bottombar_pt).performClick();
        // For this account, act_main_sign_in shows once the view_bottombar_pt tab is open.
        await(() -> main.findViewById(R.id.act_main_sign_in).getVisibility() == View.VISIBLE);
    }

    @Test
    public void toolLinksOpenTheAppsWebScreen() {
        signIn();
        View tab = mineTab();
        click(tab, "帮助中心");
        // Each link opens CommonWebActivity with the full page address in its url extra.
        assertEquals("https://appweb.example/#/help", opened(CommonWebActivity.class).getIntent().getStringExtra("url"));
        click(tab, "中奖记录");
        assertEquals("https://appweb.example/#/giftRecords", opened(CommonWebActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void theShortcutsListGoodsBoughtOftenAndOrdersPaidOnAccount() {
        signIn();
        View tab = mineTab();
        tab.findViewById(R.id.minn_order_cg).performClick();
        // The list screen is read through its decor view; its rows appear only after the backend
        // answers.
        View often = opened(CommonListActivity.class).getWindow().getDecorView();
        await(() -> texts(often).containsAll(Arrays.asList("Amoxicillin Capsules", "Compound Licorice Tablets")));
        click(tab, "账期订单");
        View credit = opened(CommonListActivity.class).getWindow().getDecorView();
        await(() -> texts(credit).contains("SO202405280001"));
        RecyclerView rows = credit.findViewById(R.id.x_list_recycler);
        // Tapping the first order paid on account opens its detail, which lists its goods.
        rows.getChildAt(0).performClick();
        View detail = opened(OrderDetailActivity.class).getWindow().getDecorView();
        await(() -> texts(detail).contains("Amoxicillin Capsules"));
    }

    @Test
    public void myQualificationsWaitWhileTheLicencesAreNotLoaded() {
        signIn("pharmacy1002", "river1002");
        View tab = mineTab();
        // Clears earlier starts, so the null check below sees only what this tap started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(tab, "我的资质");
        // While this account's licences are still loading, the tap shows this toast and starts no
        // screen.
        assertEquals("数据加载中,请稍后", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
