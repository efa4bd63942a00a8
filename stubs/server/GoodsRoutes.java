package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

/**
 * The goods detail page: a goods' detail as the account sees it (price shown once the account is
 * approved, member price for a VIP), its instructions and recommendations, favourites and viewing
 * history kept per account, coupons taken once each.
 */
class GoodsRoutes implements ShopServer.Routes {

    @Override
    public void register(ShopServer server) {
        server.post("/api/goods/goodsInfo/detail", call -> {
            JsonObject account = call.account();
            int id = Integer.parseInt(call.param("goodsId"));
            JsonObject detail = asSeen(account, goods(call.state, id));
            detail.addProperty("favoriteStatus", list(account, "favorites").contains(detail.get("id")) ? 1 : 0);
            double inCart = 0;
            for (JsonElement line : account.getAsJsonArray("cart")) {
                if (line.getAsJsonObject().get("goodsId").getAsInt() == id) {
                    inCart += line.getAsJsonObject().get("number").getAsDouble();
                }
            }
            detail.addProperty("cartBasketCount", inCart);
            JsonObject view = new JsonObject();
            view.addProperty("goodsId", id);
            view.addProperty("date", LocalDate.now().toString());
            list(account, "history").add(view);
            return detail;
        });
        server.get("/api/goods/goodsInfo/instruction", call -> {
            JsonElement html = goods(call.state, Integer.parseInt(call.param("id"))).get("instruction");
            return html == null ? " " : html.getAsString();
        });
        server.get("/api/goods/ad/byPage", call -> {
            JsonObject units = new JsonObject();
            JsonObject page = call.state.adPages.getAsJsonObject(call.param("pageName"));
            for (String key : page == null ? new JsonObject().keySet() : page.keySet()) {
                JsonObject unit = new JsonObject();
                unit.add("name", page.getAsJsonObject(key).get("name"));
                JsonArray items = new JsonArray();
                for (JsonElement id : page.getAsJsonObject(key).getAsJsonArray("goods")) {
                    JsonObject goods = asSeen(call.account(), goods(call.state, id.getAsInt()));
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"id", "name", "specification", "sellingPrice", "retailPrice", "priceEnable"}) {
                        item.add(field, goods.get(field));
                    }
                    item.add("img", goods.get("picture"));
                    items.add(item);
                }
                unit.add("items", items);
                units.add(key, unit);
            }
            return units;
        });
        server.get("/api/goods/viewDetailLog", call -> {
            // Newest day first, each goods once a day.
            JsonArray history = list(call.account(), "history");
            JsonArray groups = new JsonArray();
            JsonObject group = null;
            Set<JsonElement> shown = new HashSet<>();
            for (int i = history.size() - 1; i >= 0; i--) {
                JsonObject view = history.get(i).getAsJsonObject();
                if (group == null || !group.get("title").equals(view.get("date"))) {
                    group = new JsonObject();
                    group.add("title", view.get("date"));
                    group.add("data", new JsonArray());
                    groups.add(group);
                    shown.clear();
                }
                if (shown.add(view.get("goodsId"))) {
                    JsonObject goods = asSeen(call.account(), goods(call.state, view.get("goodsId").getAsInt()));
                    goods.remove("instruction");
                    group.getAsJsonArray("data").add(goods);
                }
            }
            return groups;
        });
        server.post("/api/goods/favorite/addGoods", call -> favorites(call, true));
        server.post("/api/goods/favorite/delGoods", call -> favorites(call, false));
        server.get("/api/promotion/coupon/couponHomePage", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement coupon : call.state.coupons) {
                JsonObject row = coupon.getAsJsonObject().deepCopy();
                row.addProperty("receive", list(call.account(), "coupons").contains(row.get("id")) ? 1 : 0);
                rows.add(row);
            }
            JsonObject page = new JsonObject();
            page.add("data", rows);
            page.addProperty("pageNumber", 1);
            page.addProperty("totalPage", 1);
            return page;
        });
        server.post("/api/promotion/coupon/getCoupon", call -> {
            JsonArray taken = list(call.account(), "coupons");
            for (JsonElement id : JsonParser.parseString(call.param("couponId")).getAsJsonArray()) {
                JsonObject coupon = find(call.state.coupons, id.getAsInt());
                if (coupon == null) {
                    throw new ApiError(404, "no such coupon: " + id.getAsString());
                }
                if (taken.contains(coupon.get("id"))) {
                    throw new ApiError(400, "coupon already taken: " + id.getAsString());
                }
                taken.add(coupon.get("id"));
            }
            return "taken";
        });
    }

    private static Object favorites(Call call, boolean add) {
        JsonArray favorites = list(call.account(), "favorites");
        for (JsonElement id : call.json().getAsJsonArray("ids")) {
            JsonElement goodsId = goods(call.state, id.getAsInt()).get("id");
            if (add && !favorites.contains(goodsId)) {
                favorites.add(goodsId);
            } else if (!add) {
                favorites.remove(goodsId);
            }
        }
        return add ? "added" : "removed";
    }

    /**
     * A copy of the goods as the account sees it: its price only once the account is approved
     * (auth_state 1), and a VIP gets the member price with label 44.
     */
    private static JsonObject asSeen(JsonObject account, JsonObject goods) {
        JsonObject seen = goods.deepCopy();
        JsonObject info = account.getAsJsonObject("home").getAsJsonObject("user_info");
        seen.addProperty("priceEnable", info.get("auth_state").getAsInt() == 1);
        JsonElement vipPrice = seen.remove("vip_price");
        if (vipPrice != null && account.getAsJsonObject("vip").get("is_vip").getAsBoolean()) {
            seen.add("sellingPrice", vipPrice);
            seen.getAsJsonArray("label").add("44");
        }
        return seen;
    }

    private static JsonObject goods(State state, int id) {
        JsonObject goods = find(state.goods, id);
        if (goods == null) {
            throw new ApiError(404, "no such goods: " + id);
        }
        return goods;
    }

    private static JsonObject find(JsonArray rows, int id) {
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get("id").getAsInt() == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account's list of that name, made empty the first time. */
    private static JsonArray list(JsonObject account, String name) {
        if (!account.has(name)) {
            account.add(name, new JsonArray());
        }
        return account.getAsJsonArray(name);
    }
}
