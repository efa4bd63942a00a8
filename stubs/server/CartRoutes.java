package server;

/** The account's cart. */
class CartRoutes implements ShopServer.Routes {

    @Override
    public void register(ShopServer server) {
        server.get("/api/goods/cart/getBasketCount",
                call -> String.valueOf(call.account().getAsJsonArray("cart").size()));
    }
}
