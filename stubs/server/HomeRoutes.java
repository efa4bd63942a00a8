// Part of the stand-in for the shop backend, which cannot be had (see ShopServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The home tab and the lists it opens: the home page's data (tabs, banners, announcements, floors,
 * ads) from the seed's home_page section, the goods search (by words, maker, goods list, category,
 * brand) over the seeded goods with the hot words ranked by how often they were searched, search
 * hints, the goods categories, and the goods of the rebate list, zones, group buys, buy-and-get
 * campaigns and special districts.
 * Goods go out as the account sees them (GoodsRoutes.asSeen) with the quantity already in its
 * cart (cartBasketCount).
 */
class HomeRoutes implements ShopServer.Routes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** word (lower case) -> times searched. */
    private final Map<String, Integer> searches = new HashMap<>();

    @Override
    public void register(ShopServer server) {
        server.get("/api/common/rechargeSwitch", call -> home(call).get("venue"));
        server.get("/api/promotion/ad/intact/style_info", call -> home(call).get("style_info"));
        server.get("/api/promotion/ad/index", call -> home(call).get("index"));
        server.get("/api/promotion/ad/intact/judge_pass", call -> {
            // The notice goes to signed-in accounts whose documents are not approved yet.
            JsonObject judge = new JsonObject();
            JsonObject account = call.accountIfAny();
            boolean unapproved = account != null && State.userInfo(account).get("auth_state").getAsInt() != 1;
            judge.addProperty("is_tag", unapproved ? 1 : 0);
            judge.add("msg", home(call).get("judge_msg"));
            return judge;
        });
        server.get("/api/promotion/ad/intact/activity_floor", HomeRoutes::activityFloor);
        server.get("/api/promotion/ad/intact/diy_floor", call -> home(call).get("diy_floor"));
        server.get("/api/promotion/ad/intact/brand_floor", call -> home(call).get("brand_floor"));
        server.post("/api/promotion/ad/adIndexByPosition", call -> {
            String position = call.param("position");
            JsonArray ads = home(call).getAsJsonObject("ads").getAsJsonArray(position);
            if (ads == null) {
                ads = new JsonArray();
            }
            if ("indexRecommendFor".equals(position)) {
                ads = goodsOf(call, ads, g -> true);
            }
            return page(ads, call.param("pageNumber"), call.param("pageSize"));
        });
        server.get("/api/promotion/ad/adContent", call -> {
            JsonElement html = home(call).getAsJsonObject("announcements").get(call.param("adId"));
            if (html == null) {
                throw new ApiError(404, "no such announcement: " + call.param("adId"));
            }
            return html;
        });
        server.post("/api/getKeyword", call -> words(home(call).getAsJsonArray("keywords")));
        server.get("/api/goods/search/hotWords", call -> {
            List<String> hot = new ArrayList<>();
            home(call).getAsJsonArray("hot_words").forEach(w -> hot.add(w.getAsString()));
            hot.sort(Comparator.comparingInt((String w) -> -searches.getOrDefault(w.toLowerCase(Locale.ROOT), 0)));
            JsonArray list = new JsonArray();
            hot.forEach(list::add);
            return words(list);
        });
        server.post("/api/goods/search/suggest", HomeRoutes::suggest);
        server.post("/api/goods/search/onCondition", this::search);
        server.post("/api/goods/goodsInfo/list", call -> {
            JsonArray ids = new JsonArray();
            call.json().getAsJsonArray("goodsIdList").forEach(id -> ids.add(Integer.parseInt(id.getAsString())));
            return goodsOf(call, ids, g -> true);
        });
        server.get("/api/rebate/goodsList", call -> page(goodsOf(call, home(call).getAsJsonArray("rebate_goods"),
                named(call.param("keyWords"))), call.param("pageNumber"), call.param("pageSize")));
        server.get("/api/goodsCate/cateLabelChild", call -> {
            JsonArray children = new JsonArray();
            for (JsonElement e : call.state.goodsCates) {
                JsonObject cate = e.getAsJsonObject();
                if (cate.get("pid").getAsString().equals(call.param("id")) && cate.get("level").getAsString().equals(call.param("level"))) {
                    children.add(cate);
                }
            }
            return children;
        });
        server.get("/api/promotion/groupPurchase/listActivityNew", HomeRoutes::groupBuys);
        server.get("/api/promotion/groupPurchase/listGoodsNew", call -> {
            JsonObject activity = State.find(call.state.groupBuys, "id", call.param("id"));
            if (activity == null) {
                throw new ApiError(404, "no such group buy: " + call.param("id"));
            }
            return page(goodsOf(call, activity.getAsJsonArray("goods"), named(call.param("keyword"))),
                    call.param("page"), call.param("page_size"));
        });
        server.get("/api/promotion/zone/groupZone", call -> zone(call, "groupZone"));
        server.get("/api/promotion/zone/combZone", call -> zone(call, "combZone"));
        server.get("/api/promotion/fullCombinationList", call -> {
            JsonArray campaigns = new JsonArray();
            for (JsonElement e : home(call).getAsJsonArray("full_combinations")) {
                JsonObject campaign = e.getAsJsonObject().deepCopy();
                campaign.remove("goods");
                campaigns.add(campaign);
            }
            return page(campaigns, call.param("pageNumber"), call.param("pageSize"));
        });
        server.get("/api/promotion/fullCombinationInfo", call -> {
            JsonObject campaign = State.find(home(call).getAsJsonArray("full_combinations"), "id", call.param("id"));
            if (campaign == null) {
                throw new ApiError(404, "no such campaign: " + call.param("id"));
            }
            return page(goodsOf(call, campaign.getAsJsonArray("goods"), g -> true), call.param("pageNumber"), call.param("pageSize"));
        });
        server.get("/api/promotion/specialDistrictList", call -> {
            JsonArray ids = home(call).getAsJsonObject("special_districts").getAsJsonArray(call.param("specialDistrictId"));
            return page(goodsOf(call, ids == null ? new JsonArray() : ids, named(call.param("keyWords"))),
                    call.param("pageNumber"), call.param("pageSize"));
        });
    }

    private static JsonObject home(Call call) {
        return call.state.homePage;
    }

    /**
     * The goods search: the words in the goods' names (searchType 1: in their makers), a goods
     * list (customizedLabel), a category (newCategoryLabelId, or cateParentId at cateLevel) or a
     * brand (brandId); answers a page of goods ids.
     */
    private Object search(Call call) {
        JsonObject words = call.json();
        Predicate<JsonObject> match = g -> true;
        String keyWords = text(words, "keyWords");
        if (keyWords != null && !keyWords.isEmpty()) {
            searches.merge(keyWords.toLowerCase(Locale.ROOT), 1, Integer::sum);
            String field = "1".equals(text(words, "searchType")) ? "manufacturerName" : "name";
            match = g -> contains(g, field, keyWords);
        }
        String brand = text(words, "brandId");
        if (brand != null && !brand.isEmpty()) {
            match = match.and(g -> g.has("brandId") && g.get("brandId").getAsString().equals(brand));
        }
        JsonArray ids = new JsonArray();
        String list = text(words, "customizedLabel");
        String category = text(words, "newCategoryLabelId");
        String parent = text(words, "cateParentId");
        if (parent != null && !parent.equals("0")) {
            // A category of the tab: its goods, when it stands at the level asked for.
            JsonObject cate = State.find(call.state.goodsCates, "id", parent);
            boolean atLevel = cate != null && cate.get("level").getAsString().equals(text(words, "cateLevel"));
            category = atLevel ? parent : "none";
        }
        if (list != null && !list.equals("0")) {
            JsonObject goodsList = State.find(home(call).getAsJsonArray("goods_lists"), "id", list);
            ids = goodsList == null ? ids : goodsList.getAsJsonArray("goods");
        } else if (category != null) {
            JsonArray inCategory = home(call).getAsJsonObject("categories").getAsJsonArray(category);
            ids = inCategory == null ? ids : inCategory;
        } else {
            for (JsonElement g : call.state.goods) {
                ids.add(g.getAsJsonObject().get("id"));
            }
        }
        JsonArray found = new JsonArray();
        for (JsonElement g : goodsOf(call, ids, match)) {
            JsonObject item = new JsonObject();
            item.add("goodsId", g.getAsJsonObject().get("id"));
            found.add(item);
        }
        return page(found, text(words, "pageNumber"), text(words, "pageSize"));
    }

    /** Hints for the words: goods names (type 0), makers (type 1) and goods lists (type 2). */
    private static Object suggest(Call call) {
        String words = call.param("keyWords");
        JsonArray hints = new JsonArray();
        if (words == null || words.trim().isEmpty()) {
            return hints;
        }
        List<String> seen = new ArrayList<>();
        for (String field : new String[]{"name", "manufacturerName"}) {
            for (JsonElement e : call.state.goods) {
                JsonObject g = e.getAsJsonObject();
                String value = g.get(field).getAsString();
                if (contains(g, field, words) && !seen.contains(field + value)) {
                    seen.add(field + value);
                    hints.add(hint(field.equals("name") ? 0 : 1, 0, value));
                }
            }
        }
        for (JsonElement e : home(call).getAsJsonArray("goods_lists")) {
            JsonObject list = e.getAsJsonObject();
            if (contains(list, "name", words)) {
                hints.add(hint(2, list.get("id").getAsInt(), list.get("name").getAsString()));
            }
        }
        return hints;
    }

    private static JsonObject hint(int type, int id, String name) {
        JsonObject msg = new JsonObject();
        msg.addProperty("id", id);
        msg.addProperty("name", name);
        JsonObject hint = new JsonObject();
        hint.addProperty("type", type);
        hint.add("huntMsg", msg);
        return hint;
    }

    /**
     * The flash sale and floors of the day, with the server's time to count down against; a row is
     * the goods with its floor price and original price, both only for an account that sees prices.
     */
    private static Object activityFloor(Call call) {
        boolean priced = GoodsRoutes.priced(call.accountIfAny());
        JsonObject floors = new JsonObject();
        LocalDate today = LocalDate.now();
        for (Map.Entry<String, JsonElement> e : home(call).getAsJsonObject("activity_floor").entrySet()) {
            JsonObject floor = e.getValue().getAsJsonObject().deepCopy();
            JsonArray list = new JsonArray();
            for (JsonElement offer : floor.remove("goods").getAsJsonArray()) {
                JsonObject g = State.find(call.state.goods, "id", offer.getAsJsonObject().get("id").getAsString());
                JsonObject item = new JsonObject();
                item.add("id", g.get("id"));
                item.add("name", g.get("name"));
                item.add("specification", g.get("specification"));
                item.add("pic", g.get("picture"));
                if (priced) {
                    item.add("price", offer.getAsJsonObject().get("price"));
                    item.add("crossed_price", offer.getAsJsonObject().get("original_price"));
                }
                list.add(item);
            }
            floor.add("list", list);
            floor.addProperty("startTime", today.atStartOfDay().format(TIME));
            floor.addProperty("endTime", today.atTime(23, 59, 59).format(TIME));
            floor.addProperty("now", LocalDateTime.now().format(TIME));
            floors.add(e.getKey(), floor);
        }
        return floors;
    }

    /**
     * The group-buy activities as time slots {id, status, start_time, end_time}, their days counted
     * from today (from_day, to_day in the seed): status 1 while on, 2 before it starts, 3 once over.
     */
    private static Object groupBuys(Call call) {
        LocalDate today = LocalDate.now();
        String now = LocalDateTime.now().format(TIME);
        JsonArray slots = new JsonArray();
        for (JsonElement e : call.state.groupBuys) {
            JsonObject slot = e.getAsJsonObject().deepCopy();
            slot.remove("goods");
            slot.addProperty("start_time", today.plusDays(slot.remove("from_day").getAsInt()).atStartOfDay().format(TIME));
            slot.addProperty("end_time", today.plusDays(slot.remove("to_day").getAsInt()).atTime(23, 59, 59).format(TIME));
            boolean started = slot.get("start_time").getAsString().compareTo(now) <= 0;
            boolean over = slot.get("end_time").getAsString().compareTo(now) < 0;
            slot.addProperty("status", over ? 3 : started ? 1 : 2);
            slots.add(slot);
        }
        return slots;
    }

    /** A zone's goods whose names hold the keyword. */
    private static Object zone(Call call, String zone) {
        return page(goodsOf(call, home(call).getAsJsonObject("zones").getAsJsonArray(zone), named(call.param("keyWords"))), null, null);
    }

    /**
     * The goods of the ids that match, as the account sees them, with what its cart holds; without
     * a signed-in account, with no price (priceEnable false).
     */
    private static JsonArray goodsOf(Call call, JsonArray ids, Predicate<JsonObject> match) {
        JsonObject account = call.accountIfAny();
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject g = State.find(call.state.goods, "id", id.getAsString());
            if (g == null || !match.test(g)) {
                continue;
            }
            JsonObject seen = GoodsRoutes.asSeen(account, g);
            for (String field : new String[]{"label", "goodsTag"}) {
                if (!seen.has(field)) {
                    seen.add(field, new JsonArray());
                }
            }
            double inCart = 0;
            for (JsonElement line : account == null ? new JsonArray() : account.getAsJsonArray("cart")) {
                JsonObject row = line.getAsJsonObject();
                if (row.get("goodsId").getAsString().equals(id.getAsString()) && row.get("type").getAsInt() != CartRoutes.PACK) {
                    inCart += row.get("number").getAsDouble();
                }
            }
            seen.addProperty("cartBasketCount", inCart);
            out.add(seen);
        }
        return out;
    }

    private static Predicate<JsonObject> named(String words) {
        return g -> words == null || words.isEmpty() || contains(g, "name", words);
    }

    private static boolean contains(JsonObject item, String field, String words) {
        return item.has(field) && item.get(field).getAsString().toLowerCase(Locale.ROOT)
                .contains(words.trim().toLowerCase(Locale.ROOT));
    }

    /** A field as text; numbers without a fraction lose the ".0" a double gives them (11.0 is "11"). */
    private static String text(JsonObject json, String field) {
        if (!json.has(field) || json.get(field).isJsonNull()) {
            return null;
        }
        JsonElement value = json.get(field);
        return value.getAsJsonPrimitive().isNumber()
                ? value.getAsBigDecimal().stripTrailingZeros().toPlainString() : value.getAsString();
    }

    /** Search words as the app reads them ({name}). */
    private static JsonArray words(JsonArray names) {
        JsonArray words = new JsonArray();
        for (JsonElement name : names) {
            JsonObject word = new JsonObject();
            word.add("name", name);
            words.add(word);
        }
        return words;
    }

    /** One page {list, pageNumber, totalPage} of the rows; no page size: all rows on page 1. */
    private static JsonObject page(JsonArray rows, String pageNumber, String pageSize) {
        int number = pageNumber == null ? 1 : Math.max(1, (int) CartRoutes.num(pageNumber));
        int size = pageSize == null ? Math.max(1, rows.size()) : Math.max(1, (int) CartRoutes.num(pageSize));
        JsonArray list = new JsonArray();
        for (int i = (number - 1) * size; i < rows.size() && i < number * size; i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("pageNumber", number);
        page.addProperty("totalPage", Math.max(1, (rows.size() + size - 1) / size));
        return page;
    }
}
