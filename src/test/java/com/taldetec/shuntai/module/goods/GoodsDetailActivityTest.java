package com.taldetec.shuntai.module.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.bean.home_bean.GoodsDetail;
import com.taldetec.shuntai.module.goods.fragment.GoodFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import java.time.Duration;

/**
 * The goods detail jobs, each opened as the app's goods cards open it (GoodsDetailActivity.start),
 * against the stand-in backend.
 */
public class GoodsDetailActivityTest extends ShopTestBase {

    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    /** Opens the detail of the goods as a goods card does and waits until it has loaded. */
    private GoodsDetailActivity open(int goodsId) {
        GoodsDetailActivity.start(caller, goodsId);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        await(() -> fragment(activity).getGoodsDetail() != null);
        return activity;
    }

    private static GoodFragment fragment(GoodsDetailActivity activity) {
        return (GoodFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view; lets the debounce of the app's click listeners pass first. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
    }

    private JsonElement cartNumber(int goodsId, int type) {
        for (JsonElement line : server.account().getAsJsonArray("cart")) {
            JsonObject row = line.getAsJsonObject();
            if (row.get("goodsId").getAsInt() == goodsId && row.get("type").getAsInt() == type) {
                return row.get("number");
            }
        }
        return null;
    }

    @Test
    public void opensTheDetailOfAGoods() {
        signIn();
        GoodsDetailActivity activity = open(101);
        assertEquals("Amoxicillin Capsules", text(activity, R.id.tv_name));
        assertEquals("¥12.50", text(activity, R.id.tv_price));
        assertEquals("500", text(activity, R.id.tv_stock));
        assertEquals("50", text(activity, R.id.tv_maxBuy));
        assertEquals("1", text(activity, R.id.et_num_in));
        await(() -> activity.findViewById(R.id.ll_recommend).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.detail_lyout).getVisibility() == View.VISIBLE);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_recommend)).getAdapter().getItemCount());
    }
}
