// Part of the stand-in for the shop backend, which cannot be had (see ShopServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The account's cart: lines are added, changed, selected, moved to the favourites and deleted
 * here, and the cart screen's view of them (groups, line amounts, totals, coupon amounts, freight
 * gap, invalid lines, gift pools) is worked out from the goods data on each read. Also the
 * coupon centre (the account's coupons, taking one: received 1, the reminder of those not taken)
 * and the goods an empty cart recommends.
 */
class CartRoutes implements ShopServer.Routes {

    /** Line type of a pack: its goodsId names the pack. */
    static final int PACK = 3;
    /** Line type of a line a salesman priced: its price stands instead of the goods price. */
    static final int PRICED = 10;

    @Override
    public void register(ShopServer server) {
        server.get("/api/goods/cart/getBasketCount",
                call -> String.valueOf(owner(call).getAsJsonArray("cart").size()));
        server.post("/api/goods/cart/addCart", CartRoutes::add);
        server.get("/api/goods/cart/getAllBasketApp", call -> cart(call.state, owner(call),
                num(call.param("goodsLabel")), call.param("keywords")));
        server.get("/api/goods/cart/carTab", call -> tabs());
        server.post("/api/goods/cart/updateGoodsCart", call -> {
            double number = num(call.param("number"));
            if (number <= 0) {
                throw new ApiError(400, "number must be positive");
            }
            line(call, call.param("goodsId"), call.param("oldBasketType")).addProperty("number", number);
            return "";
        });
        server.post("/api/goods/cart/updateSelect", call -> {
            for (JsonElement e : call.json().getAsJsonArray("list")) {
                JsonObject check = e.getAsJsonObject();
                line(call, check.get("goodsId").getAsString(), check.get("type").getAsString())
                        .add("selection", check.get("selection"));
            }
            return "";
        });
        server.post("/api/goods/cart/delBasket", call -> {
            JsonArray cart = call.account().getAsJsonArray("cart");
            for (JsonElement e : call.json().getAsJsonArray("list")) {
                JsonObject choice = e.getAsJsonObject();
                cart.remove(line(call, choice.get("goodsId").getAsString(), choice.get("type").getAsString()));
            }
            return "";
        });
        server.post("/api/goods/favorite/addGoods", call -> {
            JsonArray favorites = part(call.account(), "favorites", new JsonArray());
            for (JsonElement id : call.json().getAsJsonArray("ids")) {
                if (!favorites.contains(id)) {
                    favorites.add(id);
                }
            }
            return "";
        });
        server.post("/api/goods/combinations/open", call -> {
            part(call.account(), "poolOpen", new JsonObject()).addProperty(call.param("combinationId"), num(call.param("status")));
            return "";
        });
        server.post("/api/goods/combinations/addDiscountGift", call -> {
            part(call.account(), "giftSelect", new JsonObject()).addProperty(call.param("combinationId"), num(call.param("goodsId")));
            return "";
        });
        server.post("/api/goods/cart/getCouponAmount", call -> couponAmount(call, false));
        server.post("/api/goods/cart/getALlCouponAmount", call -> couponAmount(call, true));
        server.get("/api/promotion/coupon/couponHomePage", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : part(call.account(), "coupons", new JsonArray())) {
                JsonObject coupon = e.getAsJsonObject().deepCopy();
                coupon.add("receive", coupon.remove("received"));
                rows.add(coupon);
            }
            JsonObject page = new JsonObject();
            page.add("data", rows);
            return page;
        });
        // couponId comes as a list, in a form field as JSON text.
        server.post("/api/promotion/coupon/getCoupon", call -> {
            for (JsonElement id : JsonParser.parseString(call.param("couponId")).getAsJsonArray()) {
                JsonObject coupon = State.find(part(call.account(), "coupons", new JsonArray()), "id", id.getAsString());
                if (coupon == null) {
                    throw new ApiError(404, "no coupon " + id.getAsString());
                }
                coupon.addProperty("received", 1);
            }
            return "";
        });
        server.get("/api/promotion/ad/intact/recommended_floor", CartRoutes::recommended);
        server.get("/api/promotion/coupon/orderNotReceivedTips", call -> {
            int open = 0;
            for (JsonElement coupon : part(call.account(), "coupons", new JsonArray())) {
                open += coupon.getAsJsonObject().get("received").getAsInt() == 0 ? 1 : 0;
            }
            if (open > 0) {
                throw new ApiError(200926, "您有" + open + "张优惠券尚未领取");
            }
            return true;
        });
    }

    /**
     * Adds the number to the account's line of the goods and type (a new line starts selected);
     * other_user_id adds to that shop's cart instead, one of the caller's owner (same mobile), and
     * a PRICED line takes the price.
     */
    static Object add(Call call) {
        if (num(call.param("type")) == VipRoutes.COMBINATION) return VipRoutes.addCombination(call);
        JsonObject account = call.param("other_user_id") == null ? call.account() : other(call, call.param("other_user_id"));
        int type = (int) num(call.param("type"));
        JsonObject goods = State.find(type == PACK ? call.state.packs : call.state.goods,
                type == PACK ? "packId" : "id", call.param("goodsId"));
        if (goods == null || (type != PACK && goods.get("goodsStatus").getAsInt() != 1)) {
            throw new ApiError(400, "goods not on sale: " + call.param("goodsId"));
        }
        double number = num(call.param("number"));
        if (number <= 0) {
            throw new ApiError(400, "number must be positive");
        }
        JsonObject line = find(account, call.param("goodsId"), type);
        if (line == null) {
            line = new JsonObject();
            line.addProperty("goodsId", (int) num(call.param("goodsId")));
            line.addProperty("type", type);
            line.addProperty("number", 0);
            line.addProperty("selection", 1);
            account.getAsJsonArray("cart").add(line);
        }
        line.addProperty("number", line.get("number").getAsDouble() + number);
        if (type == PRICED) {
            line.addProperty("price", num(call.param("price")));
        }
        return "";
    }

    /**
     * The cart as the screen reads it (CartRoot): a group per kind, in the order plain goods
     * ("普通"), flash sale ("秒杀", label 11), each combination ("组合包", label 18) and each pack;
     * a label other than 0 keeps only its groups, keywords only the goods whose name or maker has
     * them. Goods off sale stay in their group with basketStatus 1 and count nowhere. The rebate
     * message tells the selected rebate goods' amount (home_page.rebate_goods) and its rebate.
     */
    static JsonObject cart(State state, JsonObject account, double label, String keywords) {
        JsonObject plain = group("普通", "", "#2B7BF0");
        JsonObject sale = group("秒杀", "限时特价", "#E62129");
        Map<String, JsonObject> combos = new LinkedHashMap<>();
        JsonArray packs = new JsonArray();
        JsonObject totals = new JsonObject();
        double total = 0;
        double couponable = 0;
        double rebated = 0;
        for (JsonElement e : account.getAsJsonArray("cart")) {
            JsonObject line = e.getAsJsonObject();
            int type = line.get("type").getAsInt();
            if (type == PACK) {
                JsonObject pack = pack(state, line);
                if (keywords == null || pack.get("msg").getAsString().contains(keywords)) {
                    packs.add(pack);
                    if (selected(line)) {
                        total = add(total, amount(pack));
                        couponable = add(couponable, amount(pack));
                    }
                }
                continue;
            }
            JsonObject goods = State.find(state.goods, "id", line.get("goodsId").getAsString());
            if (keywords != null && !(goods.get("name").getAsString() + goods.get("manufacturerName").getAsString()).contains(keywords)) {
                continue;
            }
            JsonObject combination = combination(state, goods);
            JsonObject item = combination != null
                    ? combos.computeIfAbsent(combination.get("combinationId").getAsString(), id -> group("组合包", combination.get("name").getAsString(), "#FF8A00"))
                    : hasLabel(goods, 11) ? sale : plain;
            JsonObject cartGoods = cartGoods(goods, line, combination);
            item.getAsJsonArray("list").add(cartGoods);
            if (cartGoods.get("basketStatus").getAsInt() == 0 && selected(line)) {
                double amount = lineAmount(cartGoods);
                item.addProperty("allPrice", money(add(num(item.get("allPrice").getAsString()), amount)));
                total = add(total, amount);
                couponable = cartGoods.get("couponEnabled").getAsBoolean() ? add(couponable, amount) : couponable;
                rebated = state.homePage.getAsJsonArray("rebate_goods").contains(goods.get("id")) ? add(rebated, amount) : rebated;
            }
        }
        // Only groups with lines are sent: an empty cart is an empty list.
        JsonArray list = new JsonArray();
        if (label == 0 && plain.getAsJsonArray("list").size() > 0) {
            list.add(plain);
        }
        if ((label == 0 || label == 11) && sale.getAsJsonArray("list").size() > 0) {
            list.add(sale);
        }
        for (Map.Entry<String, JsonObject> combo : combos.entrySet()) {
            if (label == 0 || label == 18) {
                list.add(giftPool(state, account, State.find(state.combinations, "combinationId", combo.getKey()), combo.getValue()));
            }
        }
        if (label == 0) {
            list.addAll(packs);
        }
        totals.addProperty("totalAmount", total);
        totals.addProperty("couponAmount", couponable);
        totals.addProperty("unCouponAmount", add(total, -couponable));
        totals.addProperty("freightGapAmount", Math.max(0, add(state.cartRules.get("freeFreightAmount").getAsDouble(), -total)));
        JsonObject root = new JsonObject();
        root.add("list", list);
        root.add("coupon", totals);
        JsonObject rebate = state.cartRules.getAsJsonObject("rebate");
        root.addProperty("rebateMessage", rebated == 0 ? "" : "返利商品 <font color='#E62129'>" + money(rebated)
                + "</font> 元，预计返利 <font color='#E62129'>" + money(rebated * rebate.get("rate").getAsDouble()) + "</font> 元");
        JsonObject rule = new JsonObject();
        rule.add("msg", rebate.get("rule"));
        root.add("rebateInfo", rule);
        return root;
    }

    /**
     * The empty cart's recommendations a page at a time (PageData of goods as the account sees
     * them): type 1 the goods on sale, 2 those the account keeps or viewed, 3 those it ordered.
     */
    private static JsonObject recommended(Call call) {
        JsonObject account = owner(call);
        int type = (int) num(call.param("type"));
        Set<String> ids = new LinkedHashSet<>();
        if (type == 2) {
            part(account, "favorites", new JsonArray()).forEach(id -> ids.add(id.getAsString()));
            part(account, "history", new JsonArray()).forEach(view -> ids.add(view.getAsJsonObject().get("goodsId").getAsString()));
        } else if (type == 3) {
            part(account, "orders", new JsonArray()).forEach(order -> order.getAsJsonObject().getAsJsonArray("goods")
                    .forEach(g -> ids.add(g.getAsJsonObject().get("id").getAsString())));
        } else {
            call.state.goods.forEach(g -> ids.add(g.getAsJsonObject().get("id").getAsString()));
        }
        JsonArray onSale = new JsonArray();
        for (String id : ids) {
            JsonObject goods = State.find(call.state.goods, "id", id);
            if (goods != null && goods.get("goodsStatus").getAsInt() == 1) {
                onSale.add(GoodsRoutes.asSeen(call.accountIfAny(), goods));
            }
        }
        int size = (int) num(call.param("pageSize"));
        int page = (int) num(call.param("pageNumber"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(onSale.size(), page * size); i++) {
            data.add(onSale.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.addProperty("current_page", page);
        result.addProperty("last_page", Math.max(1, (onSale.size() + size - 1) / size));
        return result;
    }

    /** The filter tabs of the cart (CartSiftBean): all, flash sale, combinations. */
    private static JsonArray tabs() {
        JsonArray tabs = new JsonArray();
        String[][] names = {{"全部", "0"}, {"秒杀", "11"}, {"组合包", "18"}};
        for (String[] name : names) {
            JsonObject tab = new JsonObject();
            tab.addProperty("name", name[0]);
            tab.addProperty("goodsLabel", Integer.parseInt(name[1]));
            tabs.add(tab);
        }
        return tabs;
    }

    /** A line (CartGoods) of the goods: its price at the line's number and its state. */
    private static JsonObject cartGoods(JsonObject goods, JsonObject line, JsonObject combination) {
        int type = line.get("type").getAsInt();
        JsonObject g = new JsonObject();
        g.add("id", goods.get("id"));
        g.add("cartGoodsId", goods.get("id"));
        for (String field : new String[]{"name", "manufacturerName", "specification", "unit", "expirationDate",
                "productionDate", "packages", "stockNum"}) {
            g.add(field, goods.get(field));
        }
        g.add("thumbnail", goods.get("picture"));
        g.add("goodsLabels", goods.has("goodsLabels") ? goods.get("goodsLabels") : new JsonArray());
        g.add("goodsTag", goods.has("goodsTag") ? goods.get("goodsTag") : new JsonArray());
        g.add("label", goods.has("label") ? goods.get("label") : new JsonArray());
        if (type == PRICED) {
            g.add("price", line.get("price"));
        } else {
            g.addProperty("price", num(goods.get("sellingPrice").getAsString()));
            if (goods.has("promotionInfo")) {
                g.add("promotionInfo", goods.get("promotionInfo"));
            }
        }
        g.addProperty("basketStatus", goods.get("goodsStatus").getAsInt() == 1 ? 0 : 1);
        g.addProperty("isUpdateNumber", 1);
        g.addProperty("restrictBuyNumber", goods.get("Restriction").getAsInt() == 1 ? goods.get("maximum").getAsInt() : 0);
        g.add("cartNumber", line.get("number"));
        g.add("cartTempNumber", line.get("number"));
        g.addProperty("couponEnabled", type != PRICED);
        g.addProperty("showUnit", true);
        g.addProperty("basketType", type);
        g.addProperty("selection", selected(line) ? 1 : 0);
        g.addProperty("fullCombinationId", combination != null ? combination.get("combinationId").getAsString() : "");
        return g;
    }

    /** The amount of a line: its number at its unit price. */
    static double lineAmount(JsonObject cartGoods) {
        return round(cartGoods.get("cartNumber").getAsDouble() * unitPrice(cartGoods));
    }

    /** The price of a line at its number: that of the last ladder tier the number reaches. */
    static double unitPrice(JsonObject cartGoods) {
        double number = cartGoods.get("cartNumber").getAsDouble();
        double price = cartGoods.get("price").getAsDouble();
        if (cartGoods.has("promotionInfo")) {
            for (JsonElement tier : cartGoods.getAsJsonObject("promotionInfo").getAsJsonArray("differential_price")) {
                if (number >= tier.getAsJsonObject().get("number").getAsDouble()) {
                    price = tier.getAsJsonObject().get("price").getAsDouble();
                }
            }
        }
        return price;
    }

    /**
     * A pack line as one group (combinationType 3): its goods at number per pack (fixed_buy) times
     * packs.
     */
    private static JsonObject pack(State state, JsonObject line) {
        JsonObject pack = State.find(state.packs, "packId", line.get("goodsId").getAsString());
        JsonObject item = group("套餐", pack.get("name").getAsString(), "#2B7BF0");
        item.addProperty("combinationType", 3);
        item.addProperty("basketType", PACK);
        item.add("packId", pack.get("packId"));
        item.add("packNum", line.get("number"));
        item.add("minimum", pack.get("minimum"));
        item.add("quantity", pack.get("quantity"));
        item.addProperty("selection", selected(line) ? 1 : 0);
        item.addProperty("combinationId", pack.get("packId").getAsString());
        double amount = 0;
        for (JsonElement e : pack.getAsJsonArray("goods")) {
            JsonObject part = e.getAsJsonObject();
            JsonObject goodsLine = new JsonObject();
            goodsLine.addProperty("type", PACK);
            goodsLine.addProperty("number", part.get("number").getAsDouble() * line.get("number").getAsDouble());
            goodsLine.addProperty("selection", selected(line) ? 1 : 0);
            JsonObject goods = cartGoods(State.find(state.goods, "id", part.get("goodsId").getAsString()), goodsLine, null);
            goods.remove("promotionInfo");
            goods.addProperty("fixed_buy", part.get("number").getAsString());
            item.getAsJsonArray("list").add(goods);
            amount = add(amount, lineAmount(goods));
        }
        item.addProperty("allPrice", money(amount));
        return item;
    }

    /**
     * Makes the group a combination row (combinationType 1, discountType 4) with its gift pool:
     * once the group's selected amount reaches the threshold, the chosen gift comes with it.
     */
    static JsonObject giftPool(State state, JsonObject account, JsonObject combination, JsonObject item) {
        String id = combination.get("combinationId").getAsString();
        double threshold = combination.get("threshold").getAsDouble();
        double gap = add(threshold, -num(item.get("allPrice").getAsString()));
        item.addProperty("combinationType", 1);
        item.addProperty("combinationId", id);
        item.addProperty("discountType", 4);
        item.addProperty("limitTip", gap > 0 ? "再买" + money(gap) + "元可选赠品" : "已满" + money(threshold) + "元，赠品随单");
        JsonObject pool = new JsonObject();
        pool.addProperty("threshold", "满" + money(threshold) + "元选赠品");
        JsonElement open = part(account, "poolOpen", new JsonObject()).get(id);
        pool.addProperty("openStatus", open == null ? 0 : open.getAsInt());
        JsonElement chosen = part(account, "giftSelect", new JsonObject()).get(id);
        JsonArray info = new JsonArray();
        for (JsonElement e : combination.getAsJsonArray("gifts")) {
            JsonObject gift = e.getAsJsonObject();
            JsonObject goods = State.find(state.goods, "id", gift.get("goodsId").getAsString());
            JsonObject g = new JsonObject();
            g.addProperty("combinationId", id);
            g.add("discountId", combination.get("discountId"));
            g.add("goodsId", goods.get("id"));
            g.addProperty("discountType", 4);
            g.add("name", goods.get("name"));
            g.add("picture", goods.get("picture"));
            g.add("number", gift.get("number"));
            g.addProperty("giftPrice", num(goods.get("sellingPrice").getAsString()));
            g.addProperty("select", chosen != null && chosen.getAsInt() == goods.get("id").getAsInt() ? 1 : 0);
            info.add(g);
        }
        pool.add("poolInfo", info);
        item.add("giftPool", pool);
        return item;
    }

    /**
     * The coupons of the chosen lines ({list: [ChoiceGoods]}): the best coupon taken (and unused)
     * their coupon-enabled amount reaches and a reminder of the next (CouponBean), or with detail
     * every such coupon and whether the amount reaches it (CouponDelBean).
     */
    private static JsonObject couponAmount(Call call, boolean detail) {
        JsonObject account = call.account();
        JsonObject cart = cart(call.state, account, 0, null);
        double amount = 0;
        for (JsonElement e : call.json().getAsJsonArray("list")) {
            JsonObject choice = e.getAsJsonObject();
            for (JsonElement item : cart.getAsJsonArray("list")) {
                for (JsonElement g : item.getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject goods = g.getAsJsonObject();
                    boolean pack = item.getAsJsonObject().has("packId");
                    JsonElement id = pack ? item.getAsJsonObject().get("packId") : goods.get("id");
                    if (id.getAsString().equals(choice.get("goodsId").getAsString())
                            && goods.get("basketType").getAsString().equals(choice.get("type").getAsString())
                            && goods.get("couponEnabled").getAsBoolean() && goods.get("basketStatus").getAsInt() == 0) {
                        amount = add(amount, lineAmount(goods));
                    }
                }
            }
        }
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        double best = 0;
        double nextGap = 0;
        double nextDenomination = 0;
        for (JsonElement e : part(account, "coupons", new JsonArray())) {
            JsonObject coupon = e.getAsJsonObject();
            if (coupon.get("received").getAsInt() != 1 || coupon.has("used")) {
                continue;
            }
            double threshold = coupon.get("threshold").getAsDouble();
            double denomination = coupon.get("denomination").getAsDouble();
            if (threshold <= amount) {
                best = Math.max(best, denomination);
            } else if (nextGap == 0 || threshold - amount < nextGap) {
                nextGap = add(threshold, -amount);
                nextDenomination = denomination;
            }
            JsonObject row = new JsonObject();
            row.addProperty("category_string", coupon.has("category_string") ? coupon.get("category_string").getAsString() : "");
            row.add("name", coupon.get("name"));
            row.add("title", coupon.get("title"));
            row.add("description", coupon.get("description"));
            row.add("use_start_date", coupon.get("useStartDate"));
            row.add("use_end_date", coupon.get("useEndDate"));
            row.addProperty("denomination", money(denomination));
            row.addProperty("is_use", threshold <= amount);
            list.add(row);
        }
        if (detail) {
            result.addProperty("title", "已选商品可用券 <font color='#E62129'>" + money(amount) + "</font> 元");
            result.addProperty("tj_pre", 0);
            result.add("list", list);
        } else {
            result.addProperty("denomination", best);
            result.addProperty("reminder", nextGap > 0 ? "再买<font color='#E62129'>" + money(nextGap)
                    + "</font>元可用<font color='#E62129'>" + money(nextDenomination) + "</font>元券" : "");
        }
        return result;
    }

    /** The account's part of that name (its favourites, coupons, ...), made empty the first time. */
    @SuppressWarnings("unchecked")
    private static <T extends JsonElement> T part(JsonObject account, String name, T empty) {
        if (!account.has(name)) {
            account.add(name, empty);
        }
        return (T) account.get(name);
    }

    /** The caller's account; signed out, one with nothing in its cart or lists. */
    private static JsonObject owner(Call call) {
        JsonObject account = call.accountIfAny();
        if (account == null) {
            account = new JsonObject();
            account.add("cart", new JsonArray());
        }
        return account;
    }

    /** Whether the line is selected (a line added without a selection counts as selected). */
    private static boolean selected(JsonObject line) {
        return !line.has("selection") || line.get("selection").getAsInt() == 1;
    }

    /** The account's line of the goods and type; fails with 404 when there is none. */
    private static JsonObject line(Call call, String goodsId, String type) {
        JsonObject line = find(call.account(), goodsId, (int) num(type));
        if (line == null) {
            throw new ApiError(404, "no cart line " + type + "_" + goodsId);
        }
        return line;
    }

    private static JsonObject find(JsonObject account, String goodsId, int type) {
        for (JsonElement e : account.getAsJsonArray("cart")) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("goodsId").getAsString().equals(String.valueOf((int) num(goodsId))) && line.get("type").getAsInt() == type) {
                return line;
            }
        }
        return null;
    }

    /** The shop of the user id among those of the caller's owner (registered with its mobile). */
    private static JsonObject other(Call call, String userId) {
        JsonElement mobile = State.userInfo(call.account()).get("mobile");
        for (JsonElement e : call.state.accounts) {
            JsonObject info = State.userInfo(e.getAsJsonObject());
            if (info.get("mobile").equals(mobile) && info.get("id").getAsString().equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(403, "not a shop of this owner: " + userId);
    }

    /** The combination the goods sells in, or null. */
    private static JsonObject combination(State state, JsonObject goods) {
        for (JsonElement e : state.combinations) {
            if (e.getAsJsonObject().getAsJsonArray("goodsIds").contains(goods.get("id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean hasLabel(JsonObject goods, int type) {
        for (JsonElement label : goods.has("goodsLabels") ? goods.getAsJsonArray("goodsLabels") : new JsonArray()) {
            if (label.getAsJsonObject().get("type").getAsInt() == type) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject group(String tag, String msg, String color) {
        JsonObject item = new JsonObject();
        item.addProperty("tag", tag);
        item.addProperty("msg", msg);
        item.addProperty("color", color);
        item.addProperty("combinationType", 0);
        item.addProperty("allPrice", "0.00");
        item.add("list", new JsonArray());
        return item;
    }

    private static double amount(JsonObject item) {
        return num(item.get("allPrice").getAsString());
    }

    static double num(String text) {
        return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    static double add(double a, double b) {
        return round(a + b);
    }

    static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
