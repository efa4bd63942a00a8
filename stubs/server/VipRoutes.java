package server;

/** The account's VIP (super member) standing. */
class VipRoutes implements ShopServer.Routes {

    @Override
    public void register(ShopServer server) {
        server.get("/api/superMember/vipInfo", call -> call.account().get("vip"));
    }
}
