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
 * <p>
 * Goods (goods), the combinations some goods sell in with a gift pool (combinations), the packs
 * sold whole (packs) and the cart's freight rule (cartRules) are the cart's data. An account's
 * cart lines are {goodsId, type, number, selection[, price]}: type 3 lines are packs (goodsId the
 * pack id), type 10 lines carry the price a salesman set. Besides, an account holds its
 * favourite goods ids (favorites), the coupons it may take (coupons, with received 0/1), and per
 * combination the gift chosen (giftSelect) and whether its pool is open (poolOpen).
 */
class State {

    final JsonObject config;
    final JsonArray accounts;
    final JsonArray goods;
    final JsonArray combinations;
    final JsonArray packs;
    final JsonObject cartRules;
    /** token -> account, for signed-in sessions. */
    final Map<String, JsonObject> sessions = new HashMap<>();

    private State(JsonObject seed) {
        config = seed.getAsJsonObject("config");
        accounts = seed.getAsJsonArray("accounts");
        goods = seed.getAsJsonArray("goods");
        combinations = seed.getAsJsonArray("combinations");
        packs = seed.getAsJsonArray("packs");
        cartRules = seed.getAsJsonObject("cartRules");
    }

    /** The element of the list whose field has the value (compared as text), or null. */
    static JsonObject find(JsonArray list, String field, String value) {
        for (int i = 0; i < list.size(); i++) {
            JsonObject item = list.get(i).getAsJsonObject();
            if (item.has(field) && item.get(field).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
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
