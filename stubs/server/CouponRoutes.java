package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The coupons an account may take (its coupons, received 0/1), and taking them. */
class CouponRoutes implements ShopServer.Routes {

    @Override
    public void register(ShopServer server) {
        server.get("/api/promotion/coupon/couponHomePage", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : call.account().getAsJsonArray("coupons")) {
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
                JsonObject coupon = State.find(call.account().getAsJsonArray("coupons"), "id", id.getAsString());
                if (coupon == null) {
                    throw new ApiError(404, "no coupon " + id.getAsString());
                }
                coupon.addProperty("received", 1);
            }
            return "";
        });
    }
}
