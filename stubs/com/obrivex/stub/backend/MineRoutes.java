/*
 * Part of the backend stand-in: my visitor lists, newest first, a page of 10 at a time.
 */
package com.obrivex.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MineRoutes {

    private static final int PAGE_SIZE = 10;

    static void register(BackendServer server) {
        server.route("mine/visitors", body -> visitors(server, body));
    }

    /** type 0: who visited me, 1: whom I visited (users); 2: rooms I was in. */
    private static JsonArray visitors(BackendServer server, JsonObject body) {
        int type = body.get("type").getAsInt();
        int page = body.get("page").getAsInt();
        List<JsonObject> rows = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : server.data.getAsJsonArray("visitors")) {
            JsonObject visit = e.getAsJsonObject();
            if (visit.get("type").getAsInt() != type) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("visitTimes", visit.get("visitTimes"));
            row.addProperty("lastVisitTime", now - visit.get("minutesAgo").getAsLong() * 60_000L);
            JsonObject user;
            if (type == 2) {
                JsonObject room = BackendServer.find(server.data.getAsJsonArray("rooms"), "roomId", visit.get("roomId").getAsString());
                row.add("roomId", room.get("roomId"));
                row.add("roomCover", room.get("cover"));
                row.add("roomTitle", room.get("title"));
                user = server.user(room.get("ownerId").getAsString());
            } else {
                user = server.user(visit.get("userId").getAsString());
                row.add("avatar", user.get("avatar"));
                row.add("signature", user.get("signature"));
            }
            row.add("userId", user.get("userId"));
            row.add("nickname", user.get("nickname"));
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(b.get("lastVisitTime").getAsLong(), a.get("lastVisitTime").getAsLong()));
        JsonArray res = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < rows.size() && i < page * PAGE_SIZE; i++) {
            res.add(rows.get(i));
        }
        return res;
    }
}
