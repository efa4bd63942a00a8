/*
 * Checks the live-stream and replay screens against the test server. VideoListActivity lists live
 * streams and replays, and a tap starts the matching player. A stream that has not started yet
 * gives only a toast. LiveListActivity shows a goods card whose buy popup adds to the cart.
 * cartNumber reads the first account's cart straight from the server's JSON. item() lays a list
 * out so a row at an adapter position can be tapped, and awaitOpened() waits for an intent before
 * handing it to opened().
 */
package com.taldetec.shuntai.main.page_home.live;

import static com.taldetec.shuntai.main.page_min.Screens.open;
import static com.taldetec.shuntai.main.page_min.Screens.opened;
import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.main.page_home.live.hv_play.video_hf.HBackPlayActivity;
import com.taldetec.shuntai.main.page_home.live.hv_play.video_zb.HorizontalPlayActivity;
import com.taldetec.shuntai.main.page_home.live.live_list.VideoListActivity;
import com.taldetec.shuntai.main.page_home.live_list.LiveListActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Watching the live streams and the replays. */
public class LiveVideoTest extends ShopTestBase {

    @Test
    public void watchesALiveStreamAndAReplay() {
        signIn();
        VideoListActivity screen = open(VideoListActivity.class, VideoListActivity::start);
        await(() -> texts(root(screen)).contains("Cold season care"));
        assertTrue(texts(root(screen)).contains("Children's medicine chest"));

        // Tapping the first live row starts the live player, which shows the stream address in its
        // text.
        item(screen, R.id.view_vdl_top_re, 0).performClick();
        HorizontalPlayActivity live = awaitOpened(HorizontalPlayActivity.class);
        assertTrue(texts(root(live)).contains("playing https://stream.example/live/301.flv"));

        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // Idling the main looper runs work posted by the page change before the test polls for the
        // replay list.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> texts(root(screen)).contains("Stocking up for spring"));
        // Taps the second replay row, which must start the replay player with the replay address.
        item(screen, R.id.view_vdl_but_re, 1).performClick();
        HBackPlayActivity replay = opened(HBackPlayActivity.class);
        assertTrue(texts(root(replay)).contains("playing https://stream.example/replay/402.mp4"));
    }

    @Test
    public void aStreamNotStartedYetPlaysNothing() {
        signIn();
        VideoListActivity screen = open(VideoListActivity.class, VideoListActivity::start);
        await(() -> texts(root(screen)).contains("Children's medicine chest"));
        item(screen, R.id.view_vdl_center_re, 0).performClick();
        // No player starts: the application has no queued intent, and only the toast is shown.
        assertEquals("直播暂未开始", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void buysAGoodShownInALiveStream() {
        signIn();
        LiveListActivity screen = open(LiveListActivity.class, LiveListActivity::start);
        await(() -> texts(root(screen)).contains("playing https://stream.example/live/301.m3u8"));
        // Advances the main looper by 600 ms so work scheduled within that time runs before the
        // goods card is checked. The failure message lists every text on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(texts(root(screen)).toString(), texts(root(screen)).contains("Amoxicillin Capsules"));
        View card = screen.findViewById(R.id.view_lvs_lyout);
        assertEquals("¥12.50", ((TextView) card.findViewById(R.id.tv_price)).getText().toString());

        card.performClick();
        // Idling lets the tap's buy popup show before the latest popup is read.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) dialog.findViewById(R.id.buy_goods_num)).setText("2");
        dialog.findViewById(R.id.buy_goods_ok).performClick();
        // The seeded cart holds 101 x2: the 2 bought join that line.
        await(() -> cartNumber(101, 0) == 4);
    }

    /** The number of the goods in the first account's cart line of that type (0 without one). */
    private double cartNumber(int goodsId, int type) {
        // Scans the first account's cart array on the server for the line with this goods id and
        // type, and returns its number as a double. It returns 0 when no line matches, so callers
        // can poll before the line exists.
        for (JsonElement e : server.account().getAsJsonArray("cart")) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("goodsId").getAsInt() == goodsId && line.get("type").getAsInt() == type) {
                return line.get("number").getAsDouble();
            }
        }
        return 0;
    }

    static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    private static View item(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // Width is exactly 1080 and height at most 1920, so the list sizes to its content. Laying
        // out at that height creates holders only for rows that fit, and
        // findViewHolderForAdapterPosition gives null for any other position, which makes the next
        // line throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Activity> T awaitOpened(Class<T> type) {
        // Polls with peek so the intent stays queued for opened() to take.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return opened(type);
    }
}
