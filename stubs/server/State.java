// Part of the stand-in for the shop backend, which cannot be had (see ShopServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The backend's data, read from {@code seed.json} beside this class and then changed in memory
 * only. Sections of the file are the JSON objects and lists the handlers work on; each account
 * holds its password, home page data (home), VIP standing (vip) and cart lines (cart), and gets
 * a list of viewed goods (history: goodsId, date) as it views them.
 * <p>
 * Goods (goods), the combinations some goods sell in with a gift pool (combinations), the packs
 * sold whole (packs) and the cart's freight rule (cartRules) are the cart's data. An account's
 * cart lines are {goodsId, type, number, selection[, price]}: type 3 lines are packs (goodsId the
 * pack id), type 10 lines carry the price a salesman set. Besides, an account holds its
 * favourite goods ids (favorites), the coupons it may take (coupons, with received 0/1), and per
 * combination the gift chosen (giftSelect) and whether its pool is open (poolOpen).
 * <p>
 * The pages behind the mine tab keep per account its records (feedback, proposals, invoice,
 * messages, asset_log, rebates, ...); super_member holds the member programme's goods ids and
 * pictures.
 */
class State {

    final JsonObject config;
    final JsonArray accounts;
    /** The goods on sale, and the goods each ad page recommends. */
    final JsonArray goods;
    final JsonObject adPages;
    final JsonArray combinations;
    final JsonArray packs;
    final JsonObject cartRules;
    /** The payment methods of the pay list, an order's invoice types and payment methods. */
    final JsonArray payTypes, invoiceTypes, paymentMethods;
    /** The last order's sequence number. */
    int orderSeq;
    /** token -> account, for signed-in sessions. */
    final Map<String, JsonObject> sessions = new HashMap<>();
    /** Recharge tiers, coupons, coupon packages, points offers, red packets and tasks. */
    final JsonObject money;
    /** order number -> an order that waits for payment. */
    final Map<String, Order> orders = new HashMap<>();
    /** Regions {id, pid, name} for the address picker; pid 0 for a province. */
    final JsonArray areas;
    /** level name -> the qualification documents {name} an account of that level needs. */
    final JsonObject qualifications;
    /** "type:mobile" -> the SMS code last sent, and the mobiles whose register code was checked. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Set<String> verifiedMobiles = new HashSet<>();
    final JsonObject superMember;
    /** The picture URLs handed out by uploads. */
    final Set<String> uploads = new HashSet<>();
    private int lastId = 1000;
    /** The live service's rooms {id, title, img, is_live, status, play_flv, video_url, goods ids} and replays. */
    final JsonObject live;
    /** The home tab's data: page parts, ads, search words, goods lists, zones, campaigns. */
    final JsonObject homePage;
    /** Goods categories {id, pid, level, name, icon}; their goods are homePage's categories. */
    final JsonArray goodsCates;
    /** Group-buy activities {id, from_day, to_day (days from today), goods ids}. */
    final JsonArray groupBuys;

    private State(JsonObject seed) {
        config = seed.getAsJsonObject("config");
        accounts = seed.getAsJsonArray("accounts");
        money = seed.getAsJsonObject("money");
        areas = seed.getAsJsonArray("areas");
        qualifications = seed.getAsJsonObject("qualifications");
        goods = seed.getAsJsonArray("goods");
        adPages = seed.getAsJsonObject("ad_pages");
        combinations = seed.getAsJsonArray("combinations");
        packs = seed.getAsJsonArray("packs");
        cartRules = seed.getAsJsonObject("cartRules");
        payTypes = seed.getAsJsonArray("pay_types");
        invoiceTypes = seed.getAsJsonArray("invoice_types");
        paymentMethods = seed.getAsJsonArray("payment_methods");
        superMember = seed.getAsJsonObject("super_member");
        live = seed.getAsJsonObject("live");
        homePage = seed.getAsJsonObject("home_page");
        goodsCates = seed.getAsJsonArray("goods_cates");
        groupBuys = seed.getAsJsonArray("group_buys");
    }

    /** A new id for a stored record (feedback, proposal, invoice, ...). */
    int nextId() {
        return ++lastId;
    }

    static State seeded() {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            return new State(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The account of a session's token, its missing sections filled (complete); a request without
     * a token (the app signed out) or with an unknown one acts for no account (null).
     */
    JsonObject account(String token) {
        return token == null || token.isEmpty() ? null : complete(sessions.get(token));
    }

    /**
     * Fills the sections an account lacks (a registered or a sparsely seeded one) with a new
     * pharmacy's starting values: VIP standing, assets, coupons, asset log, red packets, money
     * records, cart, addresses and contact info; answers the account (null for null).
     */
    static JsonObject complete(JsonObject account) {
        if (account == null) {
            return null;
        }
        JsonObject home = account.getAsJsonObject("home");
        JsonObject info = userInfo(account);
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        if (!info.has("auth_state")) {
            info.addProperty("auth_state", 0);
        }
        if (!info.has("rebateType")) {
            info.addProperty("rebateType", 1);
        }
        JsonObject contact = section(home, "contact_info");
        String[][] fields = {{"username", "username"}, {"business_name", "business_name"}, {"contact_number", "mobile"}};
        for (String[] field : fields) {
            if (!contact.has(field[0]) && info.has(field[1])) {
                contact.add(field[0], info.get(field[1]));
            }
        }
        if (!contact.has("id")) {
            contact.addProperty("id", info.get("id").getAsString());
        }
        JsonObject assets = section(home, "assets");
        if (!assets.has("balance")) {
            assets.add("id", info.get("id"));
            assets.addProperty("balance", "0.00");
            assets.addProperty("point", "0");
            assets.addProperty("coupon", "0");
            assets.addProperty("red_packet", "0");
            assets.addProperty("hongbao", "0");
            assets.addProperty("create_time", now);
            assets.addProperty("update_time", now);
        }
        if (!home.has("delivery_address")) {
            home.add("delivery_address", new JsonArray());
        }
        JsonObject vip = section(account, "vip");
        if (!vip.has("is_vip")) {
            vip.add("user_name", info.get("username"));
            vip.addProperty("is_vip", false);
            vip.addProperty("text", "0.00 / 1000.00");
            vip.addProperty("order_money", 0.0);
            vip.addProperty("member_money", 1000.0);
            vip.addProperty("buy_member_money", 99.0);
            vip.addProperty("effective_end_time", "");
        }
        for (String list : new String[] {"cart", "coupons", "asset_log", "hongbao"}) {
            if (!account.has(list)) {
                account.add(list, new JsonArray());
            }
        }
        JsonObject money = section(account, "money");
        for (String list : new String[] {"recharge_orders", "package_orders", "awards", "claimed", "drawn", "signed"}) {
            if (!money.has(list)) {
                money.add(list, new JsonArray());
            }
        }
        section(money, "stays");
        if (!money.has("browse_start")) {
            money.addProperty("browse_start", 0);
            money.addProperty("browse_granted", false);
        }
        return account;
    }

    /** The object of that name in the parent, made empty the first time. */
    private static JsonObject section(JsonObject parent, String name) {
        if (!parent.has(name) || !parent.get(name).isJsonObject()) {
            parent.add(name, new JsonObject());
        }
        return parent.getAsJsonObject(name);
    }

    /** The account with the user name, or null. */
    JsonObject accountNamed(String username) {
        for (int i = 0; i < accounts.size(); i++) {
            JsonObject account = accounts.get(i).getAsJsonObject();
            if (userInfo(account).get("username").getAsString().equals(username)) {
                return account;
            }
        }
        return null;
    }

    /** Starts a session for the account and returns its token. */
    String signIn(JsonObject account) {
        complete(account);
        String token = "tk:" + UUID.randomUUID();
        sessions.put(token, account);
        return token;
    }

    static JsonObject userInfo(JsonObject account) {
        return account.getAsJsonObject("home").getAsJsonObject("user_info");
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
