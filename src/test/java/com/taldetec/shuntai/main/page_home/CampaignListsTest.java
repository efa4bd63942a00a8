/*
 * Opens the campaign list screens and checks the goods each shows. names() turns a RecyclerView
 * into the texts of its goods cards, and count() reads a list's adapter size, which can be polled
 * while data loads. CampaignListsTest and other tests can use names(), because it is public and
 * static. The buy-and-get case goes from a goods detail to the campaign list and into one
 * campaign. The rebate case goes from the cart tab's strip to a search that narrows the list.
 */
package com.taldetec.shuntai.main.page_home;

import static com.taldetec.shuntai.main.page_min.Screens.opened;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.main.MainActivity;
import com.taldetec.shuntai.main.page_home.exchange.ExcListActivity;
import com.taldetec.shuntai.main.page_home.fanli_list.FanliCoudanListActivity;
import com.taldetec.shuntai.main.page_home.full_list.FullDelActivity;
import com.taldetec.shuntai.main.page_home.full_list.FullListActivity;
import com.taldetec.shuntai.module.goods.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The campaign lists: trade-in goods, buy-and-get campaigns and their goods (from a goods detail),
 * rebate goods (from the cart's rebate strip).
 */
public class CampaignListsTest extends ShopTestBase {

    /** The names of the goods cards the list shows. */
    public static List<String> names(RecyclerView list) {
        // Measures and lays out the list at a fixed 1080 by 20000 pixels so it creates child views
        // for its rows. Without this, getChildCount can be 0 and the result would be empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a regmn_name view are skipped, so the result holds only goods
            // cards, in child order.
            TextView name = list.getChildAt(i).findViewById(R.id.regmn_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    static int count(Activity screen, int listId) {
        // These screens wrap their RecyclerView in a view found by listId, with the inner id
        // x_list_recycler. The adapter count includes rows not yet laid out.
        RecyclerView list = screen.findViewById(listId).findViewById(R.id.x_list_recycler);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void tradeInListsTheTradeInGoods() {
        signIn();
        ExcListActivity screen = Robolectric.buildActivity(ExcListActivity.class).setup().get();
        // Waits for exactly three items so the names are read from the loaded data.
        await(() -> count(screen, R.id.exc_goods_view) == 3);
        assertEquals(List.of("Vitamin C Tablets", "Compound Licorice Tablets", "Throat Lozenges"),
                names(screen.findViewById(R.id.exc_goods_view).findViewById(R.id.x_list_recycler)));
    }

    @Test
    public void aBuyAndGetCampaignOpensWithItsGoods() {
        signIn();
        // From the detail of a goods with the buy-and-get label (22): its campaign row.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start() is called on a bare activity only to capture the intent it builds. That intent
        // then launches the detail screen for goods 104.
        GoodsDetailActivity.start(caller, 104);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        await(() -> detail.findViewById(R.id.gdel_huodong_msg) != null);
        ((View) detail.findViewById(R.id.gdel_huodong_msg).getParent()).performClick();
        FullListActivity campaigns = opened(FullListActivity.class);
        await(() -> count(campaigns, R.id.full_list_view) == 2);
        RecyclerView list = campaigns.findViewById(R.id.full_list_view).findViewById(R.id.x_list_recycler);
        // Called only for its measure and layout, which create the child views that getChildAt(1)
        // reads next.
        names(list);
        list.getChildAt(1).findViewById(R.id.re_fl_go).performClick();
        Intent opened = shadowOf(campaigns).getNextStartedActivity();
        assertEquals(FullDelActivity.class.getName(), opened.getComponent().getClassName());

        // Building FullDelActivity from the captured intent carries whatever extras the campaign
        // row put into it.
        FullDelActivity campaign = Robolectric.buildActivity(FullDelActivity.class, opened).setup().get();
        await(() -> count(campaign, R.id.fuld_list_view) == 2);
        assertEquals("Throat lozenges free with 20 boxes of cold granules.",
                ((TextView) campaign.findViewById(R.id.fh_msg)).getText().toString());
        assertEquals(List.of("Cold Granules", "Throat Lozenges"),
                names(campaign.findViewById(R.id.fuld_list_view).findViewById(R.id.x_list_recycler)));
    }

    @Test
    public void theRebateListSearchesItsGoods() {
        signIn();
        // From the cart tab's rebate strip, which the cart's rebate goods show.
        MainActivity main = openApp();
        main.findViewById(R.id.view_bottombar_cart).performClick();
        // Checks both null and visibility, since the strip may not exist yet right after the cart
        // tab is tapped.
        await(() -> main.findViewById(R.id.view_abcart_fllyout) != null && main.findViewById(R.id.view_abcart_fllyout).isShown());
        main.findViewById(R.id.view_abcart_ok).performClick();
        FanliCoudanListActivity screen = next(main, FanliCoudanListActivity.class);
        await(() -> count(screen, R.id.fli_list_view) == 3);
        ((EditText) screen.findViewById(R.id.fli_cd_edt)).setText("throat");
        screen.findViewById(R.id.fli_cd_ok).performClick();
        // The search is expected to narrow three rows to one. The count poll waits for that before
        // names are read.
        await(() -> count(screen, R.id.fli_list_view) == 1);
        assertEquals(List.of("Throat Lozenges"), names(screen.findViewById(R.id.fli_list_view).findViewById(R.id.x_list_recycler)));
    }
}
