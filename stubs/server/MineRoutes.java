// Part of the stand-in for the shop backend, which cannot be had (see ShopServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The mine tab's account pages: assets and their records, messages, feedback, purchase requests
 * (proposals), invoice info, picture uploads, qualifications, rebate statements and the lists
 * behind the order shortcuts (the goods detail records the browsing history).
 */
class MineRoutes implements ShopServer.Routes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(ShopServer server) {
        server.get("/api/user/info/myHomePageApp", MineRoutes::counts);
        server.post("/api/user/assets/useLog", MineRoutes::useLog);
        server.get("/api/user/assets/getCoupon", call -> page(coupons(call.account(), !"0".equals(call.param("status"))),
                intParam(call, "pageNumber", 1), intParam(call, "pageSize", 20)));
        server.post("/api/common/uploadPicture", MineRoutes::upload);
        server.get("/api/user/invoicing", call -> call.account().get("invoice"));
        server.post("/api/user/invoicing", MineRoutes::saveInvoice);
        server.post("/api/user/info/addFeedback", MineRoutes::addFeedback);
        server.post("/api/user/info/addProposal", MineRoutes::addProposal);
        server.get("/api/user/info/myProposal", call -> page(list(call.account(), "proposals"),
                intParam(call, "pageNumber", 1), intParam(call, "pageSize", 20)));
        server.get("/api/user/message/systemMessage", call -> messages(call, "messages"));
        server.get("/api/user/message/feedbackMessage", call -> messages(call, "feedback"));
        server.get("/api/user/message/proposalMessage", call -> messages(call, "proposals"));
        server.get("/api/user/message/readSystemMessage", call -> read(call, "messages"));
        server.get("/api/user/message/readFeedbackMessage", call -> read(call, "feedback"));
        server.get("/api/user/message/readProposalMessage", call -> read(call, "proposals"));
        server.get("/api/user/message/getUnreadMessageNumber", MineRoutes::unread);
        server.post("/api/user/qualification/add", MineRoutes::addQualification);
        server.get("/api/rebate/byNo", call -> rebates(call, false));
        server.get("/api/rebate/byNow", call -> rebates(call, true));
        server.get("/api/rebate/byMonth", MineRoutes::rebatesByMonth);
        server.get("/api/user/transaction/frequentPurchase", call -> page(goods(call, list(call.account(), "frequent")),
                intParam(call, "pageNumber", 1), intParam(call, "pageSize", 40)));
        server.get("/api/user/info/myCollectionGoods", call -> page(goods(call, list(call.account(), "favorites")),
                intParam(call, "pageNumber", 1), intParam(call, "pageSize", 40)));
        server.get("/api/user/account/getCreditOrders", call -> page(list(call.account(), "credit_orders"),
                intParam(call, "pageNumber", 1), intParam(call, "pageSize", 40)));
    }

    /** The coupons the account has taken (received or receive 1), used by an order or not yet. */
    private static JsonArray coupons(JsonObject account, boolean used) {
        JsonArray kept = new JsonArray();
        for (JsonElement element : list(account, "coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            boolean taken = (coupon.has("received") ? coupon.get("received") : coupon.get("receive")).getAsInt() == 1;
            if (taken && coupon.has("used") == used) {
                kept.add(coupon);
            }
        }
        return kept;
    }

    /** The goods of the ids, as the account sees them. */
    static JsonArray goods(Call call, JsonArray ids) {
        JsonArray rows = new JsonArray();
        for (JsonElement id : ids) {
            rows.add(GoodsRoutes.asSeen(call.accountIfAny(), State.find(call.state.goods, "id", id.getAsString())));
        }
        return rows;
    }

    /** The counts of the order shortcuts and the company bank account. */
    private static Object counts(Call call) {
        JsonObject account = call.account();
        JsonObject data = new JsonObject();
        data.addProperty("view_log_count", list(account, "history").size());
        data.addProperty("normal_buy_count", list(account, "frequent").size());
        data.addProperty("favorites_count", list(account, "favorites").size());
        data.add("bank_info", account.get("bank_info"));
        return data;
    }

    /**
     * The records of the asset kinds asked for (type: a list of kinds, or one): those of the
     * balance and points kept in asset_log, and the red packets the account got (hongbao).
     */
    private static Object useLog(Call call) {
        String type = String.valueOf(call.param("type"));
        JsonArray kinds = type.startsWith("[") ? JsonParser.parseString(type).getAsJsonArray() : new JsonArray();
        if (kinds.size() == 0) {
            kinds.add(intParam(call, "type", 0));
        }
        JsonArray rows = new JsonArray();
        for (JsonElement row : list(call.account(), "asset_log")) {
            if (kinds.contains(row.getAsJsonObject().get("type"))) {
                rows.add(row);
            }
        }
        for (JsonElement element : kinds.contains(new JsonPrimitive(5)) ? list(call.account(), "hongbao") : new JsonArray()) {
            JsonObject packet = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("type", 5);
            row.addProperty("amount", "+" + packet.get("amount").getAsString());
            row.add("remark", packet.get("name"));
            row.add("create_time", packet.get("get_time"));
            rows.add(row);
        }
        return page(rows, intParam(call, "page", 1), intParam(call, "per_page", 40));
    }

    /** Keeps the pictures sent as image[] and answers their URLs. */
    private static Object upload(Call call) {
        List<byte[]> files = call.files("image[]");
        if (files.isEmpty()) {
            throw new ApiError(400, "no picture");
        }
        List<String> urls = new ArrayList<>();
        for (byte[] file : files) {
            if (file.length == 0) {
                throw new ApiError(400, "empty picture");
            }
            String url = "https://image.shop.example/upload/" + call.param("type") + "/" + call.state.nextId() + ".jpg";
            call.state.uploads.add(url);
            urls.add(url);
        }
        return urls;
    }

    /** Saves the invoice profile; the VAT special invoice (type 2) needs its bank data and an uploaded certificate. */
    private static Object saveInvoice(Call call) {
        JsonObject invoice = call.json().deepCopy();
        require(invoice, "customer_name", "taxpayer_identity_number");
        if (invoice.get("type").getAsInt() == 2) {
            require(invoice, "open_bank", "account_number", "address", "phone");
            if (!call.state.uploads.contains(text(invoice, "img_url"))) {
                throw new ApiError(400, "certificate picture not uploaded");
            }
        }
        JsonElement saved = call.account().get("invoice");
        invoice.addProperty("id", saved != null && saved.isJsonObject() ? saved.getAsJsonObject().get("id").getAsInt() : call.state.nextId());
        call.account().add("invoice", invoice);
        return invoice.get("id");
    }

    private static Object addFeedback(Call call) {
        JsonObject feedback = call.json().deepCopy();
        require(feedback, "mobile", "content");
        if (feedback.get("type").getAsInt() < 0) {
            throw new ApiError(400, "no feedback type");
        }
        return store(call, "feedback", feedback);
    }

    private static Object addProposal(Call call) {
        JsonObject proposal = call.json().deepCopy();
        require(proposal, "name", "manufacturer", "specification", "expirationTime");
        if (proposal.get("quantity").getAsInt() < 1 || proposal.get("price").getAsDouble() <= 0) {
            throw new ApiError(400, "bad quantity or price");
        }
        return store(call, "proposals", proposal);
    }

    /** Adds a record the user sent (its pictures uploaded before) at the head of the account's list. */
    private static Object store(Call call, String list, JsonObject record) {
        JsonArray pictures = record.has("picture") ? record.getAsJsonArray("picture") : new JsonArray();
        for (JsonElement picture : pictures) {
            if (!call.state.uploads.contains(picture.getAsString())) {
                throw new ApiError(400, "picture not uploaded");
            }
        }
        record.addProperty("id", call.state.nextId());
        record.addProperty("create_time", LocalDateTime.now().format(TIME));
        record.addProperty("reply", "");
        record.addProperty("is_read", 1);
        JsonArray updated = new JsonArray();
        updated.add(record);
        updated.addAll(list(call.account(), list));
        call.account().add(list, updated);
        return record.get("id");
    }

    /** Adds a licence (its picture uploaded before) to the account's qualifications. */
    private static Object addQualification(Call call) {
        JsonObject licence = call.json().deepCopy();
        require(licence, "name", "img");
        if (!call.state.uploads.contains(text(licence, "img"))) {
            throw new ApiError(400, "picture not uploaded");
        }
        JsonObject home = call.account().getAsJsonObject("home");
        if (!home.has("licence")) {
            home.add("licence", new JsonArray());
        }
        home.getAsJsonArray("licence").add(licence);
        return null;
    }

    /** A page of the account's messages of one kind (system messages, or its feedback or proposals with their replies). */
    private static Object messages(Call call, String list) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : list(call.account(), list)) {
            JsonObject record = element.getAsJsonObject();
            JsonObject message = new JsonObject();
            message.add("id", record.get("id"));
            message.add("title", record.has("title") ? record.get("title") : record.get("name"));
            message.add("content", record.has("content") ? record.get("content") : record.get("leaveMessage"));
            message.add("reply", record.get("reply"));
            message.add("create_time", record.get("create_time"));
            message.add("is_read", record.get("is_read"));
            rows.add(message);
        }
        return page(rows, intParam(call, "pageNumber", 1), intParam(call, "pageSize", 20));
    }

    private static Object read(Call call, String list) {
        for (JsonElement element : list(call.account(), list)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(call.param("id"))) {
                element.getAsJsonObject().addProperty("is_read", 1);
                return null;
            }
        }
        throw new ApiError(404, "no such message");
    }

    private static Object unread(Call call) {
        int count = 0;
        for (String list : new String[]{"messages", "feedback", "proposals"}) {
            count += filter(list(call.account(), list), "is_read", "0").size();
        }
        JsonObject info = new JsonObject();
        info.addProperty("count", count);
        return info;
    }

    /**
     * The rebate of each order, by order number and date range; now: only those of the open
     * period (not settled yet). With the total of the rows found and the rebate rule.
     */
    private static Object rebates(Call call, boolean now) {
        String number = String.valueOf(call.param("order_number"));
        String from = empty(call.param("start_time")) ? "" : call.param("start_time");
        String to = empty(call.param("end_time")) ? "9999" : call.param("end_time") + " 23:59:59";
        JsonArray rows = new JsonArray();
        for (JsonElement element : list(call.account(), "rebates")) {
            JsonObject row = element.getAsJsonObject();
            String time = row.get("create_time").getAsString();
            if ((empty(call.param("order_number")) || row.get("order_number").getAsString().contains(number))
                    && time.compareTo(from) >= 0 && time.compareTo(to) <= 0 && (!now || !row.get("settled").getAsBoolean())) {
                rows.add(row);
            }
        }
        return rebatePage(call, rows);
    }

    /** The rebates summed per month (time: one month, yyyy-MM), newest month first. */
    private static Object rebatesByMonth(Call call) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : list(call.account(), "rebates")) {
            JsonObject rebate = element.getAsJsonObject();
            String month = rebate.get("create_time").getAsString().substring(0, 7);
            if (!empty(call.param("time")) && !month.equals(call.param("time"))) {
                continue;
            }
            JsonObject row = null;
            for (JsonElement r : rows) {
                if (r.getAsJsonObject().get("month").getAsString().equals(month)) {
                    row = r.getAsJsonObject();
                }
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("month", month);
                row.addProperty("order_count", 0);
                row.addProperty("rebate_amount", 0.0);
                rows.add(row);
            }
            row.addProperty("order_count", row.get("order_count").getAsInt() + 1);
            row.addProperty("rebate_amount", row.get("rebate_amount").getAsDouble() + rebate.get("rebate_amount").getAsDouble());
        }
        return rebatePage(call, rows);
    }

    private static JsonObject rebatePage(Call call, JsonArray rows) {
        double total = 0;
        for (JsonElement row : rows) {
            total += row.getAsJsonObject().get("rebate_amount").getAsDouble();
        }
        JsonObject root = new JsonObject();
        root.add("data", page(rows, intParam(call, "page", 1), intParam(call, "page_size", 20)));
        root.addProperty("rebateAmountAll", Math.round(total * 100) / 100.0);
        root.add("rule", call.account().get("rebate_rule"));
        return root;
    }

    /** One page of the rows: {data, current_page, last_page}. */
    static JsonObject page(JsonArray rows, int page, int size) {
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
            data.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.addProperty("current_page", page);
        result.addProperty("last_page", Math.max(1, (rows.size() + size - 1) / size));
        return result;
    }

    /** The account's list of that name (empty when it has none). */
    static JsonArray list(JsonObject account, String name) {
        return account.has(name) ? account.getAsJsonArray(name) : new JsonArray();
    }

    private static JsonArray filter(JsonArray rows, String field, String value) {
        JsonArray kept = new JsonArray();
        for (JsonElement row : rows) {
            if (value == null || row.getAsJsonObject().get(field).getAsString().equals(value)) {
                kept.add(row);
            }
        }
        return kept;
    }

    private static void require(JsonObject record, String... fields) {
        for (String field : fields) {
            if (empty(text(record, field))) {
                throw new ApiError(400, "missing " + field);
            }
        }
    }

    private static String text(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static int intParam(Call call, String name, int fallback) {
        String value = call.param(name);
        return empty(value) ? fallback : Integer.parseInt(value.trim());
    }
}
