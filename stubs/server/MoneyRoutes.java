// Part of the stand-in for the shop backend, which cannot be had (see ShopServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The account's money, points, coupons and red packets: recharge orders, coupon packages, points
 * exchanged for coupons or red packets, the red-packet giveaway, the red-packet rain, and the
 * sign-in and browsing tasks. The balance and points live in the account's home.assets (their
 * changes in asset_log, which the mine area lists with the red packets), its coupons and red packets in coupons and hongbao, the rest of its
 * records in money. Coupons not asked for by the browsing task (send_type 4) are taken by the
 * path's earlier handler.
 */
class MoneyRoutes implements ShopServer.Routes {

    @Override
    public void register(ShopServer server) {
        server.get("/api/user/assets/allAmount", MoneyRoutes::amounts);
        server.get("/api/recharge/index", call -> section(call, "recharge").get("index"));
        server.get("/api/recharge/pay/list", call -> section(call, "recharge").get("pay_types"));
        server.post("/api/recharge/order", this::rechargeOrder);
        server.get("/api/user/transaction/getRechargeOrderList", call -> page(newestFirst(records(call, "recharge_orders")),
                intParam(call, "page", 1), intParam(call, "pageSize", 20)));
        server.get("/api/couponPackage/index", this::packages);
        server.post("/api/couponPackage/order", this::packageOrder);
        server.get("/api/user/transaction/getCouponPackageOrderList", call -> page(newestFirst(records(call, "package_orders")),
                intParam(call, "page", 1), intParam(call, "pageSize", 20)));
        server.get("/api/person/exchange/coupon", call -> {
            JsonObject content = page(list(call, "exchange_coupons"), 1, Integer.MAX_VALUE);
            content.addProperty("userPoints", points(call.account()));
            return content;
        });
        server.post("/api/person/exchange/exchangeCoupon", this::exchangeCoupon);
        server.get("/api/promotion/ad/byPage", call -> {
            JsonElement page = section(call, "ad_pages").get(call.param("pageName"));
            return page == null ? new JsonObject() : page;
        });
        server.get("/api/person/PointsHomePage/hongbao", call -> {
            JsonObject content = section(call, "points_hongbao").deepCopy();
            content.addProperty("point", String.valueOf(points(call.account())));
            return content;
        });
        server.get("/api/person/redPacket/exchange", this::exchangeRedPacket);
        server.get("/api/promotion/coupon/hongbaoGetInfo", call -> {
            JsonObject content = section(call, "hongbao_get").deepCopy();
            content.addProperty("is_get", has(records(call, "claimed"), content.get("id")) ? 1 : 0);
            return content;
        });
        server.get("/api/promotion/coupon/hongbaoGet", this::claimRedPacket);
        server.get("/api/hongBaoRain", call -> {
            JsonObject content = section(call, "hongbao_rain").deepCopy();
            content.remove("winners");
            content.addProperty("state", has(records(call, "drawn"), content.get("id")) ? 1 : 0);
            return content;
        });
        server.get("/api/hongBaoRain/award_publicity", call -> rain(call).get("winners"));
        server.post("/api/hongBaoRain/prize_draw", this::drawPrizes);
        server.get("/api/hongBaoRain/my_award", call -> {
            JsonArray mine = new JsonArray();
            for (JsonElement award : records(call, "awards")) {
                if (award.getAsJsonObject().get("draw_id").getAsString().equals(call.param("draw_id"))) {
                    mine.add(award);
                }
            }
            return page(mine, 1, Integer.MAX_VALUE);
        });
        server.get("/api/activity/signIn/pageStay", this::pageStay);
        server.post("/api/activity/signIn/signTask", this::signTask);
        server.post("/api/activity/signIn/sign", this::sign);
        server.get("/api/goods/browse", this::browse);
        ShopServer.Handler takeCoupon = server.handler("POST", "/api/promotion/coupon/getCoupon");
        server.post("/api/promotion/coupon/getCoupon", call -> {
            if ("4".equals(call.param("send_type"))) {
                return browseReward(call);
            }
            if (takeCoupon == null) {
                throw new ApiError(404, "no such path: POST /api/promotion/coupon/getCoupon");
            }
            return takeCoupon.handle(call);
        });
    }

    private Object rechargeOrder(Call call) {
        JsonObject recharge = section(call, "recharge");
        double amount = Double.parseDouble(call.param("recharge_amount"));
        if (amount < recharge.get("min_amount").getAsDouble() || amount > recharge.get("max_amount").getAsDouble()) {
            throw new ApiError(400, "recharge amount out of range");
        }
        JsonObject account = call.account();
        int points = 0;
        List<Integer> coupons = new ArrayList<>();
        JsonArray tiers = recharge.getAsJsonArray("index").get(0).getAsJsonObject().getAsJsonArray("prize");
        for (int i = 0; i < tiers.size(); i++) {
            JsonObject tier = tiers.get(i).getAsJsonObject();
            boolean lastReached = i == tiers.size() - 1 || tiers.get(i + 1).getAsJsonObject().get("moneyPass").getAsDouble() > amount;
            if (amount >= tier.get("moneyPass").getAsDouble() && lastReached) {
                // Gifts add up per step of the tier, as the recharge screen tells.
                int factor = (int) Math.floor(amount / tier.get("moneyStep").getAsDouble());
                if (tier.get("type").getAsInt() == 2) {
                    points += factor * tier.get("prize_points").getAsInt();
                }
                for (JsonElement item : tier.getAsJsonArray("prize")) {
                    for (int n = 0; n < factor * item.getAsJsonObject().get("num").getAsInt(); n++) {
                        coupons.add(item.getAsJsonObject().get("id").getAsInt());
                    }
                }
            }
        }
        JsonObject row = new JsonObject();
        int seq = ++call.state.orderSeq;
        String number = "CZ" + seq;
        row.addProperty("order_number", number);
        row.addProperty("create_time", now());
        row.addProperty("total_amount", money(amount));
        row.addProperty("pay_status", 0);
        row.addProperty("cozMsg", "+" + points + " points, +" + coupons.size() + " coupons");
        records(call, "recharge_orders").add(row);
        final int giftPoints = points;
        return order(call, seq, number, 2, amount, () -> {
            JsonObject assets = assets(account);
            assets.addProperty("balance", money(Double.parseDouble(assets.get("balance").getAsString()) + amount));
            log(account, 0, "+" + money(amount), "Recharge " + number);
            if (giftPoints > 0) {
                addPoints(account, giftPoints, "Recharge gift " + number);
            }
            for (int id : coupons) {
                addCoupon(call.state, account, id);
            }
            row.addProperty("pay_status", 1);
        });
    }

    private Object packages(Call call) {
        JsonArray content = new JsonArray();
        for (JsonElement element : list(call, "coupon_packages")) {
            JsonObject offer = element.getAsJsonObject().deepCopy();
            JsonArray coupons = new JsonArray();
            for (JsonElement id : offer.getAsJsonArray("coupon_ids")) {
                coupons.add(coupon(call.state, id.getAsInt()));
            }
            offer.add("coupon_info", coupons);
            offer.addProperty("pay_status", bought(call, offer.get("id").getAsInt()) ? 1 : 0);
            content.add(offer);
        }
        return content;
    }

    private Object packageOrder(Call call) {
        JsonObject offer = find(list(call, "coupon_packages"), "id", call.param("id"));
        if (bought(call, offer.get("id").getAsInt())) {
            throw new ApiError(400, "coupon package already bought");
        }
        JsonObject account = call.account();
        double amount = Double.parseDouble(offer.get("recharge_amount").getAsString());
        int seq = ++call.state.orderSeq;
        String number = "CP" + seq;
        JsonObject row = new JsonObject();
        row.addProperty("id", seq);
        row.addProperty("package_id", offer.get("id").getAsInt());
        row.addProperty("order_number", number);
        row.addProperty("total_amount", money(amount));
        row.addProperty("pay_status", 0);
        records(call, "package_orders").add(row);
        return order(call, seq, number, 4, amount, () -> {
            for (JsonElement id : offer.getAsJsonArray("coupon_ids")) {
                addCoupon(call.state, account, id.getAsInt());
            }
            row.addProperty("pay_status", 1);
        });
    }

    private boolean bought(Call call, int packageId) {
        for (JsonElement row : records(call, "package_orders")) {
            JsonObject order = row.getAsJsonObject();
            if (order.get("package_id").getAsInt() == packageId && order.get("pay_status").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    /** Registers the order for payment and answers its id, number and amount. */
    private JsonObject order(Call call, int seq, String number, int type, double amount, Runnable onPaid) {
        String id = String.valueOf(seq);
        call.state.orders.put(number, new State.Order(id, number, type, amount, onPaid));
        JsonObject content = new JsonObject();
        content.addProperty("order_id", id);
        content.addProperty("order_number", number);
        content.addProperty("payableAmount", amount);
        return content;
    }

    private Object exchangeCoupon(Call call) {
        JsonObject offer = find(list(call, "exchange_coupons"), "id", call.param("couponId"));
        JsonObject account = call.account();
        addPoints(account, -offer.get("points").getAsInt(), "Exchanged for " + offer.get("name").getAsString());
        addCoupon(call.state, account, offer.get("coupon_id").getAsInt());
        return new JsonArray();
    }

    private Object exchangeRedPacket(Call call) {
        JsonObject packet = find(section(call, "points_hongbao").getAsJsonArray("packet"), "id", call.param("packet_id"));
        JsonObject account = call.account();
        addPoints(account, -packet.get("points").getAsInt(), "Exchanged for " + packet.get("name").getAsString());
        addRedPacket(account, packet.get("name").getAsString(), Double.parseDouble(packet.get("amount").getAsString()));
        return "ok";
    }

    private Object claimRedPacket(Call call) {
        JsonObject giveaway = section(call, "hongbao_get");
        if (!giveaway.get("id").getAsString().equals(call.param("hongbao_get_id"))) {
            throw new ApiError(404, "no such red packet");
        }
        if (has(records(call, "claimed"), giveaway.get("id"))) {
            throw new ApiError(400, "red packet already claimed");
        }
        records(call, "claimed").add(giveaway.get("id"));
        addRedPacket(call.account(), giveaway.get("name").getAsString(), Double.parseDouble(giveaway.get("amount").getAsString()));
        return "ok";
    }

    /** The tapped packets whose prize is still in stock win it; an account plays once. */
    private Object drawPrizes(Call call) {
        JsonObject rain = rain(call);
        if (!rain.get("id").getAsString().equals(call.param("draw_id"))) {
            throw new ApiError(404, "no such red-packet rain");
        }
        if (has(records(call, "drawn"), rain.get("id"))) {
            throw new ApiError(400, "red-packet rain already played");
        }
        List<JsonObject> tapped = new ArrayList<>();
        for (JsonElement id : JsonParser.parseString(call.param("award_id")).getAsJsonArray()) {
            tapped.add(find(rain.getAsJsonArray("award"), "id", id.getAsString()));
        }
        records(call, "drawn").add(rain.get("id"));
        JsonObject account = call.account();
        JsonArray won = new JsonArray();
        for (JsonObject award : tapped) {
            if (award.get("number").getAsInt() <= 0) {
                continue;
            }
            award.addProperty("number", award.get("number").getAsInt() - 1);
            int value = award.get("award").getAsInt();
            switch (award.get("type").getAsInt()) {
                case 1:
                    addCoupon(call.state, account, value);
                    break;
                case 2:
                    addPoints(account, value, "Red-packet rain");
                    break;
                default:
                    addRedPacket(account, award.get("name").getAsString(), value);
                    break;
            }
            JsonObject record = new JsonObject();
            record.addProperty("draw_id", rain.get("id").getAsInt());
            record.addProperty("name", award.get("name").getAsString());
            record.addProperty("sys_des", "");
            record.addProperty("get_time", now());
            record.addProperty("img", award.get("img").getAsString());
            record.addProperty("type", award.get("type").getAsInt());
            records(call, "awards").add(record);
            JsonObject winner = new JsonObject();
            String name = account.getAsJsonObject("home").getAsJsonObject("user_info").get("username").getAsString();
            winner.addProperty("name", name.substring(0, Math.max(0, name.length() - 2)) + "**");
            winner.addProperty("award", award.get("name").getAsString());
            rain.getAsJsonArray("winners").add(winner);
            won.add(award.get("name").getAsString());
        }
        JsonObject content = new JsonObject();
        content.add("get", won);
        return content;
    }

    /**
     * The sign-in task of a page: shown to a signed-in user until signed today, counting from the
     * first stay.
     */
    private Object pageStay(Call call) {
        JsonObject task = section(call, "sign_in");
        JsonObject status = new JsonObject();
        String page = call.param("page");
        boolean signable = !call.guest()
                && has(task.getAsJsonArray("pages"), JsonParser.parseString(page)) && !signedToday(call);
        status.addProperty("status", signable ? 1 : 0);
        status.addProperty("signed", 0);
        if (signable) {
            JsonObject stays = call.account().getAsJsonObject("money").getAsJsonObject("stays");
            if (!stays.has(page)) {
                stays.addProperty(page, System.currentTimeMillis());
            }
            status.addProperty("remainSeconds", remain(task, stays.get(page).getAsLong()));
        }
        return status;
    }

    private Object signTask(Call call) {
        JsonObject task = section(call, "sign_in");
        for (java.util.Map.Entry<String, JsonElement> stay : call.account().getAsJsonObject("money").getAsJsonObject("stays").entrySet()) {
            if (remain(task, stay.getValue().getAsLong()) <= 0) {
                return "ok";
            }
        }
        throw new ApiError(400, "stay on the page longer");
    }

    private Object sign(Call call) {
        if (signedToday(call)) {
            throw new ApiError(400, "already signed in today");
        }
        signTask(call);
        records(call, "signed").add(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return "ok";
    }

    private boolean signedToday(Call call) {
        return has(records(call, "signed"), JsonParser.parseString('"' + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + '"'));
    }

    /** The browsing task: counts from the first goods browsed and ends once its coupons are granted. */
    private Object browse(Call call) {
        JsonObject task = section(call, "browse_task");
        JsonObject money = call.account().getAsJsonObject("money");
        JsonObject status = new JsonObject();
        status.addProperty("visible", !money.get("browse_granted").getAsBoolean());
        if (money.get("browse_granted").getAsBoolean()) {
            return status;
        }
        if (money.get("browse_start").getAsLong() == 0) {
            money.addProperty("browse_start", System.currentTimeMillis());
        }
        long remain = remain(task, money.get("browse_start").getAsLong());
        status.addProperty("done", remain <= 0);
        status.addProperty("countdown", Math.max(remain, 0));
        status.add("price", task.get("price"));
        status.add("ids", task.get("ids"));
        return status;
    }

    /** Gives the browsing task's coupons (send_type 4) once the task is done, and only once. */
    private Object browseReward(Call call) {
        JsonObject task = section(call, "browse_task");
        JsonObject money = call.account().getAsJsonObject("money");
        if (money.get("browse_granted").getAsBoolean()) {
            throw new ApiError(400, "browsing reward already received");
        }
        if (money.get("browse_start").getAsLong() == 0 || remain(task, money.get("browse_start").getAsLong()) > 0) {
            throw new ApiError(400, "browse longer");
        }
        money.addProperty("browse_granted", true);
        for (JsonElement id : task.getAsJsonArray("ids")) {
            addCoupon(call.state, call.account(), id.getAsInt());
        }
        return "ok";
    }

    private static long remain(JsonObject task, long start) {
        long left = task.get("seconds").getAsLong() * 1000 - (System.currentTimeMillis() - start);
        return (long) Math.ceil(left / 1000.0);
    }

    /** The account's amounts; the coupon count is that of the coupons taken and not used yet. */
    private static Object amounts(Call call) {
        JsonObject assets = assets(call.account());
        int coupons = 0;
        for (JsonElement element : call.account().getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            JsonElement taken = coupon.has("received") ? coupon.get("received") : coupon.get("receive");
            coupons += taken != null && taken.getAsInt() == 1 && !coupon.has("used") ? 1 : 0;
        }
        assets.addProperty("coupon", String.valueOf(coupons));
        return assets;
    }

    private static JsonObject assets(JsonObject account) {
        return account.getAsJsonObject("home").getAsJsonObject("assets");
    }

    private static int points(JsonObject account) {
        return Integer.parseInt(assets(account).get("point").getAsString());
    }

    /** Adds to the points (a negative change spends them; more than the account has is refused). */
    private static void addPoints(JsonObject account, int change, String remark) {
        if (points(account) + change < 0) {
            throw new ApiError(400, "not enough points");
        }
        assets(account).addProperty("point", String.valueOf(points(account) + change));
        log(account, 2, (change < 0 ? "" : "+") + change, remark);
    }

    /** Records a change of the balance (0) or points (2) in the account's asset log. */
    private static void log(JsonObject account, int type, String amount, String remark) {
        JsonArray rows = account.getAsJsonArray("asset_log");
        JsonObject row = new JsonObject();
        row.addProperty("id", rows.size() + 1);
        row.addProperty("type", type);
        row.addProperty("amount", amount);
        row.addProperty("remark", remark);
        row.addProperty("create_time", now());
        rows.add(row);
    }

    /** Gives the account the coupon, received as the cart and the mine tab count it. */
    private static void addCoupon(State state, JsonObject account, int id) {
        JsonObject coupon = coupon(state, id);
        coupon.addProperty("received", 1);
        coupon.addProperty("get_time", now());
        account.getAsJsonArray("coupons").add(coupon);
    }

    private static void addRedPacket(JsonObject account, String name, double amount) {
        JsonObject packet = new JsonObject();
        packet.addProperty("name", name);
        packet.addProperty("amount", money(amount));
        packet.addProperty("get_time", now());
        JsonArray packets = account.getAsJsonArray("hongbao");
        packets.add(packet);
        double sum = 0;
        for (JsonElement each : packets) {
            sum += Double.parseDouble(each.getAsJsonObject().get("amount").getAsString());
        }
        assets(account).addProperty("hongbao", money(sum));
    }

    private static JsonObject coupon(State state, int id) {
        return find(state.money.getAsJsonArray("coupons"), "id", String.valueOf(id)).deepCopy();
    }

    private static JsonObject rain(Call call) {
        return section(call, "hongbao_rain");
    }

    private static JsonObject section(Call call, String name) {
        return call.state.money.getAsJsonObject(name);
    }

    private static JsonArray list(Call call, String name) {
        return call.state.money.getAsJsonArray(name);
    }

    /** A list of the account's own records in money. */
    private static JsonArray records(Call call, String name) {
        return call.account().getAsJsonObject("money").getAsJsonArray(name);
    }

    private static boolean has(JsonArray list, JsonElement value) {
        return list.contains(value) || list.contains(JsonParser.parseString('"' + value.getAsString() + '"'));
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        JsonObject found = find(list, key, value, null);
        if (found == null) {
            throw new ApiError(404, "no such item: " + value);
        }
        return found;
    }

    private static JsonObject find(JsonArray list, String key, String value, JsonObject otherwise) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return otherwise;
    }

    /** One page of the rows as {data, current_page, last_page}. */
    private static JsonObject page(JsonArray rows, int page, int size) {
        JsonArray data = new JsonArray();
        long from = (long) (page - 1) * size;
        for (int i = 0; i < rows.size(); i++) {
            if (i >= from && i < from + size) {
                data.add(rows.get(i));
            }
        }
        JsonObject content = new JsonObject();
        content.add("data", data);
        content.addProperty("current_page", page);
        content.addProperty("last_page", (int) Math.max(1, (rows.size() + (long) size - 1) / size));
        return content;
    }

    /** The account's orders of one kind, newest first. */
    private static JsonArray newestFirst(JsonArray rows) {
        JsonArray sorted = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            sorted.add(rows.get(i));
        }
        return sorted;
    }

    private static int intParam(Call call, String name, int otherwise) {
        return call.param(name) == null ? otherwise : Integer.parseInt(call.param(name));
    }

    private static String money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
