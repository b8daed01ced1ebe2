/*
 * Stand-in for the app's HTTP server, which is not part of this project. It serves the data in
 * data.json and changes it as the real one would: it filters and pages lists, joins, applies to
 * and leaves circles, adds up rewards and deletes circles. The X-User-Id header names the actor.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class StubServer {
    public static final int PAGE_SIZE = 10;

    /**
     * Everything the server knows; tests may read and change it.
     */
    public final JsonObject data;
    private final HttpServer mHttpServer;

    /**
     * Starts on the port, or on a free one when it is 0.
     */
    public StubServer(int port) throws IOException {
        data = new Gson().fromJson(new InputStreamReader(StubServer.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8), JsonObject.class);
        mHttpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mHttpServer.createContext("/api/v2/", this::handle);
        mHttpServer.start();
    }

    public String baseUrl() {
        return "http://localhost:" + mHttpServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mHttpServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("serving " + server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            String actorHeader = exchange.getRequestHeaders().getFirst("X-User-Id");
            long actor = actorHeader == null ? 0 : Long.parseLong(actorHeader);
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String path = exchange.getRequestURI().getPath().substring("/api/v2/".length());
            synchronized (data) {
                body = route(exchange.getRequestMethod() + " " + path, params, actor);
            }
        } catch (HttpError e) {
            status = e.status;
            body = message(e.getMessage());
        }
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String request, Map<String, String> params, long actor) {
        String[] parts = request.split("[ /]");
        String route = request.replaceAll("/\\d+", "/{id}");
        long id = parts.length > 2 ? Long.parseLong(parts[2]) : 0;
        switch (route) {
            case "GET goods": {
                String keyword = params.getOrDefault("keyword", "");
                JsonObject container = new JsonObject();
                container.add("data", page(filter("goods", g -> g.get("title").getAsString().contains(keyword)), params));
                return container;
            }
            case "GET topics":
                return page(filter("topics", t -> true), params);
            case "GET adverts":
                return data.get("adverts");
            case "GET gifts":
                return data.get("gifts");
            case "GET config":
                return data.get("config");
            case "GET user":
                return user(actor);
            case "GET circles/{id}":
                return circleFor(circle(id), actor);
            case "GET circles/{id}/feeds": {
                circle(id);
                List<JsonObject> feeds = filter("feeds", f -> f.get("circle_id").getAsLong() == id);
                feeds.sort(Comparator.comparingLong((JsonObject f) -> "1".equals(params.get("type"))
                        ? f.get("like_count").getAsLong() : f.get("id").getAsLong()).reversed());
                JsonArray page = page(feeds, params);
                for (JsonElement feed : page) {
                    feed.getAsJsonObject().add("topics", array(circleFor(circle(id), actor)));
                }
                return page;
            }
            case "GET circles/{id}/rewards":
                return limit(rewardLogs(id, false), params);
            case "GET circles/{id}/rank":
                return limit(rewardLogs(id, true), params);
            case "GET circles/{id}/permission": {
                JsonObject circle = circle(id);
                return new JsonPrimitive(!"specialUser".equals(circle.get("publish_permission").getAsString())
                        || contains(circle, "special_users", actor));
            }
            case "PUT circles/{id}/members":
                return join(circle(id), actor);
            case "DELETE circles/{id}/members": {
                JsonObject circle = circle(id);
                if (circle.get("creator_user_id").getAsLong() == actor) {
                    throw new HttpError(422, "圈主不能退出圈子");
                }
                circle.getAsJsonArray("members").remove(new JsonPrimitive(actor));
                return message("已退出");
            }
            case "DELETE circles/{id}": {
                JsonObject circle = circle(id);
                if (circle.get("creator_user_id").getAsLong() != actor && !user(actor).get("operator").getAsBoolean()) {
                    throw new HttpError(403, "没有权限");
                }
                circle.addProperty("deleted", true);
                return message("已删除");
            }
            case "POST circles/{id}/rewards":
                return reward(circle(id).get("creator_user_id").getAsLong(), "circle_id", id, params, actor);
            case "POST feeds/{id}/rewards":
                return reward(find("feeds", id).get("user_id").getAsLong(), "feed_id", id, params, actor);
            default:
                throw new HttpError(404, "没有这个接口");
        }
    }

    /**
     * Members join at once and pay the expense in gold; applicants of a need-audit circle wait.
     */
    private JsonElement join(JsonObject circle, long actor) {
        if (contains(circle, "members", actor) || contains(circle, "applicants", actor)) {
            throw new HttpError(422, "已加入或已申请");
        }
        if ("need-audit".equals(circle.get("join_mode").getAsString())) {
            circle.getAsJsonArray("applicants").add(actor);
            return message("已申请，等待审核");
        }
        pay(actor, circle.get("expense").getAsLong());
        circle.getAsJsonArray("members").add(actor);
        circle.addProperty("logs_count", circle.get("logs_count").getAsInt() + 1);
        circle.addProperty("first_log_id", actor);
        return message("已加入");
    }

    /**
     * A reward of count gifts to a circle or a post costs the giver count times the gift's price.
     */
    private JsonElement reward(long ownerId, String target, long targetId, Map<String, String> params, long actor) {
        JsonObject config = data.getAsJsonObject("config");
        boolean open = config.getAsJsonObject("site").getAsJsonObject("reward").get("status").getAsBoolean()
                && ("circle_id".equals(target) || config.getAsJsonObject("feed").get("reward").getAsBoolean());
        if (!open) {
            throw new HttpError(403, "打赏已关闭");
        }
        if (ownerId == actor) {
            throw new HttpError(422, "不能打赏自己");
        }
        JsonObject gift = find("gifts", Long.parseLong(params.get("gift_id")));
        int count = Integer.parseInt(params.get("count"));
        long amount = gift.get("price").getAsLong() * count;
        pay(actor, amount);
        JsonObject log = new JsonObject();
        log.addProperty(target, targetId);
        log.addProperty("user_id", actor);
        log.addProperty("gift_id", gift.get("id").getAsLong());
        log.addProperty("numbers", count);
        log.addProperty("amount", amount);
        data.getAsJsonArray("rewards").add(log);
        return message("打赏成功");
    }

    private void pay(long actor, long amount) {
        JsonObject user = user(actor);
        if (user.get("gold").getAsLong() < amount) {
            throw new HttpError(422, "余额不足");
        }
        user.addProperty("gold", user.get("gold").getAsLong() - amount);
    }

    /**
     * The circle's rewards, newest first; as a rank, one entry a user with the sum of their
     * amounts, largest first.
     */
    private List<JsonObject> rewardLogs(long circleId, boolean rank) {
        circle(circleId);
        List<JsonObject> logs = new ArrayList<>();
        Map<Long, JsonObject> byUser = new LinkedHashMap<>();
        List<JsonObject> rewards = circleRewards(circleId);
        for (int i = rewards.size() - 1; i >= 0; i--) {
            JsonObject reward = rewards.get(i);
            long userId = reward.get("user_id").getAsLong();
            JsonObject log = byUser.get(userId);
            if (!rank || log == null) {
                log = new JsonObject();
                log.add("userInfoBean", user(userId));
                log.addProperty("amount", 0);
                logs.add(log);
                byUser.put(userId, log);
            }
            log.addProperty("numbers", reward.get("numbers").getAsInt());
            log.addProperty("name", find("gifts", reward.get("gift_id").getAsLong()).get("name").getAsString());
            log.addProperty("amount", log.get("amount").getAsLong() + reward.get("amount").getAsLong());
        }
        if (rank) {
            logs.sort(Comparator.comparingLong((JsonObject l) -> l.get("amount").getAsLong()).reversed());
        }
        return logs;
    }

    /**
     * The circle as its actor sees it, with its counts and people filled in.
     */
    private JsonObject circleFor(JsonObject circle, long actor) {
        JsonObject view = circle.deepCopy();
        long id = circle.get("id").getAsLong();
        for (String internal : new String[]{"members", "applicants", "special_users", "first_log_id"}) {
            view.remove(internal);
        }
        view.addProperty("has_followed", contains(circle, "members", actor));
        view.addProperty("apply_for_status", contains(circle, "applicants", actor) ? "waiting" : null);
        view.addProperty("followers_count", circle.getAsJsonArray("members").size());
        view.addProperty("feeds_count", filter("feeds", f -> f.get("circle_id").getAsLong() == id).size());
        view.add("creator_user", user(circle.get("creator_user_id").getAsLong()));
        view.add("first_log", circle.has("first_log_id") ? user(circle.get("first_log_id").getAsLong()) : JsonNull.INSTANCE);
        long total = 0;
        for (JsonObject reward : circleRewards(id)) {
            total += reward.get("amount").getAsLong();
        }
        view.addProperty("reward_amount_count", total);
        return view;
    }

    private List<JsonObject> circleRewards(long circleId) {
        return filter("rewards", r -> r.has("circle_id") && r.get("circle_id").getAsLong() == circleId);
    }

    private JsonObject circle(long id) {
        JsonObject circle = find("circles", id);
        if (circle.has("deleted") && circle.get("deleted").getAsBoolean()) {
            throw new HttpError(404, "圈子已被删除");
        }
        return circle;
    }

    private JsonObject user(long id) {
        for (JsonObject user : filter("users", u -> u.get("user_id").getAsLong() == id)) {
            return user;
        }
        throw new HttpError(401, "未登录");
    }

    private JsonObject find(String table, long id) {
        for (JsonObject row : filter(table, r -> r.get("id").getAsLong() == id)) {
            return row;
        }
        throw new HttpError(404, "不存在");
    }

    private List<JsonObject> filter(String table, Predicate<JsonObject> predicate) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (predicate.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static boolean contains(JsonObject circle, String list, long userId) {
        return circle.getAsJsonArray(list).contains(new JsonPrimitive(userId));
    }

    /**
     * The page "page" (from 1) of PAGE_SIZE rows.
     */
    private static JsonArray page(List<JsonObject> rows, Map<String, String> params) {
        int from = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * PAGE_SIZE;
        return array(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size())).toArray(new JsonObject[0]));
    }

    private static JsonArray limit(List<JsonObject> rows, Map<String, String> params) {
        int limit = Integer.parseInt(params.getOrDefault("limit", String.valueOf(PAGE_SIZE)));
        return array(rows.subList(0, Math.min(limit, rows.size())).toArray(new JsonObject[0]));
    }

    private static JsonArray array(JsonObject... rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row.deepCopy());
        }
        return array;
    }

    private static JsonObject message(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return body;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
