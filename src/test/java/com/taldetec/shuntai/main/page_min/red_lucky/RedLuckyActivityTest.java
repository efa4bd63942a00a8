package com.taldetec.shuntai.main.page_min.red_lucky;

import static com.taldetec.shuntai.main.page_min.Screens.linked;
import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static com.taldetec.shuntai.main.page_min.recharge.Pay.popup;
import static com.taldetec.shuntai.main.page_min.recharge.Pay.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;

import java.time.Duration;

import org.junit.Test;

/** The red-packet rain: the game, the prizes drawn, and my prizes. */
public class RedLuckyActivityTest extends ShopTestBase {

    @Test
    public void playsTheRainAndListsThePrizesWon() {
        signIn();
        RedLuckyActivity screen = linked(RedLuckyActivity.class, "redPacketRain");
        ViewGroup winners = screen.findViewById(R.id.redy_quee_view);
        await(() -> winners.getChildCount() == 1);

        tap(screen.findViewById(R.id.redy_ok));
        View rain = popup();
        ViewGroup packets = rain.findViewById(R.id.lucky_root_lyout);
        // The 3-2-1 countdown, then the first packet falls: tap it as it appears (here its fall ends at the next frame).
        for (int t = 0; t < 10000 && packets.getChildCount() == 0; t++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(packets.getChildAt(0).findViewById(R.id.red_bao_img).performClick());
        // The other packets fall untouched until the game ends and the draw is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        await(() -> popup() != null && popup().findViewById(R.id.redye_lyout) != null);
        assertTrue(texts(popup().findViewById(R.id.redye_lyout)).contains("100 points"));
        assertEquals("1300", server.account().getAsJsonObject("home").getAsJsonObject("assets").get("point").getAsString());

        tap(popup().findViewById(R.id.redye_go));
        await(() -> popup() != null && popup().findViewById(R.id.redyj_re) != null);
        RecyclerView prizes = popup().findViewById(R.id.redyj_re);
        assertEquals(1, prizes.getAdapter().getItemCount());
        assertTrue(texts(prizes).contains("100 points"));
    }
}
