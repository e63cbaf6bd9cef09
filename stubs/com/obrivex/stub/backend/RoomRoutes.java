/*
 * Part of the backend stand-in: the rooms, their seats and banners. A room's detail is worked out
 * for the signed-in user (role, like) from the room's state in the data file. Every change of the
 * seats is pushed to the room's IM chat room (the seat list, then the seat countdowns), and leaving
 * the chat room leaves the room, as the IM server tells the server.
 */
package com.obrivex.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;

class RoomRoutes {

    private static final int CLEAR_SCREEN = 7;
    private static final int SEAT_LIST = 11;
    private static final int SEAT_COUNT_DOWN = 13;

    final BackendServer server;

    RoomRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        RoomRoutes r = new RoomRoutes(server);
        server.route("room/detail", body -> r.enter(r.room(body)));
        server.route("room/upMic", r::upMic);
        server.route("room/downMic", r::downMic);
        server.route("room/operateMic", r::operateMic);
        server.route("room/like", r::like);
        server.route("common/banners", r::banners);
        server.route("room/charmList", r::charmList);
        server.route("room/users", body -> r.users(members(r.room(body))));
        server.route("room/managers", body -> r.users(r.room(body).getAsJsonArray("managers")));
        server.route("room/operateMember", r::operateMember);
        server.route("room/clearCharm", r::clearCharm);
        server.route("user/info", body -> server.user(BackendServer.str(body, "userId")));
        server.route("room/clearPublicScreen", body -> {
            server.push(r.managed(body).get("channelId").getAsString(), CLEAR_SCREEN, JsonNull.INSTANCE);
            return true;
        });
        server.route("room/enableBroadcast", body -> r.broadcast(body, true));
        server.route("room/disableBroadcast", body -> r.broadcast(body, false));
        server.route("room/resetState", r::resetState);
        server.route("room/openRedPacket", r::openRedPacket);
        server.route("common/emojis", body -> server.data.get("emojis"));
        NIMClient.getService(ChatRoomService.class).observeExit(channelId -> {
            synchronized (server) {
                r.left(channelId);
            }
        });
    }

    /** I left the room's chat room: I am no longer a member, and my seat is free. */
    private void left(String channelId) {
        JsonObject room = BackendServer.find(server.data.getAsJsonArray("rooms"), "channelId", channelId);
        if (room == null) {
            return;
        }
        members(room).remove(new JsonPrimitive(me()));
        JsonObject seat = seatOf(room, me());
        if (seat != null) {
            leaveSeat(seat);
            seatsChanged(room);
        }
    }

    /** Pushes the room's seats and their countdowns to its chat room. */
    void seatsChanged(JsonObject room) {
        JsonObject detail = detail(room);
        server.push(room.get("channelId").getAsString(), SEAT_LIST, detail.get("seatList"));
        server.push(room.get("channelId").getAsString(), SEAT_COUNT_DOWN, detail.get("seatCountDownList"));
    }

    JsonObject room(JsonObject body) {
        JsonObject room = BackendServer.find(server.data.getAsJsonArray("rooms"), "roomId", BackendServer.str(body, "roomId"));
        if (room == null) {
            throw new BackendServer.Refused("房间不存在");
        }
        return room;
    }

    private String me() {
        return server.me().get("userId").getAsString();
    }

    /** Entering (or looking at) a room makes me one of its members. */
    private JsonObject enter(JsonObject room) {
        members(room).remove(new JsonPrimitive(me()));
        members(room).add(me());
        return detail(room);
    }

    static JsonArray members(JsonObject room) {
        if (!room.has("members")) {
            room.add("members", new JsonArray());
        }
        return room.getAsJsonArray("members");
    }

    /** The room as the signed-in user sees it. */
    JsonObject detail(JsonObject room) {
        JsonObject res = room.deepCopy();
        String me = me();
        res.addProperty("role", me.equals(room.get("ownerId").getAsString()) ? 0 : contains(room, "managers", me) ? 1 : 2);
        res.addProperty("like", contains(room, "likedBy", me));
        res.addProperty("onlineCnt", members(room).size());
        JsonArray seatList = new JsonArray();
        JsonArray countDowns = new JsonArray();
        JsonArray seats = room.getAsJsonArray("seats");
        long now = System.currentTimeMillis();
        for (int i = 0; i < seats.size(); i++) {
            JsonObject seat = seats.get(i).getAsJsonObject().deepCopy();
            seat.addProperty("seatIndex", i);
            String userId = BackendServer.str(seat, "userId");
            if (userId != null) {
                JsonObject user = server.user(userId);
                seat.add("nickname", user.get("nickname"));
                seat.add("avatar", user.get("avatar"));
            }
            // an empty seat that is not locked goes out as null
            seatList.add(userId == null && !(seat.has("locked") && seat.get("locked").getAsBoolean()) ? JsonNull.INSTANCE : seat);
            long end = seat.has("countDownEnd") ? seat.get("countDownEnd").getAsLong() : 0;
            countDowns.add(Math.max(0, (end - now + 999) / 1000));
        }
        res.add("seatList", seatList);
        if (room.has("pkEnd")) {
            res.addProperty("remainSec", Math.max(0, (room.get("pkEnd").getAsLong() - now) / 1000));
        }
        res.add("seatCountDownList", countDowns);
        return res;
    }

    static boolean contains(JsonObject room, String key, String value) {
        if (!room.has(key)) {
            return false;
        }
        for (JsonElement e : room.getAsJsonArray(key)) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject seatOf(JsonObject room, String userId) {
        for (JsonElement e : room.getAsJsonArray("seats")) {
            if (userId.equals(BackendServer.str(e.getAsJsonObject(), "userId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Puts a user on the given seat, or on the first free one after the host's seat. */
    JsonObject takeSeat(JsonObject room, String userId, String seatIndex) {
        if (seatOf(room, userId) != null) {
            throw new BackendServer.Refused("已经在麦上了");
        }
        JsonArray seats = room.getAsJsonArray("seats");
        JsonObject seat = null;
        if (seatIndex != null) {
            int index = Integer.parseInt(seatIndex);
            if (index < 0 || index >= seats.size()) {
                throw new BackendServer.Refused("麦位不存在");
            }
            seat = seats.get(index).getAsJsonObject();
            if (seat.has("locked") && seat.get("locked").getAsBoolean()) {
                throw new BackendServer.Refused("麦位已锁定");
            }
            if (BackendServer.str(seat, "userId") != null) {
                throw new BackendServer.Refused("麦位已有人");
            }
        } else {
            for (int i = 1; i < seats.size() && seat == null; i++) {
                JsonObject s = seats.get(i).getAsJsonObject();
                if (BackendServer.str(s, "userId") == null && !(s.has("locked") && s.get("locked").getAsBoolean())) {
                    seat = s;
                }
            }
            if (seat == null) {
                throw new BackendServer.Refused("暂无空闲麦位");
            }
        }
        seat.addProperty("userId", userId);
        seat.addProperty("mute", false);
        return seat;
    }

    static void leaveSeat(JsonObject seat) {
        seat.remove("userId");
        seat.remove("mute");
        seat.remove("countDownEnd");
    }

    private Object upMic(JsonObject body) {
        JsonObject room = room(body);
        takeSeat(room, me(), BackendServer.str(body, "seatIndex"));
        seatsChanged(room);
        return detail(room);
    }

    private Object downMic(JsonObject body) {
        JsonObject room = room(body);
        JsonObject seat = seatOf(room, me());
        if (seat == null) {
            throw new BackendServer.Refused("不在麦上");
        }
        leaveSeat(seat);
        seatsChanged(room);
        return detail(room);
    }

    /** opType 0 opens my mic, 1 closes it, 2 starts a countdown of countDownSec on my seat. */
    private Object operateMic(JsonObject body) {
        JsonObject room = room(body);
        JsonObject seat = seatOf(room, me());
        if (seat == null) {
            throw new BackendServer.Refused("请先上麦");
        }
        int opType = body.get("opType").getAsInt();
        if (opType == 2) {
            seat.addProperty("countDownEnd", System.currentTimeMillis() + body.get("countDownSec").getAsLong() * 1000);
        } else {
            seat.addProperty("mute", opType == 1);
        }
        seatsChanged(room);
        return detail(room);
    }

    /** The room of the request, when I manage it. */
    private JsonObject managed(JsonObject body) {
        JsonObject room = room(body);
        if (detail(room).get("role").getAsInt() > 1) {
            throw new BackendServer.Refused("没有权限");
        }
        return room;
    }

    private Object broadcast(JsonObject body, boolean on) {
        managed(body).addProperty("broadcast", on);
        return true;
    }

    /** Puts every seat back: mics open, countdowns stopped. */
    private Object resetState(JsonObject body) {
        JsonObject room = managed(body);
        for (JsonElement seat : room.getAsJsonArray("seats")) {
            seat.getAsJsonObject().remove("countDownEnd");
            if (seat.getAsJsonObject().has("mute")) {
                seat.getAsJsonObject().addProperty("mute", false);
            }
        }
        seatsChanged(room);
        return true;
    }

    /** Pays the next share of a red packet to me, once per user. */
    private Object openRedPacket(JsonObject body) {
        JsonObject packet = BackendServer.find(server.data.getAsJsonArray("redPackets"), "packageId", BackendServer.str(body, "packageId"));
        if (packet == null) {
            throw new BackendServer.Refused("红包不存在");
        }
        if (contains(packet, "openedBy", me())) {
            throw new BackendServer.Refused("你已经领过这个红包了");
        }
        JsonArray shares = packet.getAsJsonArray("shares");
        if (shares.size() == 0) {
            throw new BackendServer.Refused("红包已被领完");
        }
        int coins = shares.remove(0).getAsInt();
        packet.getAsJsonArray("openedBy").add(me());
        server.me().addProperty("coin", server.me().get("coin").getAsInt() + coins);
        return coins;
    }

    private Object like(JsonObject body) {
        JsonObject room = room(body);
        if (!room.has("likedBy")) {
            room.add("likedBy", new JsonArray());
        }
        JsonArray likedBy = room.getAsJsonArray("likedBy");
        likedBy.remove(new JsonPrimitive(me()));
        if (body.get("liked").getAsBoolean()) {
            likedBy.add(me());
        }
        return true;
    }

    private JsonArray users(JsonArray ids) {
        JsonArray res = new JsonArray();
        for (JsonElement id : ids) {
            res.add(server.user(id.getAsString()));
        }
        return res;
    }

    /**
     * A manager's operation on a member: 0/1 close/open their mic, 2/3 set/cancel manager (the
     * owner only), 4/5 hold them up/down, 6 remove them from the room.
     */
    private Object operateMember(JsonObject body) {
        JsonObject room = room(body);
        int role = detail(room).get("role").getAsInt();
        int opType = body.get("opType").getAsInt();
        String target = BackendServer.str(body, "toUserId");
        if (role > 1 || ((opType == 2 || opType == 3) && role != 0)) {
            throw new BackendServer.Refused("没有权限");
        }
        if (!contains(room, "members", target)) {
            throw new BackendServer.Refused("该用户不在房间");
        }
        JsonObject seat = seatOf(room, target);
        JsonArray managers = room.getAsJsonArray("managers");
        switch (opType) {
            case 0:
            case 1:
            case 5:
                if (seat == null) {
                    throw new BackendServer.Refused("该用户不在麦上");
                }
                if (opType == 5) {
                    leaveSeat(seat);
                } else {
                    seat.addProperty("mute", opType == 0);
                }
                break;
            case 2:
            case 3:
                if (contains(room, "managers", target) == (opType == 2)) {
                    throw new BackendServer.Refused(opType == 2 ? "已经是管理员" : "该用户不是管理员");
                }
                managers.remove(new JsonPrimitive(target));
                if (opType == 2) {
                    managers.add(target);
                }
                break;
            case 4:
                takeSeat(room, target, null);
                break;
            case 6:
                if (seat != null) {
                    leaveSeat(seat);
                }
                members(room).remove(new JsonPrimitive(target));
                break;
            default:
                throw new BackendServer.Refused("不支持的操作");
        }
        if (opType != 2 && opType != 3) {
            seatsChanged(room);
        }
        return true;
    }

    /** Clears the charm a user received in the room, or everyone's without a userId. */
    private Object clearCharm(JsonObject body) {
        if (detail(room(body)).get("role").getAsInt() > 1) {
            throw new BackendServer.Refused("没有权限");
        }
        String roomId = room(body).get("roomId").getAsString();
        String userId = BackendServer.str(body, "userId");
        JsonArray charm = server.data.getAsJsonArray("charm");
        for (int i = charm.size() - 1; i >= 0; i--) {
            JsonObject gift = charm.get(i).getAsJsonObject();
            if (gift.get("roomId").getAsString().equals(roomId) && (userId == null || gift.get("userId").getAsString().equals(userId))) {
                charm.remove(i);
            }
        }
        return true;
    }

    /** Who gave charm to a user in a room, one row per giver with the sum, most first. */
    private Object charmList(JsonObject body) {
        room(body);
        java.util.Map<String, JsonObject> byGiver = new java.util.LinkedHashMap<>();
        for (JsonElement e : server.data.getAsJsonArray("charm")) {
            JsonObject gift = e.getAsJsonObject();
            if (gift.get("roomId").getAsString().equals(BackendServer.str(body, "roomId"))
                    && gift.get("userId").getAsString().equals(BackendServer.str(body, "userId"))) {
                JsonObject from = server.user(gift.get("fromUserId").getAsString());
                JsonObject row = byGiver.computeIfAbsent(from.get("userId").getAsString(), id -> {
                    JsonObject r = new JsonObject();
                    r.add("userId", from.get("userId"));
                    r.add("avatar", from.get("avatar"));
                    r.add("nickname", from.get("nickname"));
                    r.addProperty("charmValue", 0L);
                    return r;
                });
                row.addProperty("charmValue", row.get("charmValue").getAsLong() + gift.get("value").getAsLong());
            }
        }
        java.util.List<JsonObject> rows = new java.util.ArrayList<>(byGiver.values());
        rows.sort((a, b) -> Long.compare(b.get("charmValue").getAsLong(), a.get("charmValue").getAsLong()));
        JsonArray res = new JsonArray();
        rows.forEach(res::add);
        return res;
    }

    private Object banners(JsonObject body) {
        JsonArray res = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("banners")) {
            if (e.getAsJsonObject().get("scene").getAsString().equals(BackendServer.str(body, "scene"))) {
                res.add(e);
            }
        }
        return res;
    }
}
