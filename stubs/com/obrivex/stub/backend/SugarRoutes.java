/*
 * Part of the backend stand-in: the sugar game's current round, joining it, past rounds (newest
 * first), and the mic countdown a manager sets on a seat. A round that fills up starts running:
 * each player's count is drawn (fixed per player and round, so runs repeat) and the lowest or
 * highest is best. After ROUND_SECONDS on the server's clock it goes to the records and a new
 * round waits for players. Each start and end is pushed on the notify channel (FullQTGH).
 */
package com.obrivex.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class SugarRoutes {

    private static final int RECORD_PAGE = 5;
    private static final int ROUND_SECONDS = 60;
    private static final int FULL_QTGH = 30;

    static void register(BackendServer server) {
        server.route("sugar/info", body -> info(server));
        server.route("sugar/join", body -> join(server));
        server.route("sugar/records", body -> records(server, body.get("page").getAsInt()));
        server.route("room/micCountDown", body -> micCountDown(server, body));
        server.everySecond(() -> {
            JsonObject round = round(server);
            if (round.get("status").getAsInt() == 1 && System.currentTimeMillis() >= round.get("startTime").getAsLong() + ROUND_SECONDS * 1000L) {
                end(server, round);
            }
        });
    }

    /** Tells every client of the round as it is now, on the notify channel. */
    private static void pushRound(BackendServer server) {
        server.push(server.data.getAsJsonObject("chatInfo").get("notifyChannel").getAsString(), FULL_QTGH, info(server));
    }

    /** The played round goes to the front of the records; the next round waits for players. */
    private static void end(BackendServer server, JsonObject round) {
        JsonArray records = new JsonArray();
        JsonObject played = new JsonObject();
        played.addProperty("title", "第" + (server.data.getAsJsonArray("sugarRecords").size() + 1) + "轮");
        played.add("list", round.get("awardUserList"));
        records.add(played);
        records.addAll(server.data.getAsJsonArray("sugarRecords"));
        server.data.add("sugarRecords", records);
        round.addProperty("gameId", round.get("gameId").getAsInt() + 1);
        round.addProperty("status", 0);
        round.remove("startTime");
        round.add("joined", new JsonArray());
        round.add("awardUserList", new JsonArray());
        pushRound(server);
    }

    private static JsonObject round(BackendServer server) {
        return server.data.getAsJsonObject("sugar");
    }

    /** The round as the app sees it. */
    static JsonObject info(BackendServer server) {
        JsonObject round = round(server);
        JsonObject res = round.deepCopy();
        JsonArray avatars = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonElement id : round.getAsJsonArray("joined")) {
            avatars.add(server.user(id.getAsString()).get("avatar"));
            ids.add(id.getAsInt());
        }
        res.add("avatarList", avatars);
        res.add("userIdList", ids);
        res.addProperty("joinCnt", ids.size());
        if (round.has("startTime")) {
            long left = ROUND_SECONDS - (System.currentTimeMillis() - round.get("startTime").getAsLong()) / 1000;
            res.addProperty("countDown", Math.max(0, left));
        }
        return res;
    }

    private static Object join(BackendServer server) {
        JsonObject round = round(server);
        JsonObject me = server.me();
        String myId = me.get("userId").getAsString();
        if (round.get("status").getAsInt() == 1) {
            throw new BackendServer.Refused("本轮已开始，请等待下一轮");
        }
        if (RoomRoutes.contains(round, "joined", myId)) {
            throw new BackendServer.Refused("已参加本轮");
        }
        int cost = round.get("costCoin").getAsInt();
        if (me.get("coin").getAsInt() < cost) {
            throw new BackendServer.Refused("金币不足");
        }
        me.addProperty("coin", me.get("coin").getAsInt() - cost);
        round.getAsJsonArray("joined").add(myId);
        if (round.getAsJsonArray("joined").size() >= round.get("allowCnt").getAsInt()) {
            start(server, round);
            pushRound(server);
        }
        return true;
    }

    private static void start(BackendServer server, JsonObject round) {
        round.addProperty("status", 1);
        round.addProperty("startTime", System.currentTimeMillis());
        JsonArray awards = new JsonArray();
        JsonObject best = null;
        for (JsonElement id : round.getAsJsonArray("joined")) {
            JsonObject user = server.user(id.getAsString());
            JsonObject row = new JsonObject();
            row.add("userId", user.get("userId"));
            row.add("nickname", user.get("nickname"));
            row.add("avatar", user.get("avatar"));
            row.add("sugarIcon", round.get("sugarIcon"));
            row.addProperty("sugarCnt", 1 + Math.floorMod((id.getAsString() + round.get("gameId")).hashCode(), 9));
            int cnt = row.get("sugarCnt").getAsInt();
            if (best == null || (round.get("type").getAsInt() == 0 ? cnt < best.get("sugarCnt").getAsInt() : cnt > best.get("sugarCnt").getAsInt())) {
                best = row;
            }
            awards.add(row);
        }
        best.addProperty("best", true);
        round.add("awardUserList", awards);
    }

    private static JsonArray records(BackendServer server, int page) {
        JsonArray all = server.data.getAsJsonArray("sugarRecords");
        JsonArray res = new JsonArray();
        for (int i = (page - 1) * RECORD_PAGE; i >= 0 && i < all.size() && i < page * RECORD_PAGE; i++) {
            res.add(all.get(i));
        }
        return res;
    }

    /** A manager starts a countdown on the seat of a user in the room. */
    private static Object micCountDown(BackendServer server, JsonObject body) {
        RoomRoutes rooms = new RoomRoutes(server);
        JsonObject room = rooms.room(body);
        if (rooms.detail(room).get("role").getAsInt() > 1) {
            throw new BackendServer.Refused("没有权限");
        }
        JsonObject seat = RoomRoutes.seatOf(room, BackendServer.str(body, "userId"));
        if (seat == null) {
            throw new BackendServer.Refused("该用户不在麦上");
        }
        seat.addProperty("countDownEnd", System.currentTimeMillis() + body.get("countDownSec").getAsLong() * 1000);
        rooms.seatsChanged(room);
        return true;
    }
}
