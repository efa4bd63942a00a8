/*
 * Signs in, opens the detail of goods 104 and waits until the server's account records that view
 * under today's date. It then opens the history from the mine tab and checks the order of the
 * texts shown: today's date, then the goods name, then the older 2024-06-01 entry.
 */
package com.taldetec.shuntai.main.page_min.lishi_list;

import static com.taldetec.shuntai.main.page_min.Screens.mineTab;
import static com.taldetec.shuntai.main.page_min.Screens.open;
import static com.taldetec.shuntai.main.page_min.Screens.opened;
import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.module.goods.GoodsDetailActivity;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;

/** The browsing history: a goods viewed today comes first, under today's date. */
public class LishiActivityTest extends ShopTestBase {

    @Test
    public void listsTheGoodsViewedTodayFirst() {
        signIn();
        open(GoodsDetailActivity.class, host -> GoodsDetailActivity.start(host, 104));
        // The history screen opens only after the server holds the view, so it cannot load before
        // the view is recorded. The expected fragment relies on goodsId being written just before
        // date.
        await(() -> server.account().getAsJsonArray("history").toString().contains("\"goodsId\":104,\"date\":\"" + LocalDate.now()));
        mineTab().findViewById(R.id.minn_order_jl).performClick();
        View history = opened(LishiActivity.class).getWindow().getDecorView();
        await(() -> texts(history).contains("Compound Licorice Tablets"));
        List<String> shown = texts(history);
        int today = shown.indexOf(LocalDate.now().toString());
        // indexOf gives -1 for a text that is missing, so 0 <= today also fails when today's date
        // is never shown. The whole list is the failure message.
        assertTrue(shown.toString(), 0 <= today && today < shown.indexOf("Compound Licorice Tablets"));
        assertTrue(shown.indexOf("Compound Licorice Tablets") < shown.indexOf("2024-06-01"));
    }
}
