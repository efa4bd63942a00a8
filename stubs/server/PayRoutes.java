// Part of the stand-in for the shop backend, which cannot be had (see ShopServer).
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Payment of the orders in {@link State#orders} (order_type 2 recharge, 4 coupon package); the
 * goods orders' payment stays with the orders area. It
 * hands out what each payment channel's app needs to start paying, but no channel can be had
 * here, so no payment arrives and paymentStatus answers false until a test marks the order paid.
 */
class PayRoutes implements ShopServer.Routes {

    @Override
    public void register(ShopServer server) {
        extend(server, "/api/pay/fuYouAppPay", call -> {
            State.Order order = unpaid(call);
            JsonObject content = new JsonObject();
            content.addProperty("mchntCd", "stand-in");
            content.addProperty("orderId", order.number);
            content.addProperty("orderAmt", String.valueOf(Math.round(order.amount * 100)));
            content.addProperty("orderDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
            content.addProperty("backNotifyUrl", "https://shop.example/api/pay/notify");
            content.addProperty("goodsName", order.number);
            content.addProperty("goodsDetail", order.number);
            content.addProperty("orderTmStart", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            content.addProperty("orderTmEnd", "");
            content.addProperty("order_token", UUID.randomUUID().toString());
            return content;
        });
        ShopServer.Handler prepay = call -> {
            State.Order order = unpaid(call);
            JsonObject content = new JsonObject();
            content.addProperty("partnerid", "stand-in");
            content.addProperty("prepayid", UUID.randomUUID().toString());
            content.addProperty("package", "Sign=WXPay");
            content.addProperty("noncestr", UUID.randomUUID().toString());
            content.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            content.addProperty("sign", "");
            content.addProperty("body", "order=" + order.number + "&amount=" + order.amount);
            return content;
        };
        extend(server, "/api/pay/wechatPay", prepay);
        extend(server, "/api/pay/aliPay", prepay);
        extend(server, "/api/pay/agriculturalJspay", call -> {
            State.Order order = unpaid(call);
            JsonObject content = new JsonObject();
            content.addProperty("order_info", "https://pay.shop.example/qr?order=" + order.number);
            return content;
        });
        extend(server, "/api/pay/paymentStatus", call -> order(call).paid);
    }

    /** Serves the path for the orders here; other orders go to the area that served it before. */
    private static void extend(ShopServer server, String path, ShopServer.Handler handler) {
        ShopServer.Handler before = server.handler("POST", path);
        server.post(path, call -> before == null || call.state.orders.containsKey(call.param("orderNumber"))
                ? handler.handle(call) : before.handle(call));
    }

    /** The order the request names by orderNumber, orderId and order_type. */
    private static State.Order order(Call call) {
        State.Order order = call.state.orders.get(call.param("orderNumber"));
        if (order == null || !order.id.equals(call.param("orderId"))
                || !String.valueOf(order.type).equals(call.param("order_type"))) {
            throw new ApiError(404, "no such order");
        }
        return order;
    }

    private static State.Order unpaid(Call call) {
        State.Order order = order(call);
        if (order.paid) {
            throw new ApiError(400, "order already paid");
        }
        return order;
    }
}
