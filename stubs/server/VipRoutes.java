// Part of the stand-in for the shop backend, which cannot be had (see ShopServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** The account's VIP (super member) standing, and the member programme's goods and pages. */
class VipRoutes implements ShopServer.Routes {

    /** The cart add type of the member combination. */
    static final int COMBINATION = 9;

    @Override
    public void register(ShopServer server) {
        server.get("/api/superMember/vipInfo", call -> call.account().get("vip"));
        server.get("/api/superMember/list", call -> {
            JsonObject page = MineRoutes.page(MineRoutes.goods(call, call.state.superMember.getAsJsonArray("goods")),
                    Integer.parseInt(call.param("pageNumber")), Integer.parseInt(call.param("pageSize")));
            page.add("list", page.remove("data"));
            return page;
        });
        server.get("/api/superMember/vipRecord", call -> MineRoutes.page(MineRoutes.list(call.account(), "vip_records"),
                Integer.parseInt(call.param("pageNumber")), Integer.parseInt(call.param("pageSize"))));
        server.get("/api/superMember/banner", call -> call.state.superMember.get("banner"));
        server.get("/api/superMember/combinationList", VipRoutes::combination);
        server.get("/api/superMember/getPop", call -> {
            JsonObject pop = new JsonObject();
            pop.addProperty("is_pop", !call.account().getAsJsonObject("vip").get("is_vip").getAsBoolean());
            return pop;
        });
        server.get("/api/pay/config", call -> call.state.superMember.get("config"));
    }

    /**
     * Adds the member combination's chosen goods (combination_goods_ids, astrict_number of them
     * when it sets one) to a VIP's cart, number each; a combination is bought once per account.
     */
    static Object addCombination(Call call) {
        JsonObject account = call.account();
        JsonObject combination = call.state.superMember.getAsJsonObject("combination");
        JsonObject vip = account.getAsJsonObject("vip");
        if (!vip.get("is_vip").getAsBoolean()) {
            throw new ApiError(403, "members only");
        }
        if (!vip.has("combinations_bought")) {
            vip.add("combinations_bought", new JsonArray());
        }
        if (vip.getAsJsonArray("combinations_bought").contains(combination.get("id"))
                || !combination.get("id").getAsString().equals(call.param("goodsId"))) {
            throw new ApiError(400, "combination not on offer");
        }
        JsonArray chosen = call.json().getAsJsonArray("combination_goods_ids");
        int limit = combination.get("astrict_number").getAsInt();
        if (chosen.size() == 0 || (limit > 0 && chosen.size() != limit)) {
            throw new ApiError(400, "choose " + limit + " goods");
        }
        for (JsonElement id : chosen) {
            if (!combination.getAsJsonArray("items").contains(new JsonPrimitive(id.getAsInt()))) {
                throw new ApiError(400, "not in the combination: " + id.getAsString());
            }
        }
        for (JsonElement id : chosen) {
            JsonObject line = new JsonObject();
            line.addProperty("goodsId", id.getAsInt());
            line.addProperty("type", 1);
            line.add("number", call.json().get("number"));
            line.addProperty("selection", 1);
            account.getAsJsonArray("cart").add(line);
        }
        vip.getAsJsonArray("combinations_bought").add(combination.get("id"));
        return "added";
    }

    /**
     * The member combination; it can be bought once per account (is_select until then), each
     * goods minimum times (fixed_buy).
     */
    private static Object combination(Call call) {
        JsonObject combination = call.state.superMember.getAsJsonObject("combination").deepCopy();
        JsonArray bought = call.account().getAsJsonObject("vip").getAsJsonArray("combinations_bought");
        combination.addProperty("is_select", bought == null || !bought.contains(combination.get("id")));
        combination.add("items", MineRoutes.goods(call, combination.getAsJsonArray("items")));
        // Each goods is bought minimum at most: its purchase limit.
        for (JsonElement item : combination.getAsJsonArray("items")) {
            item.getAsJsonObject().addProperty("fixed_buy", combination.get("minimum").getAsString());
        }
        return combination;
    }
}
