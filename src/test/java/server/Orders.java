package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * What the tests may do to the stand-in backend's orders that no app request does: mark an order
 * paid or shipped (a payment service's or the wholesaler's part), and read what the backend holds.
 */
public final class Orders {

    private Orders() {
    }

    /** The orders the backend holds for the account (newest last). */
    public static JsonArray of(ShopServer server, String username) {
        JsonObject account = server.state.accountNamed(username);
        return account.has("orders") ? account.getAsJsonArray("orders") : new JsonArray();
    }

    /** The order of the number, as the backend holds it. */
    public static JsonObject get(ShopServer server, String username, String orderNumber) {
        for (JsonElement e : of(server, username)) {
            if (e.getAsJsonObject().get("orderNumber").getAsString().equals(orderNumber)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Sets the order's status: 3 paid, 4 shipped (with a delivery step), 5 received. */
    public static void setStatus(ShopServer server, String username, String orderNumber, int status) {
        JsonObject order = get(server, username, orderNumber);
        order.addProperty("status", status);
        if (status == 4) {
            JsonObject step = new JsonObject();
            step.addProperty("time", "2025-06-01 10:00");
            step.addProperty("info", "Handed to the courier");
            order.getAsJsonArray("shipping").add(step);
        }
    }

    /** The account's cart lines. */
    public static JsonArray cart(ShopServer server, String username) {
        return server.state.accountNamed(username).getAsJsonArray("cart");
    }
}
