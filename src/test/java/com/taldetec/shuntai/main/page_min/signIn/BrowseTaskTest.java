/*
 * Opens goods 101 while signed in, then waits first for the browse task view to show and then for
 * its reward popup. It checks the popup's ¥20 price and that exactly one coupon with id 603 is in
 * the account. A second browse, for goods 102, is sent straight through the API and must come back
 * with the task no longer visible.
 */
package com.taldetec.shuntai.main.page_min.signIn;

import static com.taldetec.shuntai.main.page_min.Screens.open;
import static com.taldetec.shuntai.main.page_min.recharge.Pay.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.main.page_min.signIn.del.DelSignInStatus;
import com.taldetec.shuntai.main.page_min.signIn.del.SignInDelView;
import com.taldetec.shuntai.module.goods.GoodsDetailActivity;

import app.api.ApiRequests;
import request.RequestCallback;

import org.junit.Test;

/** Browse to earn on the goods detail: the task counts the browsing, and its coupon comes once. */
public class BrowseTaskTest extends ShopTestBase {

    private int browseCoupons() {
        // Counts the account's coupons with id 603, the task's coupon. If the coupon were granted
        // twice, the count would be 2 and the assertEquals of 1 would fail.
        int n = 0;
        for (JsonElement coupon : server.account().getAsJsonArray("coupons")) {
            n += coupon.getAsJsonObject().get("id").getAsInt() == 603 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void browsingGoodsGrantsTheTaskCouponOnce() {
        signIn();
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, caller -> GoodsDetailActivity.start(caller, 101));
        SignInDelView task = detail.findViewById(R.id.view_sign_del);
        await(() -> task.getVisibility() == View.VISIBLE);
        // The task's seconds pass while the goods stay open, then its coupon is sent for.
        await(() -> popup() != null && popup().findViewById(R.id.sign_qiandao_price) != null);
        assertEquals("¥20", ((TextView) popup().findViewById(R.id.sign_qiandao_price)).getText().toString());
        assertEquals(1, browseCoupons());

        // Browsing again, the task is no longer offered.
        DelSignInStatus[] again = new DelSignInStatus[1];
        ApiRequests.requestBrowse("102").submit(new RequestCallback<ResponseData<DelSignInStatus>>() {
            @Override
            public void onSuccess(ResponseData<DelSignInStatus> data) {
                // Stores the decoded status in a one-slot array so that the await below can poll
                // it from the lambda.
                again[0] = data.getContent();
            }
        });
        await(() -> again[0] != null);
        assertFalse(again[0].visible);
    }
}
