// Part of the stand-in for the shop backend, which cannot be had (see ShopServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The live-stream service (stream.example) and the shop's video list: rooms (live now when
 * is_live is 1; playable when status is 1), each with the goods offered in it, and replays.
 */
class LiveRoutes implements ShopServer.Routes {

    @Override
    public void register(ShopServer server) {
        server.get("/api/videoAdvertisement/list", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : rooms(call)) {
                JsonObject room = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "title", "img", "is_live"}) {
                    row.add(field, room.get(field));
                }
                rows.add(row);
            }
            return page(rows);
        });
        server.get("/api/addons/live/live/info", call -> {
            JsonObject room = State.find(rooms(call), "id", String.valueOf(call.param("room_id")));
            if (room == null) {
                throw new ApiError(404, "no such live room");
            }
            JsonObject info = new JsonObject();
            info.add("status", room.get("status"));
            JsonObject url = new JsonObject();
            url.add("play_flv", room.get("play_flv"));
            info.add("url", url);
            return info;
        });
        server.get("/api/addons/live/live/list", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : rooms(call)) {
                JsonObject room = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", room.get("id"));
                row.add("title", room.get("title"));
                row.add("video_url", room.get("video_url"));
                JsonArray goods = new JsonArray();
                for (JsonElement id : room.getAsJsonArray("goods")) {
                    JsonObject item = State.find(call.state.goods, "id", id.getAsString());
                    if (item != null) {
                        goods.add(GoodsRoutes.asSeen(call.accountIfAny(), item));
                    }
                }
                row.add("goods", goods);
                rows.add(row);
            }
            return page(rows);
        });
        server.get("/api/addons/live/replay/list", call -> page(call.state.live.getAsJsonArray("replays")));
    }

    private static JsonArray rooms(Call call) {
        return call.state.live.getAsJsonArray("rooms");
    }

    /** One page holding all rows under data. */
    private static JsonObject page(JsonArray rows) {
        JsonObject page = new JsonObject();
        page.add("data", rows);
        page.addProperty("pageNumber", 1);
        page.addProperty("totalPage", 1);
        return page;
    }
}
