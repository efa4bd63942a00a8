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
    /** The payment methods of the pay list, an order's invoice types and payment methods. */
    final JsonArray payTypes, invoiceTypes, paymentMethods;
    /** The last order's sequence number. */
    int orderSeq;
    /** token -> account, for signed-in sessions. */
    final Map<String, JsonObject> sessions = new HashMap<>();

    private State(JsonObject seed) {
        config = seed.getAsJsonObject("config");
        accounts = seed.getAsJsonArray("accounts");
        payTypes = seed.getAsJsonArray("pay_types");
        invoiceTypes = seed.getAsJsonArray("invoice_types");
        paymentMethods = seed.getAsJsonArray("payment_methods");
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
}
