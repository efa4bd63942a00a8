package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The account's VIP (super member) standing, and the member programme's goods and pages. */
class VipRoutes implements ShopServer.Routes {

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

    /** The member combination; it can be bought once per account (is_select until then). */
    private static Object combination(Call call) {
        JsonObject combination = call.state.superMember.getAsJsonObject("combination").deepCopy();
        JsonArray bought = call.account().getAsJsonObject("vip").getAsJsonArray("combinations_bought");
        combination.addProperty("is_select", bought == null || !bought.contains(combination.get("id")));
        combination.add("items", MineRoutes.goods(call, combination.getAsJsonArray("items")));
        return combination;
    }
}
