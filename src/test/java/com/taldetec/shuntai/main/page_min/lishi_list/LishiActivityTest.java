package com.taldetec.shuntai.main.page_min.lishi_list;

import static com.taldetec.shuntai.main.page_min.Screens.mineTab;
import static com.taldetec.shuntai.main.page_min.Screens.opened;
import static com.taldetec.shuntai.main.page_min.Screens.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.home_bean.GoodsDetail;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;

import app.api.ApiRequests;
import request.RequestCallback;

/** The browsing history: a goods viewed today comes first, under today's date. */
public class LishiActivityTest extends ShopTestBase {

    @Test
    public void listsTheGoodsViewedTodayFirst() {
        signIn();
        // the request the goods page sends when it opens
        boolean[] viewed = {false};
        ApiRequests.requestGoodsDetail(105, null, null).submit(new RequestCallback<ResponseData<GoodsDetail>>() {
            @Override
            public void onSuccess(ResponseData<GoodsDetail> data) {
                viewed[0] = data.getCode() == 200;
            }
        });
        await(() -> viewed[0]);
        mineTab().findViewById(R.id.minn_order_jl).performClick();
        View history = opened(LishiActivity.class).getWindow().getDecorView();
        await(() -> texts(history).contains("Loratadine Tablets"));
        List<String> shown = texts(history);
        assertTrue(shown.toString(), shown.indexOf(LocalDate.now().toString()) < shown.indexOf("Loratadine Tablets"));
        assertTrue(shown.indexOf("Loratadine Tablets") < shown.indexOf("2024-06-01"));
    }
}
