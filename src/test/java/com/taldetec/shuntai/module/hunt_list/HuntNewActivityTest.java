/*
 * Tests the search page with the backend from ShopTestBase: the home search bar's word is carried
 * into the page and searched, a hint fetched after typing is either searched and added to the
 * history or returned to a caller that started the page for a result, and the ranking is refetched
 * after a pause and resume. Each step builds the next activity from the intent Robolectric's
 * shadow recorded, and result screens are checked through results and CampaignListsTest.names.
 */
package com.taldetec.shuntai.module.hunt_list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.main.page_home.HomeTabTest;
import com.taldetec.shuntai.main.page_home.goods_list.GoodsListActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.home.HomeFragment;

import static com.taldetec.shuntai.main.page_home.CampaignListsTest.names;

/** Searching goods from the search page: typed words, hints, and the ranking of searched words. */
public class HuntNewActivityTest extends ShopTestBase {

    private static RecyclerView results(GoodsListActivity screen) {
        // The results list sits inside the goods_list_view container rather than directly in the
        // activity layout.
        return screen.findViewById(R.id.goods_list_view).findViewById(R.id.x_list_recycler);
    }

    @Test
    public void theHomeSearchBarsWordIsSearchedForItsGoods() {
        signIn();
        // HomeTabTest.host puts HomeFragment alone in a host activity; the bar's text arrives from
        // the backend, hence the wait.
        AppCompatActivity home = HomeTabTest.host(HomeFragment.newInstance());
        TextView bar = home.findViewById(R.id.home_top_search);
        await(() -> "Amoxicillin".equals(bar.getText().toString()));
        bar.performClick();
        HuntNewActivity search = Robolectric.buildActivity(HuntNewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The search page opens with the bar's word already in the input.
        assertEquals("Amoxicillin", ((EditText) search.findViewById(R.id.hunt_edt)).getText().toString());
        search.findViewById(R.id.hunt_ok).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        // The search button opens GoodsListActivity, which is then built from that same intent to
        // check what it lists.
        assertEquals(GoodsListActivity.class.getName(), opened.getComponent().getClassName());

        GoodsListActivity found = Robolectric.buildActivity(GoodsListActivity.class, opened).setup().get();
        // The list loads after setup; exactly one goods matches the word.
        await(() -> results(found).getAdapter().getItemCount() == 1);
        assertEquals(List.of("Amoxicillin Capsules"), names(results(found)));
    }

    /** Types the text and waits for its one hint, laid out. */
    private static RecyclerView typeForOneHint(HuntNewActivity search, String text) {
        ((EditText) search.findViewById(R.id.hunt_edt)).setText(text);
        // The hint request waits out the typing (600 ms) before it is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView hints = search.findViewById(R.id.hint_re);
        // Only the hint list is awaited; its one row proves the delayed request has been answered.
        await(() -> hints.getAdapter().getItemCount() == 1);
        hints.measure(0, 0);
        // Measuring and laying out binds the hint row, so getChildAt(0) returns it.
        hints.layout(0, 0, 1080, 2000);
        return hints;
    }

    @Test
    public void aHintPickedWhileTypingIsSearchedAndKeptInTheHistory() {
        signIn();
        HuntNewActivity search = Robolectric.buildActivity(HuntNewActivity.class).setup().get();
        RecyclerView hints = typeForOneHint(search, "ibu");
        // Each hint row is itself a TextView holding the goods name.
        assertEquals("Ibuprofen Capsules", ((TextView) hints.getChildAt(0)).getText().toString());
        hints.getChildAt(0).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        // The picked hint's text travels to the opened list as its title extra.
        assertEquals("Ibuprofen Capsules", opened.getStringExtra("title"));
        ViewGroup history = search.findViewById(R.id.hunt_flex_lyout);
        // The picked word appears first in the history layout.
        assertEquals("Ibuprofen Capsules", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void aGoodsListHintPickedForACallerReturnsItsLabel() {
        signIn();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 1 starts the page for a result, which changes what a hint pick does.
        HuntNewActivity.startForResult(caller, 1);
        HuntNewActivity search = Robolectric.buildActivity(HuntNewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView hints = typeForOneHint(search, "Trade");
        hints.getChildAt(0).performClick();
        // For this caller, picking the hint found for Trade ends with result code 56 and puts
        // label 15 in the result intent.
        assertEquals(56, shadowOf(search).getResultCode());
        assertEquals(15, shadowOf(search).getResultIntent().getIntExtra("customizedLabel", -1));
    }

    @Test
    public void theRankingPutsTheMostSearchedWordFirst() {
        signIn();
        // The controller is kept so the page can later be paused and resumed.
        ActivityController<HuntNewActivity> controller = Robolectric.buildActivity(HuntNewActivity.class).setup();
        LinearLayout ranking = controller.get().findViewById(R.id.hunt_bang_lyout);
        // The ranking is filled from the backend after setup, with five rows.
        await(() -> ranking.getChildCount() == 5);
        assertEquals("Amoxicillin", ((TextView) ranking.getChildAt(0).findViewById(R.id.hunt_bang_name)).getText().toString());
        for (int i = 0; i < 2; i++) {
            ((EditText) controller.get().findViewById(R.id.hunt_edt)).setText("Vitamin C");
            controller.get().findViewById(R.id.hunt_ok).performClick();
            // Each result screen is built and its list awaited, so its search has run before the
            // next round starts.
            GoodsListActivity found = Robolectric.buildActivity(GoodsListActivity.class,
                    shadowOf(controller.get()).getNextStartedActivity()).setup().get();
            await(() -> results(found).getAdapter().getItemCount() == 1);
        }
        // Pausing and resuming makes the page refetch the ranking, which is then awaited to show
        // the twice-searched word first.
        controller.pause().resume();
        await(() -> "Vitamin C".equals(((TextView) ranking.getChildAt(0).findViewById(R.id.hunt_bang_name)).getText().toString()));
    }
}
