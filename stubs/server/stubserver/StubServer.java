/*
 * Stand-in for the app's HTTP server, which is not part of this project. It serves data.json and
 * changes it as the real one would: it filters and pages lists, joins, applies to and leaves
 * circles, adds up rewards and deletes circles. X-User-Id names the actor.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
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
    public final JsonObject data;
    private final HttpServer mHttpServer;

    /**
     * Serves data.json on the port, or on a free one for 0; tests may change data.
     */
    public StubServer(int port) throws IOException {
        data = new Gson().fromJson(new InputStreamReader(StubServer.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8), JsonObject.class);
        mHttpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mHttpServer.createContext("/api/v2/", this::handle);
        mHttpServer.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("serving " + new StubServer(Integer.parseInt(args[0])).baseUrl());
    }

    public String baseUrl() {
        return "http://localhost:" + mHttpServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mHttpServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            Map<String, String> params = new HashMap<>();
            String form = exchange.getRequestURI().getRawQuery() + "&" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                String[] keyValue = (pair + "=").split("=");
                params.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
            }
            String actor = exchange.getRequestHeaders().getFirst("X-User-Id");
            synchronized (data) {
                body = route(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().substring(8), params, actor == null ? 0 : Long.parseLong(actor));
            }
        } catch (HttpError e) {
            status = e.status;
            body = message(e.getMessage());
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JsonElement route(String request, Map<String, String> params, long actor) {
        String[] parts = request.split("[ /]");
        long id = parts.length > 2 ? Long.parseLong(parts[2]) : 0;
        JsonObject circle = parts[1].equals("circles") ? circle(id) : null;
        switch (request.replaceAll("/\\d+", "/{id}")) {
            case "GET goods":
                JsonObject goods = new JsonObject();
                goods.add("data", page(rows("goods", g -> g.get("title").getAsString().contains(params.get("keyword"))), params));
                return goods;
            case "GET topics":
                return page(rows("topics", t -> true), params);
            case "GET adverts":
            case "GET gifts":
            case "GET config":
                return data.get(parts[1]);
            case "GET user":
                return user(actor);
            case "GET circles/{id}":
                return circleFor(circle, actor);
            case "GET circles/{id}/feeds":
                List<JsonObject> feeds = rows("feeds", f -> f.get("circle_id").getAsLong() == id);
                feeds.sort(Comparator.comparingLong((JsonObject f) -> f.get("1".equals(params.get("type")) ? "like_count" : "id").getAsLong()).reversed());
                JsonArray page = page(feeds, params);
                JsonArray topics = new JsonArray();
                topics.add(circleFor(circle, actor));
                page.forEach(feed -> feed.getAsJsonObject().add("topics", topics));
                return page;
            case "GET circles/{id}/rewards":
            case "GET circles/{id}/rank":
                List<JsonObject> logs = rewardLogs(id, parts[3].equals("rank"));
                return array(logs.subList(0, Math.min(Integer.parseInt(params.get("limit")), logs.size())));
            case "GET circles/{id}/permission":
                return new JsonPrimitive(!"specialUser".equals(circle.get("publish_permission").getAsString()) || has(circle, "special_users", actor));
            case "PUT circles/{id}/members":
                if (has(circle, "members", actor) || has(circle, "applicants", actor)) {
                    throw new HttpError(422, "已加入或已申请");
                }
                if ("need-audit".equals(circle.get("join_mode").getAsString())) {
                    circle.getAsJsonArray("applicants").add(actor);
                    return message("已申请，等待审核");
                }
                circle.getAsJsonArray("members").add(actor);
                circle.addProperty("logs_count", circle.get("logs_count").getAsInt() + 1);
                circle.addProperty("first_log_id", actor);
                return message("已加入");
            case "DELETE circles/{id}/members":
                if (circle.get("creator_user_id").getAsLong() == actor) {
                    throw new HttpError(422, "圈主不能退出圈子");
                }
                circle.getAsJsonArray("members").remove(new JsonPrimitive(actor));
                return message("已退出");
            case "DELETE circles/{id}":
                if (circle.get("creator_user_id").getAsLong() != actor && !user(actor).has("operator")) {
                    throw new HttpError(403, "没有权限");
                }
                circle.addProperty("deleted", true);
                return message("已删除");
            case "POST circles/{id}/rewards":
                return reward(circle.get("creator_user_id").getAsLong(), "circle_id", id, params, actor);
            case "POST feeds/{id}/rewards":
                return reward(one("feeds", id).get("user_id").getAsLong(), "feed_id", id, params, actor);
            default:
                throw new HttpError(404, "没有这个接口");
        }
    }

    /**
     * count gifts to a circle or a post, worth count times the gift's price.
     */
    private JsonElement reward(long owner, String target, long targetId, Map<String, String> params, long actor) {
        JsonObject config = data.getAsJsonObject("config");
        if (!config.getAsJsonObject("site").getAsJsonObject("reward").get("status").getAsBoolean()
                || target.equals("feed_id") && !config.getAsJsonObject("feed").get("reward").getAsBoolean()) {
            throw new HttpError(403, "打赏已关闭");
        }
        if (owner == actor) {
            throw new HttpError(422, "不能打赏自己");
        }
        JsonObject gift = one("gifts", Long.parseLong(params.get("gift_id")));
        JsonObject log = new JsonObject();
        log.addProperty(target, targetId);
        log.addProperty("user_id", actor);
        log.add("gift_id", gift.get("id"));
        log.addProperty("numbers", Integer.parseInt(params.get("count")));
        log.addProperty("amount", gift.get("price").getAsLong() * Integer.parseInt(params.get("count")));
        data.getAsJsonArray("rewards").add(log);
        return message("打赏成功");
    }

    /**
     * The circle's rewards, newest first; as a rank, one a user with the sum of their amounts,
     * largest first.
     */
    private List<JsonObject> rewardLogs(long circleId, boolean rank) {
        Map<Long, JsonObject> logs = new LinkedHashMap<>();
        List<JsonObject> rewards = rows("rewards", r -> r.has("circle_id") && r.get("circle_id").getAsLong() == circleId);
        for (int i = rewards.size() - 1; i >= 0; i--) {
            JsonObject reward = rewards.get(i);
            long key = rank ? reward.get("user_id").getAsLong() : i;
            if (!logs.containsKey(key)) {
                JsonObject log = new JsonObject();
                log.add("userInfoBean", user(reward.get("user_id").getAsLong()));
                log.add("numbers", reward.get("numbers"));
                log.add("name", one("gifts", reward.get("gift_id").getAsLong()).get("name"));
                log.addProperty("amount", 0);
                logs.put(key, log);
            }
            logs.get(key).addProperty("amount", logs.get(key).get("amount").getAsLong() + reward.get("amount").getAsLong());
        }
        List<JsonObject> list = new ArrayList<>(logs.values());
        if (rank) {
            list.sort(Comparator.comparingLong((JsonObject l) -> l.get("amount").getAsLong()).reversed());
        }
        return list;
    }

    /**
     * The circle as its actor sees it.
     */
    private JsonObject circleFor(JsonObject circle, long actor) {
        JsonObject view = circle.deepCopy();
        long id = circle.get("id").getAsLong();
        view.addProperty("has_followed", has(circle, "members", actor));
        view.addProperty("apply_for_status", has(circle, "applicants", actor) ? "waiting" : null);
        view.addProperty("followers_count", circle.getAsJsonArray("members").size());
        view.addProperty("feeds_count", rows("feeds", f -> f.get("circle_id").getAsLong() == id).size());
        view.add("creator_user", user(circle.get("creator_user_id").getAsLong()));
        if (circle.has("first_log_id")) {
            view.add("first_log", user(circle.get("first_log_id").getAsLong()));
        }
        view.addProperty("reward_amount_count", rewardLogs(id, false).stream().mapToLong(l -> l.get("amount").getAsLong()).sum());
        return view;
    }

    private JsonObject circle(long id) {
        JsonObject circle = one("circles", id);
        if (circle.has("deleted")) {
            throw new HttpError(404, "圈子已被删除");
        }
        return circle;
    }

    private JsonObject user(long id) {
        return rows("users", u -> u.get("user_id").getAsLong() == id).stream().findFirst().orElseThrow(() -> new HttpError(401, "未登录"));
    }

    private JsonObject one(String table, long id) {
        return rows(table, r -> r.get("id").getAsLong() == id).stream().findFirst().orElseThrow(() -> new HttpError(404, "不存在"));
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> predicate) {
        List<JsonObject> rows = new ArrayList<>();
        data.getAsJsonArray(table).forEach(row -> {
            if (predicate.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        });
        return rows;
    }

    private static boolean has(JsonObject circle, String list, long userId) {
        return circle.getAsJsonArray(list).contains(new JsonPrimitive(userId));
    }

    private static JsonArray page(List<JsonObject> rows, Map<String, String> params) {
        int from = Math.min((Integer.parseInt(params.getOrDefault("page", "1")) - 1) * PAGE_SIZE, rows.size());
        return array(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size())));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(row -> array.add(row.deepCopy()));
        return array;
    }

    private static JsonObject message(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return body;
    }

    private static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
