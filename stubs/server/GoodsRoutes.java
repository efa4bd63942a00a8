// Part of the stand-in for the shop backend, which cannot be had (see ShopServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

/**
 * The goods detail page: a goods' detail as the account sees it (price shown once the account is
 * approved, member price for a VIP) with the full combination it is in, its instructions and
 * recommendations, leaving the favourites (the cart's routes add to them) and the viewing history.
 */
class GoodsRoutes implements ShopServer.Routes {

    @Override
    public void register(ShopServer server) {
        server.post("/api/goods/goodsInfo/detail", call -> {
            // Signed out: no price, favourite, cart or history of an account.
            JsonObject account = call.accountIfAny();
            JsonObject visitor = account == null ? new JsonObject() : account;
            int id = Integer.parseInt(call.param("goodsId"));
            JsonObject detail = asSeen(account, goods(call.state, id));
            detail.addProperty("favoriteStatus", list(visitor, "favorites").contains(detail.get("id")) ? 1 : 0);
            double inCart = 0;
            for (JsonElement line : list(visitor, "cart")) {
                if (line.getAsJsonObject().get("goodsId").getAsInt() == id) {
                    inCart += line.getAsJsonObject().get("number").getAsDouble();
                }
            }
            detail.addProperty("cartBasketCount", inCart);
            // The first full combination (buy-and-get campaign) that has the goods, with its goods.
            for (JsonElement e : call.state.homePage.getAsJsonArray("full_combinations")) {
                if (!detail.has("full_combination_info") && e.getAsJsonObject().getAsJsonArray("goods").contains(detail.get("id"))) {
                    JsonObject campaign = e.getAsJsonObject().deepCopy();
                    JsonArray items = new JsonArray();
                    for (JsonElement goodsId : campaign.remove("goods").getAsJsonArray()) {
                        items.add(asSeen(account, goods(call.state, goodsId.getAsInt())));
                    }
                    campaign.add("item", items);
                    detail.add("full_combination_info", campaign);
                }
            }
            JsonObject view = new JsonObject();
            view.addProperty("goodsId", id);
            view.addProperty("date", LocalDate.now().toString());
            list(visitor, "history").add(view);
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
                    JsonObject goods = asSeen(call.accountIfAny(), goods(call.state, id.getAsInt()));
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
        server.post("/api/goods/favorite/delGoods", call -> {
            JsonArray favorites = list(call.account(), "favorites");
            for (JsonElement id : call.json().getAsJsonArray("ids")) {
                favorites.remove(id);
            }
            return "";
        });
    }

    /**
     * A copy of the goods as the account sees it: its price only once the account is approved
     * (auth_state 1), and a VIP gets the member price with label 44; signed out (no account), no
     * price.
     */
    static JsonObject asSeen(JsonObject account, JsonObject goods) {
        JsonObject seen = goods.deepCopy();
        seen.addProperty("priceEnable", priced(account));
        JsonElement vipPrice = seen.remove("vip_price");
        if (vipPrice != null && account != null && account.getAsJsonObject("vip").get("is_vip").getAsBoolean()) {
            seen.add("sellingPrice", vipPrice);
            seen.getAsJsonArray("label").add("44");
        }
        return seen;
    }

    /** Whether the account sees prices: signed in and approved (auth_state 1). */
    static boolean priced(JsonObject account) {
        return account != null && State.userInfo(account).get("auth_state").getAsInt() == 1;
    }

    private static JsonObject goods(State state, int id) {
        JsonObject goods = State.find(state.goods, "id", String.valueOf(id));
        if (goods == null) {
            throw new ApiError(404, "no such goods: " + id);
        }
        return goods;
    }

    /** The account's list of that name, made empty the first time. */
    private static JsonArray list(JsonObject account, String name) {
        if (!account.has(name)) {
            account.add(name, new JsonArray());
        }
        return account.getAsJsonArray(name);
    }
}
