/*
 * Part of the backend stand-in: a PK room's rounds. A manager starts the PK (step 1, five minutes)
 * and ends it (step 2, a minute of punishment, red against blue by the values the room holds in
 * "pkResult"); on the server's clock a PK whose time ran out ends the same way, and the punishment
 * goes back to step 0, so the next PK can start. Each change is pushed to the room's IM chat room
 * as the server would (subtype 4, the app's PK result message).
 */
package com.obrivex.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class PkRoutes {

    private static final int PK_RESULT = 4;
    private static final long PK_SECONDS = 300;
    private static final long PUNISH_SECONDS = 60;

    static void register(BackendServer server) {
        RoomRoutes rooms = new RoomRoutes(server);
        server.route("room/startPk", body -> step(rooms, body, 0, 1, PK_SECONDS));
        server.route("room/endPk", body -> step(rooms, body, 1, 2, PUNISH_SECONDS));
        server.everySecond(() -> {
            for (JsonElement e : server.data.getAsJsonArray("rooms")) {
                JsonObject room = e.getAsJsonObject();
                int step = room.get("pkStep").getAsInt();
                if (step > 0 && room.has("pkEnd") && System.currentTimeMillis() >= room.get("pkEnd").getAsLong()) {
                    move(rooms, room, step == 1 ? 2 : 0, step == 1 ? PUNISH_SECONDS : 0);
                }
            }
        });
    }

    private static Object step(RoomRoutes rooms, JsonObject body, int from, int to, long seconds) {
        JsonObject room = rooms.room(body);
        if (rooms.detail(room).get("role").getAsInt() > 1) {
            throw new BackendServer.Refused("没有权限");
        }
        if (room.get("pkShowId").getAsInt() != body.get("pkShowId").getAsInt()) {
            throw new BackendServer.Refused("PK场次已变更");
        }
        if (room.get("pkStep").getAsInt() != from) {
            throw new BackendServer.Refused(from == 0 ? "PK已开始" : "PK未开始");
        }
        if (to == 1) {
            JsonArray sides = new JsonArray();
            for (int i = 0; i < 2; i++) {
                JsonObject side = new JsonObject();
                side.addProperty("value", 0);
                side.add("avatarts", new JsonArray());
                sides.add(side);
            }
            room.add("pkResult", sides);
        }
        move(rooms, room, to, seconds);
        return true;
    }

    /** The room goes to that step for that many seconds, and its chat room hears of it. */
    private static void move(RoomRoutes rooms, JsonObject room, int to, long seconds) {
        room.addProperty("pkStep", to);
        room.addProperty("pkEnd", System.currentTimeMillis() + seconds * 1000);
        JsonObject data = new JsonObject();
        data.addProperty("currentStep", to);
        data.add("pkShowId", room.get("pkShowId"));
        data.add("result", room.get("pkResult"));
        data.addProperty("pkNextSec", seconds);
        rooms.server.push(room.get("channelId").getAsString(), PK_RESULT, data);
    }
}
