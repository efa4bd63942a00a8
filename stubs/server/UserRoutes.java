// Part of the stand-in for the shop backend, which cannot be had (see ShopServer).
package server;

import com.google.gson.JsonObject;

/** The signed-in account's own data. */
class UserRoutes implements ShopServer.Routes {

    @Override
    public void register(ShopServer server) {
        server.get("/api/user/info/myHomePage", call -> {
            JsonObject home = call.account().getAsJsonObject("home").deepCopy();
            home.addProperty("token", call.token());
            return home;
        });
    }
}
