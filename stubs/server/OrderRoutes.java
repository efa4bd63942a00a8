// Part of the stand-in for the shop backend, which cannot be had (see ShopServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Order confirmation, placing, payment and the account's orders. An order is priced from the
 * chosen cart lines, the delivery address (its freight) and the best coupon it reaches, placed
 * with a number (its cart lines leave the cart), and listed by status. Status: 1 unpaid,
 * 2 payment voucher uploaded, 3 paid, 4 shipped, 5 received, 6 cancelled. Nothing here marks an
 * order paid: no payment service answers this stand-in.
 */
class OrderRoutes implements ShopServer.Routes {

    /** The statuses each list type shows; type 0 shows all. */
    private static final int[][] LIST_TYPES = {{}, {1}, {2, 3}, {4}, {5}};

    @Override
    public void register(ShopServer server) {
        server.get("/api/user/info/deliveryAddress", call -> addresses(call.account()));
        server.post("/api/goods/cart/settleAccount", call -> settle(call, null));
        server.post("/api/user/order/submitOrder", OrderRoutes::submit);
        server.get("/api/user/transaction/getGoodsOrderList", OrderRoutes::list);
        server.get("/api/user/transaction/getOrderItem", call -> order(call, "orderNumber"));
        server.get("/api/user/transaction/goods", call -> order(call, "orderNumber").get("goods"));
        server.get("/api/user/transaction/cancel", call -> move(order(call, "orderNumber"), 1, 6));
        server.get("/api/user/order/comfirmGet", call -> move(order(call, "order_id"), 4, 5));
        server.post("/api/goods/cart/addGoods", OrderRoutes::buyAgain);
        server.post("/api/user/order/uploadPayImg", OrderRoutes::uploadVoucher);
        server.get("/api/user/order/getPayImg", call -> order(call, "order_id").get("payImg"));
        server.get("/api/user/logistics", call -> order(call, "orderNo").get("shipping"));
        server.get("/api/user/orderShipping", call -> order(call, "orderNo").get("shipping"));
        server.post("/api/user/invoicing_order", OrderRoutes::invoice);
        server.get("/api/pay/list", call -> call.state.payTypes);
        server.post("/api/pay/wechatPay", call -> payment(call, "prepayid"));
        server.post("/api/pay/aliPay", call -> payment(call, "body"));
        server.post("/api/pay/payOrder", call -> "https://pay.shop.example/order/" + payment(call, "url").get("url").getAsString());
        server.post("/api/pay/paymentStatus", call -> {
            int status = order(call, "orderNumber").get("status").getAsInt();
            return status >= 3 && status <= 5;
        });
    }

    private static JsonArray addresses(JsonObject account) {
        return account.getAsJsonObject("home").getAsJsonArray("delivery_address");
    }

    /** The address of the id, or for null the default one (select 1, else the first, else none). */
    private static JsonObject address(JsonObject account, String id) {
        for (JsonElement e : addresses(account)) {
            JsonObject a = e.getAsJsonObject();
            if (id == null ? a.get("select").getAsInt() == 1 : a.get("address_id").getAsString().equals(id)) {
                return a;
            }
        }
        if (id != null) {
            throw new ApiError(400, "no such delivery address");
        }
        return addresses(account).size() > 0 ? addresses(account).get(0).getAsJsonObject() : null;
    }

    /**
     * The chosen goods ({goodsId, type} in the list given) as the cart prices them: the goods
     * rows (CartGoods) of their lines that are on sale; a pack brings its goods.
     */
    private static List<JsonObject> chosenGoods(Call call, JsonElement choice) {
        JsonObject cart = CartRoutes.cart(call.state, call.account(), 0, null);
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement c : choice != null && choice.isJsonArray() ? choice.getAsJsonArray() : new JsonArray()) {
            for (JsonElement item : cart.getAsJsonArray("list")) {
                for (JsonElement g : item.getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject goods = g.getAsJsonObject();
                    JsonElement id = item.getAsJsonObject().has("packId") ? item.getAsJsonObject().get("packId") : goods.get("id");
                    if (id.getAsString().equals(c.getAsJsonObject().get("goodsId").getAsString())
                            && goods.get("basketType").getAsString().equals(c.getAsJsonObject().get("type").getAsString())
                            && goods.get("basketStatus").getAsInt() == 0) {
                        chosen.add(goods);
                    }
                }
            }
        }
        return chosen;
    }

    /**
     * The settlement: goods, and the money detail priced from the goods as the cart prices them,
     * the address's freight (charged below the cart's free-freight amount) and the largest taken
     * coupon whose threshold the coupon-enabled amount reaches.
     */
    private static JsonObject settle(Call call, String addressId) {
        JsonObject account = call.account();
        JsonObject body = call.json();
        List<JsonObject> chosen = chosenGoods(call, body.has("list") ? body.get("list") : body.get("cartParams"));
        if (chosen.isEmpty()) {
            throw new ApiError(400, "no goods chosen");
        }
        JsonArray goods = new JsonArray();
        double total = 0;
        double couponable = 0;
        for (JsonObject line : chosen) {
            double amount = CartRoutes.lineAmount(line);
            total = CartRoutes.add(total, amount);
            couponable = line.get("couponEnabled").getAsBoolean() ? CartRoutes.add(couponable, amount) : couponable;
            JsonObject g = new JsonObject();
            for (String field : new String[]{"id", "name", "thumbnail", "goodsLabels", "basketType", "fullCombinationId",
                    "manufacturerName", "specification", "expirationDate"}) {
                g.add(field, line.get(field));
            }
            g.addProperty("price", CartRoutes.unitPrice(line));
            g.add("quantity", line.get("cartNumber"));
            g.addProperty("amount", amount);
            goods.add(g);
        }
        JsonObject coupon = null;
        for (JsonElement e : account.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("received").getAsInt() == 1 && !c.has("used") && c.get("threshold").getAsDouble() <= couponable
                    && (coupon == null || c.get("denomination").getAsDouble() > coupon.get("denomination").getAsDouble())) {
                coupon = c;
            }
        }
        JsonObject address = address(account, addressId);
        double freight = address != null && total < call.state.cartRules.get("freeFreightAmount").getAsDouble()
                ? address.get("freight").getAsDouble() : 0;
        double couponAmount = coupon == null ? 0 : coupon.get("denomination").getAsDouble();

        JsonObject money = new JsonObject();
        money.addProperty("totalAmount", total);
        money.addProperty("freightAmount", freight);
        money.addProperty("couponAmount", couponAmount);
        money.addProperty("payAmount", CartRoutes.round(total - couponAmount + freight));
        JsonArray couponList = new JsonArray();
        if (coupon != null) {
            couponList.add(coupon);
        }
        money.add("couponList", couponList);
        money.add("invoiceList", call.state.invoiceTypes);
        money.addProperty("invoice", call.state.invoiceTypes.get(0).getAsJsonObject().get("id").getAsInt());
        money.add("paymentMethodList", call.state.paymentMethods);
        String asked = body.has("paymentMethod") ? body.get("paymentMethod").getAsString() : "";
        int method = call.state.paymentMethods.get(0).getAsJsonObject().get("type").getAsInt();
        for (JsonElement m : call.state.paymentMethods) {
            if (m.getAsJsonObject().get("type").getAsString().equals(asked)) {
                method = Integer.parseInt(asked);
            }
        }
        money.addProperty("paymentMethod", method);
        money.addProperty("activityDiscount", -1);

        JsonObject settlement = new JsonObject();
        settlement.add("list", goods);
        settlement.add("moneyDetail", money);
        settlement.add("full_combination_gift", combinationGifts(call, chosen, body.get("full_combination_gift_select")));
        return settlement;
    }

    /**
     * The combinations whose settled amount reaches their threshold (PlaceGift: the discountId,
     * the name and the cart's gift pool rows, each with its goods as id); a gift sent for the
     * combination ({id, gift_id}) is the chosen one, else the one chosen in the cart.
     */
    private static JsonArray combinationGifts(Call call, List<JsonObject> chosen, JsonElement sent) {
        Map<String, Double> amounts = new LinkedHashMap<>();
        for (JsonObject line : chosen) {
            if (!line.get("fullCombinationId").getAsString().isEmpty()) {
                amounts.merge(line.get("fullCombinationId").getAsString(), CartRoutes.lineAmount(line), CartRoutes::add);
            }
        }
        JsonArray gifts = new JsonArray();
        for (Map.Entry<String, Double> amount : amounts.entrySet()) {
            JsonObject combination = State.find(call.state.combinations, "combinationId", amount.getKey());
            if (combination.get("threshold").getAsDouble() > amount.getValue()) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("allPrice", CartRoutes.money(amount.getValue()));
            JsonArray pool = CartRoutes.giftPool(call.state, call.account(), combination, item)
                    .getAsJsonObject("giftPool").getAsJsonArray("poolInfo");
            for (JsonElement choice : sent != null && sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
                if (choice.getAsJsonObject().get("id").getAsInt() == combination.get("discountId").getAsInt()) {
                    for (JsonElement g : pool) {
                        g.getAsJsonObject().addProperty("select", g.getAsJsonObject().get("goodsId").getAsInt()
                                == choice.getAsJsonObject().get("gift_id").getAsInt() ? 1 : 0);
                    }
                }
            }
            for (JsonElement g : pool) {
                g.getAsJsonObject().add("id", g.getAsJsonObject().get("goodsId"));
            }
            JsonObject gift = new JsonObject();
            gift.add("id", combination.get("discountId"));
            gift.add("name", combination.get("name"));
            gift.add("gift", pool);
            gifts.add(gift);
        }
        return gifts;
    }

    /** The chosen gifts of the combination in the settlement, as an order goods' giveaways. */
    private static JsonArray giveaways(JsonObject settlement, String combinationId) {
        JsonArray giveaways = new JsonArray();
        for (JsonElement p : settlement.getAsJsonArray("full_combination_gift")) {
            for (JsonElement e : p.getAsJsonObject().getAsJsonArray("gift")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("select").getAsInt() == 1 && g.get("combinationId").getAsString().equals(combinationId)) {
                    JsonObject giveaway = new JsonObject();
                    giveaway.add("giftName", g.get("name"));
                    giveaway.add("giftNumber", g.get("number"));
                    giveaway.add("giftPrice", g.get("giftPrice"));
                    giveaways.add(giveaway);
                }
            }
        }
        return giveaways;
    }

    /**
     * Places the order: priced as settled with the chosen address (and gifts), its lines leave the
     * cart; a combination's chosen gift comes as giveaway of its first goods.
     */
    private static JsonObject submit(Call call) {
        JsonObject account = call.account();
        JsonObject body = call.json();
        String addressId = body.has("address_id") ? body.get("address_id").getAsString() : "";
        JsonObject settlement = settle(call, addressId);
        JsonObject money = settlement.getAsJsonObject("moneyDetail");
        int invoice = body.has("invoice") ? body.get("invoice").getAsInt() : -1;
        boolean invoiceKnown = false;
        for (JsonElement e : call.state.invoiceTypes) {
            invoiceKnown |= e.getAsJsonObject().get("id").getAsInt() == invoice;
        }
        if (!invoiceKnown) {
            throw new ApiError(400, "no such invoice type");
        }
        for (JsonElement c : money.getAsJsonArray("couponList")) {
            c.getAsJsonObject().addProperty("used", true);
        }
        for (JsonElement c : body.getAsJsonArray("cartParams")) {
            JsonObject choice = c.getAsJsonObject();
            account.getAsJsonArray("cart").asList().removeIf(l -> l.getAsJsonObject().get("goodsId").getAsString().equals(choice.get("goodsId").getAsString())
                    && l.getAsJsonObject().get("type").getAsString().equals(choice.get("type").getAsString()));
        }
        int seq = ++call.state.orderSeq;
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(seq));
        order.addProperty("orderNumber", String.format("SO%08d", seq));
        order.add("payableAmount", money.get("payAmount"));
        order.add("totalAmount", money.get("totalAmount"));
        order.add("freightAmount", money.get("freightAmount"));
        order.add("couponAmount", money.get("couponAmount"));
        order.addProperty("paymentMethod", money.get("paymentMethod").getAsInt());
        order.addProperty("address_id", addressId);
        order.addProperty("invoice", invoice);
        order.add("remark", body.get("remark"));
        order.add("referralCode", body.get("referralCode"));
        order.addProperty("status", 1);
        order.addProperty("category", 1);
        order.addProperty("invoiceStatus", 0);
        order.addProperty("payImgFlag", false);
        JsonArray pictures = new JsonArray();
        JsonArray goods = new JsonArray();
        Set<String> given = new HashSet<>();
        for (JsonElement e : settlement.getAsJsonArray("list")) {
            JsonObject g = e.getAsJsonObject();
            pictures.add(g.get("thumbnail"));
            JsonObject og = new JsonObject();
            og.add("id", g.get("id"));
            for (String field : new String[]{"name", "manufacturerName", "specification", "expirationDate"}) {
                og.add(field, g.get(field));
            }
            og.add("picture", g.get("thumbnail"));
            og.add("quantity", g.get("quantity"));
            og.add("sellingPrice", g.get("price"));
            og.add("discountPrice2", g.get("price"));
            og.add("subtotal2", g.get("amount"));
            String combinationId = g.get("fullCombinationId").getAsString();
            og.add("giveaways", given.add(combinationId) ? giveaways(settlement, combinationId) : new JsonArray());
            goods.add(og);
        }
        order.add("goodsPictures", pictures);
        order.add("goods", goods);
        order.add("electronicInvoice", new JsonArray());
        order.add("shipping", new JsonArray());
        orders(account).add(order);
        return order;
    }

    private static JsonObject list(Call call) {
        int type = Integer.parseInt(call.param("type"));
        int size = Integer.parseInt(call.param("pageSize"));
        int page = Integer.parseInt(call.param("pageNumber"));
        JsonArray matching = new JsonArray();
        JsonArray all = orders(call.account());
        for (int i = all.size() - 1; i >= 0; i--) {
            int status = all.get(i).getAsJsonObject().get("status").getAsInt();
            boolean shown = type == 0;
            for (int s : LIST_TYPES[type]) {
                shown |= s == status;
            }
            if (shown) {
                matching.add(all.get(i));
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            data.add(matching.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result;
    }

    /** The order named by the parameter (its id or its number), placed or bought on account. */
    private static JsonObject order(Call call, String param) {
        String key = String.valueOf(call.param(param));
        JsonArray all = new JsonArray();
        all.addAll(orders(call.account()));
        all.addAll(MineRoutes.list(call.account(), "credit_orders"));
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (key.equals(o.get("id").getAsString()) || key.equals(o.get("orderNumber").getAsString())) {
                return o;
            }
        }
        throw new ApiError(404, "no such order");
    }

    /** Moves the order from one status to the next; from any other status it is refused. */
    private static String move(JsonObject order, int from, int to) {
        if (order.get("status").getAsInt() != from) {
            throw new ApiError(400, "not allowed in this order status");
        }
        order.addProperty("status", to);
        return "";
    }

    /** Puts the order's goods in the cart again (plain lines, chosen), adding to a line of the goods. */
    private static String buyAgain(Call call) {
        JsonArray cart = call.account().getAsJsonArray("cart");
        for (JsonElement e : order(call, "orderNumber").getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject line = null;
            for (JsonElement l : cart) {
                JsonObject candidate = l.getAsJsonObject();
                if (candidate.get("goodsId").getAsInt() == g.get("id").getAsInt() && candidate.get("type").getAsInt() == 1) {
                    line = candidate;
                }
            }
            if (line == null) {
                line = new JsonObject();
                line.add("goodsId", g.get("id"));
                line.addProperty("type", 1);
                line.addProperty("number", 0);
                line.addProperty("selection", 1);
                cart.add(line);
            }
            line.addProperty("number", line.get("number").getAsDouble() + g.get("quantity").getAsDouble());
        }
        return "";
    }

    /** Keeps the payment voucher of an unpaid order (or replaces it) and marks it uploaded. */
    private static String uploadVoucher(Call call) {
        JsonObject order = order(call, "order_id");
        int status = order.get("status").getAsInt();
        if (status != 1 && status != 2) {
            throw new ApiError(400, "not allowed in this order status");
        }
        JsonObject payImg = new JsonObject();
        payImg.add("img_url", JsonParser.parseString(call.param("img_url")));
        payImg.addProperty("remarks", call.param("remarks"));
        order.add("payImg", payImg);
        order.addProperty("payImgFlag", true);
        order.addProperty("status", 2);
        return "";
    }

    /**
     * Asks invoices for the orders: each must be shipped or received and not yet invoiced. The
     * answer is a list (the app reads one), empty.
     */
    private static JsonArray invoice(Call call) {
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement id : call.json().getAsJsonArray("order_ids")) {
            for (JsonElement e : orders(call.account())) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id.getAsString())) {
                    chosen.add(e.getAsJsonObject());
                }
            }
        }
        for (JsonObject o : chosen) {
            if (o.get("status").getAsInt() < 4 || o.get("invoiceStatus").getAsInt() != 0) {
                throw new ApiError(400, "order " + o.get("orderNumber").getAsString() + " cannot be invoiced");
            }
        }
        if (chosen.isEmpty()) {
            throw new ApiError(400, "no such order");
        }
        for (JsonObject o : chosen) {
            o.addProperty("invoiceStatus", 1);
        }
        return new JsonArray();
    }

    /** The pay service's order for an unpaid order of this amount: the WeChat, Alipay or link request. */
    private static JsonObject payment(Call call, String key) {
        JsonObject order = order(call, "orderNumber");
        if (order.get("status").getAsInt() != 1
                || Math.abs(order.get("payableAmount").getAsDouble() - Double.parseDouble(call.param("payableAmount"))) > 0.001) {
            throw new ApiError(400, "order not payable");
        }
        JsonObject pay = new JsonObject();
        pay.addProperty(key, "pay-" + order.get("orderNumber").getAsString());
        pay.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return pay;
    }

    private static JsonArray orders(JsonObject account) {
        if (!account.has("orders")) {
            account.add("orders", new JsonArray());
        }
        return account.getAsJsonArray("orders");
    }
}
