// Part of the stand-in for the shop backend, which cannot be had (see ShopServer).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as a handler sees it: its parameters from the query, a form body, a multipart body
 * (its files apart) or a JSON body (the JSON object also whole), the state, and the account it
 * acts for.
 */
class Call {

    final State state;
    private final HttpExchange exchange;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, List<byte[]>> files = new HashMap<>();
    private JsonObject json = new JsonObject();

    Call(HttpExchange exchange, State state) {
        this.exchange = exchange;
        this.state = state;
        decode(exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] raw = body(exchange);
        String body = new String(raw, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/form-data")) {
            multipart(raw, type.substring(type.indexOf("boundary=") + 9));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(body);
        } else if (type.startsWith("application/json") && !body.isEmpty()) {
            json = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
    }

    /** A parameter as text (JSON text for a nested JSON value), or null. */
    String param(String name) {
        return params.get(name);
    }

    /** The files sent under the name in a multipart body (empty when none). */
    List<byte[]> files(String name) {
        return files.getOrDefault(name, List.of());
    }

    /** The JSON body (empty when the request had none). */
    JsonObject json() {
        return json;
    }

    /** The token the request carries in the token or hesytoken header, or ?token=. */
    String token() {
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null) {
            token = exchange.getRequestHeaders().getFirst("hesytoken");
        }
        return token != null ? token : params.get("token");
    }

    /** Whether the request carries no token: a signed-out visitor's. */
    boolean guest() {
        return token() == null || token().isEmpty();
    }

    /** The account the request acts for; fails with 401 for a token no session has. */
    JsonObject account() {
        JsonObject account = state.account(token());
        if (account == null) {
            throw new ApiError(401, "not signed in");
        }
        return account;
    }

    /** The account a signed-in request acts for, or null for a signed-out one (no token). */
    JsonObject accountIfAny() {
        return guest() ? null : account();
    }

    private void decode(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body into its fields (as parameters) and its files. */
    private void multipart(byte[] raw, String boundary) {
        // ISO-8859-1 maps each byte to one char, so the parts' bytes come back unchanged.
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + boundary)) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                files.computeIfAbsent(name, k -> new ArrayList<>()).add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] body(HttpExchange exchange) {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
