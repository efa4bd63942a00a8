package com.taldetec.shuntai.module.order;

import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.cart_bean.ChoiceGoods;
import com.taldetec.shuntai.bean.place_bean.PlaceOrder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiRequests;
import request.RequestCallback;

/** Job tests that start from a placed order of the signed-in pharmacy. */
public abstract class OrderTestBase extends ShopTestBase {

    /** Places an order of the cart's line of the goods (plain line) with the app's submit request. */
    protected static PlaceOrder placeOrder(int goodsId) {
        ChoiceGoods choice = new ChoiceGoods();
        choice.setGoodsId(goodsId);
        choice.setType(1);
        AtomicReference<PlaceOrder> placed = new AtomicReference<>();
        ApiRequests.requestSubmitOrder(Collections.singletonList(choice), 1, 1, "", "", -1, null, "1")
                .submit(new RequestCallback<ResponseData<PlaceOrder>>() {
                    @Override
                    public void onSuccess(ResponseData<PlaceOrder> data) {
                        placed.set(data.getContent());
                    }
                });
        await(() -> placed.get() != null);
        return placed.get();
    }
}
