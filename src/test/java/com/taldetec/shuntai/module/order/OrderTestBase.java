package com.taldetec.shuntai.module.order;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.cart_bean.ChoiceGoods;
import com.taldetec.shuntai.bean.place_bean.PlaceOrder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiRequests;
import request.RequestCallback;

/** Job tests that start from a placed order of the signed-in pharmacy (pharmacy1001). */
public abstract class OrderTestBase extends ShopTestBase {

    /** Places an order of the cart's line of the goods (plain line) with the app's submit request. */
    protected static PlaceOrder placeOrder(int goodsId) {
        ChoiceGoods choice = new ChoiceGoods();
        choice.setGoodsId(goodsId);
        choice.setType(0);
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

    /** The pharmacy's orders as the backend holds them (oldest first). */
    protected JsonArray orders() {
        return server.account().getAsJsonArray("orders");
    }

    /** The order of the number as the backend holds it. */
    protected JsonObject order(String orderNumber) {
        for (JsonElement e : orders()) {
            if (e.getAsJsonObject().get("orderNumber").getAsString().equals(orderNumber)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + orderNumber);
    }

    /**
     * Moves the order on as no app request does, the payment service's or the wholesaler's part:
     * 3 paid, 4 shipped (with a delivery step), 5 received.
     */
    protected void setStatus(String orderNumber, int status) {
        JsonObject order = order(orderNumber);
        order.addProperty("status", status);
        if (status == 4) {
            JsonObject step = new JsonObject();
            step.addProperty("time", "2025-06-01 10:00");
            step.addProperty("info", "Handed to the courier");
            order.getAsJsonArray("shipping").add(step);
        }
    }
}
