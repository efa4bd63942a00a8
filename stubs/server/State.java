package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The backend's data, read from {@code seed.json} beside this class and then changed in memory
 * only. Sections of the file are the JSON objects and lists the handlers work on; each account
 * holds its home page data (home), VIP standing (vip) and cart lines (cart), and the pages behind
 * the mine tab (history, feedback, proposals, invoice, ...); super_member holds the member
 * programme's goods and pictures.
 */
class State {

    final JsonObject config;
    final JsonArray accounts;
    final JsonObject superMember;
    /** The picture URLs handed out by uploads. */
    final Set<String> uploads = new HashSet<>();
    private int lastId = 1000;
    /** token -> account, for signed-in sessions. */
    final Map<String, JsonObject> sessions = new HashMap<>();

    private State(JsonObject seed) {
        config = seed.getAsJsonObject("config");
        accounts = seed.getAsJsonArray("accounts");
        superMember = seed.getAsJsonObject("super_member");
    }

    /** A new id for a stored record (feedback, proposal, invoice, ...). */
    int nextId() {
        return ++lastId;
    }

    /**
     * Records that the account viewed the goods (its detail was served): the browsing history
     * holds one entry per goods and day, newest first.
     */
    void recordView(JsonObject account, JsonObject goods) {
        String today = LocalDate.now().toString();
        JsonArray history = account.getAsJsonArray("history");
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonObject entry = history.get(i).getAsJsonObject();
            if (entry.get("day").getAsString().equals(today)
                    && entry.getAsJsonObject("goods").get("id").equals(goods.get("id"))) {
                history.remove(i);
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("day", today);
        entry.add("goods", goods.deepCopy());
        JsonArray updated = new JsonArray();
        updated.add(entry);
        updated.addAll(history);
        account.add("history", updated);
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
