package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The backend's data, read from {@code seed.json} beside this class and then changed in memory
 * only. Sections of the file are the JSON objects and lists the handlers work on; each account
 * holds its home page data (home), VIP standing (vip) and cart lines (cart).
 */
class State {

    final JsonObject config;
    final JsonArray accounts;
    /** token -> account, for signed-in sessions. */
    final Map<String, JsonObject> sessions = new HashMap<>();
    /** Recharge tiers, coupons, coupon packages, points offers, red packets and tasks. */
    final JsonObject money;
    /** order number -> an order that waits for payment. */
    final Map<String, Order> orders = new HashMap<>();

    private State(JsonObject seed) {
        config = seed.getAsJsonObject("config");
        accounts = seed.getAsJsonArray("accounts");
        money = seed.getAsJsonObject("money");
    }

    static State seeded() {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            return new State(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The account of a session's token. A request without a token acts for the first seeded
     * account until sign-in hands out tokens; an unknown token has none (null).
     */
    JsonObject account(String token) {
        if (token == null || token.isEmpty()) {
            return accounts.get(0).getAsJsonObject();
        }
        return sessions.get(token);
    }

    /**
     * Marks the order paid and applies what paying it brings, once. The stand-in's payment never
     * does this; only code (a test) does.
     */
    void markPaid(String orderNumber) {
        Order order = orders.get(orderNumber);
        if (order != null && !order.paid) {
            order.paid = true;
            order.onPaid.run();
        }
    }

    /** An order to pay: its id, number, type (order_type), amount and what paying it brings. */
    static class Order {
        final String id;
        final String number;
        final int type;
        final double amount;
        final Runnable onPaid;
        boolean paid;

        Order(String id, String number, int type, double amount, Runnable onPaid) {
            this.id = id;
            this.number = number;
            this.type = type;
            this.amount = amount;
            this.onPaid = onPaid;
        }
    }
}
