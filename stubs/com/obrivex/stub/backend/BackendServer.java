/*
 * Stand-in for the app's backend server: a JDK HttpServer on loopback that answers every endpoint
 * the app calls, with its state in memory, loaded from stubs/backend.json. Answers are
 * {"code":0,"msg":"成功","data":...}; a refusal is code 1 with the reason in msg.
 */
package com.obrivex.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class BackendServer {

    private static final String DATA_FILE = "stubs/backend.json";
    private static BackendServer instance;

    private final Gson gson = new Gson();
    private final Map<String, Function<JsonObject, Object>> routes = new HashMap<>();
    private final HttpServer server;
    private final List<Runnable> ticks = new ArrayList<>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "backend-clock");
        thread.setDaemon(true);
        return thread;
    });
    JsonObject data;

    /** Starts the server once (a free port on loopback) and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (instance == null) {
            instance = new BackendServer();
        }
        return "http://localhost:" + instance.server.getAddress().getPort() + "/";
    }

    /** The running server, whose state a test or a try may read. */
    public static BackendServer get() {
        return instance;
    }

    private BackendServer() throws IOException {
        reset();
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        clock.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    /** Work done on the server's clock, once a second: the steps that end by time. */
    void everySecond(Runnable tick) {
        ticks.add(tick);
    }

    private synchronized void tick() {
        try {
            ticks.forEach(Runnable::run);
        } catch (RuntimeException e) {
            // the clock keeps going, as a server's would
            e.printStackTrace();
        }
    }

    /** Reloads the state from the data file; the IM server holds the users' profiles from it too. */
    public synchronized void reset() throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        // a seat's countdown in the file runs from now on
        long now = System.currentTimeMillis();
        for (JsonElement room : data.getAsJsonArray("rooms")) {
            for (JsonElement seat : room.getAsJsonObject().getAsJsonArray("seats")) {
                if (seat.getAsJsonObject().has("countDown")) {
                    seat.getAsJsonObject().addProperty("countDownEnd", now + seat.getAsJsonObject().remove("countDown").getAsLong() * 1000);
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            Map<String, Object> ext = new HashMap<>();
            ext.put("entryEffect", str(user, "entryEffect"));
            ext.put("vehicle", str(user, "vehicle"));
            NIMClient.getService(UserService.class).putUser(new NimUserInfo(user.get("account").getAsString(),
                    user.get("nickname").getAsString(), user.get("avatar").getAsString(), ext));
        }
    }

    void route(String path, Function<JsonObject, Object> handler) {
        routes.put(path, handler);
    }

    private void routes() {
        RoomRoutes.register(this);
        MineRoutes.register(this);
        SugarRoutes.register(this);
        PkRoutes.register(this);
        routes.put("account/login", body -> {
            JsonObject me = me();
            JsonObject res = new JsonObject();
            res.add("user", me);
            res.add("account", me.get("account"));
            res.add("config", data.get("config"));
            res.add("chatInfo", data.get("chatInfo"));
            return res;
        });
        routes.put("account/info", body -> me());
        routes.put("exchange/config", body -> {
            JsonObject res = new JsonObject();
            res.add("cash", me().get("cash"));
            res.add("toCoinConfig", data.get("exchangeItems"));
            return res;
        });
        routes.put("exchange/coin", this::exchangeCoin);
    }

    /** An item exchanges its own price for its coins; a typed amount exchanges that many whole units one to one. */
    private Object exchangeCoin(JsonObject body) {
        int itemId = body.get("itemId").getAsInt();
        int cost = body.get("amount").getAsInt();
        int coins = cost;
        if (itemId > 0) {
            JsonObject item = find(data.getAsJsonArray("exchangeItems"), "itemId", String.valueOf(itemId));
            if (item == null) {
                throw new Refused("兑换项不存在");
            }
            cost = item.get("requireValue").getAsInt();
            coins = item.get("targetValue").getAsInt();
        }
        if (cost <= 0) {
            throw new Refused("兑换数量有误");
        }
        JsonObject me = me();
        int cash = me.get("cash").getAsInt();
        if (cost * 100 > cash) {
            throw new Refused("积分不足");
        }
        me.addProperty("cash", cash - cost * 100);
        me.addProperty("coin", me.get("coin").getAsInt() + coins);
        return true;
    }

    /**
     * Tells an IM chat room of a change, as the server does through the IM server: a message of that
     * subtype with the data in its attachment, delivered after the current work of the main thread.
     */
    void push(String channelId, int subtype, JsonElement data) {
        JsonObject attach = new JsonObject();
        attach.add("data", data);
        ChatRoomMessage message = new ChatRoomMessage(channelId, null, subtype, attach.toString());
        new Handler(Looper.getMainLooper()).post(() -> NIMClient.getService(ChatRoomServiceObserver.class).receive(message));
    }

    /** The whole state, for a test or a try to read and change. */
    public JsonObject state() {
        return data;
    }

    /** The signed-in user of the data file. */
    public JsonObject me() {
        return user(data.get("me").getAsString());
    }

    public JsonObject user(String userId) {
        return find(data.getAsJsonArray("users"), "userId", userId);
    }

    /** The value of key in body, or null when it is missing. */
    static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject res = new JsonObject();
        Function<JsonObject, Object> route = routes.get(exchange.getRequestURI().getPath().substring(1));
        if (route == null) {
            res.addProperty("code", 404);
            res.addProperty("msg", "接口不存在");
        } else {
            try (Reader r = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonElement body = JsonParser.parseReader(r);
                synchronized (this) {
                    res.add("data", gson.toJsonTree(route.apply(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject())));
                }
                res.addProperty("code", 0);
                res.addProperty("msg", "成功");
            } catch (Refused e) {
                res.addProperty("code", 1);
                res.addProperty("msg", e.getMessage());
            }
        }
        byte[] bytes = res.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A request the server refuses, with the reason shown to the user. */
    static class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }
}
