// Part of the stand-in for the shop backend, which cannot be had (see ShopServer).
package server;

/** App-wide settings. */
class CommonRoutes implements ShopServer.Routes {

    @Override
    public void register(ShopServer server) {
        server.get("/api/common/getConfig", call -> call.state.config);
    }
}
