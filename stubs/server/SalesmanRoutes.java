// Part of the stand-in for the shop backend, which cannot be had (see ShopServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * A salesman's own data: the record with commission totals, the commission log (type 1) and the
 * withdrawals (type 2) page by page, withdrawing, and the salesman's group tree. An account is a
 * salesman's when it holds a salesman section; others get 403. Withdrawn is the sum of the
 * withdrawals that did not fail (status 0 pending, 1 paid), withdrawable is the commission earned
 * less that.
 */
class SalesmanRoutes implements ShopServer.Routes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(ShopServer server) {
        server.get("/api/salesman/salesman_msg", call -> {
            JsonObject account = call.account();
            JsonObject salesman = salesman(account);
            JsonObject info = account.getAsJsonObject("home").getAsJsonObject("ywy_user_info").deepCopy();
            double total = sum(salesman.getAsJsonArray("commissions"), false);
            double drawn = sum(salesman.getAsJsonArray("withdrawals"), true);
            info.addProperty("total_commission", money(total));
            info.addProperty("draw_commission", money(drawn));
            info.addProperty("get_commission", money(total - drawn));
            return info;
        });
        server.get("/api/salesman/commissionItem", call -> {
            JsonObject salesman = salesman(call.account());
            JsonArray rows = salesman.getAsJsonArray("2".equals(call.param("type")) ? "withdrawals" : "commissions");
            int size = Integer.parseInt(call.param("pageSize"));
            int number = Integer.parseInt(call.param("pageNumber"));
            int last = Math.max(1, (rows.size() + size - 1) / size);
            JsonArray data = new JsonArray();
            for (int i = (number - 1) * size; i < Math.min(rows.size(), number * size); i++) {
                data.add(rows.get(i));
            }
            JsonObject log = new JsonObject();
            log.add("data", data);
            log.addProperty("current_page", number);
            log.addProperty("last_page", last);
            JsonObject content = new JsonObject();
            content.add("log", log);
            return content;
        });
        server.post("/api/salesman/commissionCash", call -> {
            JsonObject salesman = salesman(call.account());
            double amount = Double.parseDouble(call.param("commission"));
            double withdrawable = sum(salesman.getAsJsonArray("commissions"), false)
                    - sum(salesman.getAsJsonArray("withdrawals"), true);
            if (amount <= 0 || amount > withdrawable + 1e-9) {
                throw new ApiError(400, "amount exceeds the withdrawable commission");
            }
            String number = call.param("account_number");
            JsonObject withdrawal = new JsonObject();
            withdrawal.addProperty("create_time", LocalDateTime.now().format(TIME));
            withdrawal.addProperty("commission", money(amount));
            withdrawal.addProperty("mark", call.param("bank_name") + " " + number.substring(Math.max(0, number.length() - 4)) + " " + call.param("account_name"));
            withdrawal.addProperty("status", 0);
            salesman.getAsJsonArray("withdrawals").add(withdrawal);
            return null;
        });
        server.get("/api/salesman/group_tree", call -> salesman(call.account()).get("group_tree"));
    }

    private static JsonObject salesman(JsonObject account) {
        if (!account.has("salesman")) {
            throw new ApiError(403, "not a salesman");
        }
        return account.getAsJsonObject("salesman");
    }

    /** The sum of the rows' commission; withdrawals: only those that did not fail. */
    private static double sum(JsonArray rows, boolean withdrawals) {
        double sum = 0;
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (!withdrawals || row.get("status").getAsInt() <= 1) {
                sum += row.get("commission").getAsDouble();
            }
        }
        return sum;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
