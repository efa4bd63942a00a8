/*
 * Tests red packets in two flows: exchanging points for a packet on one screen and claiming a
 * giveaway packet on another, each reached through the points mall link. Results are checked on
 * the server's account data: the point balance and packet total in the home assets, and the count
 * of the account's packets. The claim test also calls the claim API directly after the screen
 * refuses a second claim, so both the screen and the backend are shown to allow one claim only.
 */
package com.taldetec.shuntai.main.page_min.duihuan_pack;

import static com.taldetec.shuntai.main.page_min.Screens.linked;
import static com.taldetec.shuntai.main.page_min.recharge.Pay.popup;
import static com.taldetec.shuntai.main.page_min.recharge.Pay.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.bean.base.ResponseData;

import app.api.ApiRequests;
import request.RequestCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Red packets: bought with points, and claimed from the giveaway once. */
public class RedPacketTest extends ShopTestBase {

    private JsonObject assets() {
        return server.account().getAsJsonObject("home").getAsJsonObject("assets");
    }

    /**
     * Counts the packets the account holds; it starts at 0 for a fresh sign-in, as the refusal
     * test asserts.
     */
    private int redPackets() {
        return server.account().getAsJsonArray("hongbao").size();
    }

    /**
     * Waits for both packets to be bound, since exchange reads view holders by position.
     */
    private ReadPackActivity openExchange() {
        ReadPackActivity screen = linked(ReadPackActivity.class, "pointsRedPacket");
        RecyclerView packets = screen.findViewById(R.id.readp_pack_re);
        await(() -> packets.getAdapter().getItemCount() == 2);
        return screen;
    }

    /** Taps the packet at the position and confirms the exchange. */
    private static void exchange(ReadPackActivity screen, int position) {
        RecyclerView packets = screen.findViewById(R.id.readp_pack_re);
        // The whole row opens the confirm popup; its ok button then sends the exchange.
        tap(packets.findViewHolderForAdapterPosition(position).itemView);
        tap(popup().findViewById(R.id.x_pop_ok));
    }

    @Test
    public void exchangesPointsForARedPacket() {
        signIn();
        ReadPackActivity screen = openExchange();
        TextView points = screen.findViewById(R.id.repac_price);
        assertEquals("1200", points.getText().toString());
        exchange(screen, 0);
        // The balance drops from 1200 to 700, so the first packet costs 500 points and adds 5.00
        // to the packet total.
        await(() -> "700".equals(points.getText().toString()));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5.00", assets().get("hongbao").getAsString());
    }

    @Test
    public void refusesARedPacketThePointsDoNotCover() {
        signIn();
        ReadPackActivity screen = openExchange();
        // The second packet costs more than 1200 points, so the server refuses it with a toast.
        exchange(screen, 1);
        await(() -> "not enough points".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the balance nor the packet count changes on a refused exchange.
        assertEquals("1200", assets().get("point").getAsString());
        assertEquals(0, redPackets());
    }

    private RecPackActivity openGiveaway() {
        RecPackActivity screen = linked(RecPackActivity.class, "redPacket");
        TextView title = screen.findViewById(R.id.rec_title);
        // The title is set only after the giveaway loads from the server, so waiting for it means
        // the packet is ready to tap.
        await(() -> "Spring red packet".equals(title.getText().toString()));
        return screen;
    }

    @Test
    public void claimsTheRedPacketOfTheGiveaway() {
        signIn();
        RecPackActivity screen = openGiveaway();
        tap(screen.findViewById(R.id.rec_hb_img));
        await(() -> "领取成功!请前往我的资产查看红包".equals(ShadowToast.getTextOfLatestToast()));
        // The giveaway adds 8.00 to the account's packet total.
        assertEquals("8.00", assets().get("hongbao").getAsString());
    }

    @Test
    public void aRedPacketIsTakenOnce() {
        signIn();
        RecPackActivity screen = openGiveaway();
        tap(screen.findViewById(R.id.rec_hb_img));
        // Waits until the server has recorded the claim before reopening the screen.
        await(() -> redPackets() == 1);

        // Reopened, the screen knows it was taken; the backend refuses a second claim too.
        screen = openGiveaway();
        tap(screen.findViewById(R.id.rec_hb_img));
        // On the reopened screen the tap shows a popup saying the packet was already claimed, so
        // the refusal comes from the data it loaded.
        assertEquals("您已领取过该红包", ((TextView) popup().findViewById(R.id.x_pop_message)).getText().toString());
        // The code stays 0 until the callback runs, which is why the wait checks for a nonzero
        // value.
        int[] code = new int[1];
        ApiRequests.requestHongbaoGet("31").submit(new RequestCallback<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                code[0] = data.getCode();
            }
        });
        await(() -> code[0] != 0);
        // Calling the API directly with the giveaway's id skips the screen's check, and the
        // backend answers 400.
        assertEquals(400, code[0]);
        assertEquals(1, redPackets());
    }
}
