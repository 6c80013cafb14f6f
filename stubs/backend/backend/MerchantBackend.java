// Replacement of the merchant REST backend that the app's REST/ApiInterface calls (the real one can't be
// had here): a JDK HttpServer with an in-memory store seeded from seed.json beside this file. Every reply
// is computed from the store and the request. Run it alone with `main PORT`, or start it in-process.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class MerchantBackend {
    static final int PER_PAGE = 10;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern RELATIVE = Pattern.compile("@(-?\\d+)d( \\d\\d:\\d\\d)?(/dmy)?");
    /** Images in the store are named under this prefix; replies name them under this backend's address. */
    static final String IMAGES = "{images}/";
    private static final String[] WEEKDAYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};

    private final Gson gson = new Gson();
    private final JsonObject db;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private HttpServer server;

    public MerchantBackend() {
        try (InputStream in = MerchantBackend.class.getResourceAsStream("seed.json")) {
            db = resolveDates(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        MerchantBackend backend = new MerchantBackend();
        backend.start(Integer.parseInt(args[0]));
        System.out.println("Merchant backend on " + backend.baseUrl());
    }

    /** Serves on 127.0.0.1 at the given port (0 picks a free one). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The store, for checks of what a request has changed. */
    public JsonObject store() {
        return db;
    }

    // ---- Seed dates are written relative to today ("@-3d 14:05", "@30d/dmy") so the data never ages.
    static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(resolveDates(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveDates(array.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate day = LocalDate.now().plusDays(Long.parseLong(m.group(1)));
                if (m.group(2) != null) {
                    return new JsonPrimitive(day.atTime(LocalTime.parse(m.group(2).trim())).format(DATE_TIME));
                }
                return new JsonPrimitive(day.format(m.group(3) != null ? DMY : DATE));
            }
        }
        return e;
    }

    // ---- HTTP plumbing
    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = query(ex.getRequestURI().getRawQuery());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(query(new String(body, StandardCharsets.UTF_8)));
            }
            Reply reply = route(ex.getRequestURI().getPath(), params, bearer(ex), contentType, body);
            byte[] bytes = reply.bytes != null ? reply.bytes
                    : gson.toJson(reply.json).replace(IMAGES, baseUrl() + "images/").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", reply.bytes != null ? "image/png" : "application/json");
            ex.sendResponseHeaders(reply.code, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    static final class Reply {
        final int code;
        final JsonElement json;
        final byte[] bytes;

        Reply(int code, JsonElement json, byte[] bytes) {
            this.code = code;
            this.json = json;
            this.bytes = bytes;
        }
    }

    static Reply ok(JsonElement json) {
        return new Reply(200, json, null);
    }

    /** A business refusal: the app reads `error` from a 2xx reply other than 200. */
    static Reply refuse(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return new Reply(201, o, null);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String bearer(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
    }

    // ---- Store helpers
    JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    List<JsonObject> rows(String name, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(name)) {
            if (filter.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    JsonObject row(String name, String key, Object value) {
        for (JsonObject o : rows(name, o -> true)) {
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    JsonObject insert(String name, JsonObject o) {
        int id = 1;
        for (JsonObject r : rows(name, r -> true)) {
            id = Math.max(id, r.get("id").getAsInt() + 1);
        }
        o.addProperty("id", id);
        table(name).add(o);
        return o;
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    static String nowUtc() {
        return LocalDateTime.now(ZoneOffset.UTC).format(DATE_TIME);
    }

    /** The paged envelope the app reads: the list under its key with current_page, last_page, per_page, total. */
    static JsonObject page(List<JsonObject> all, String key, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        JsonArray slice = new JsonArray();
        all.stream().skip((long) (page - 1) * PER_PAGE).limit(PER_PAGE).forEach(slice::add);
        JsonObject o = new JsonObject();
        o.add(key, slice);
        o.addProperty("current_page", page);
        o.addProperty("last_page", Math.max(1, (all.size() + PER_PAGE - 1) / PER_PAGE));
        o.addProperty("per_page", PER_PAGE);
        o.addProperty("total", all.size());
        return o;
    }

    static JsonObject single(JsonObject item, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (item != null) {
            list.add(item);
        }
        return page(list, key, Map.of());
    }

    static Comparator<JsonObject> newestFirst(String key) {
        return Comparator.comparing((JsonObject o) -> str(o, key)).reversed();
    }

    // ---- The people behind a request
    JsonObject user(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : row("branch_users", "id", id);
    }

    JsonObject branchOf(JsonObject user) {
        return row("branches", "id", num(user, "branch_id"));
    }

    JsonObject partnerOf(JsonObject branch) {
        return row("partners", "id", num(branch, "partner_account_id"));
    }

    JsonObject partnerInfo(JsonObject partner) {
        JsonObject info = new JsonObject();
        info.addProperty("partner_name", str(partner, "partner_name"));
        info.addProperty("partner_category", num(partner, "partner_category"));
        info.addProperty("expiry_date", str(partner, "expiry_date"));
        JsonObject account = new JsonObject();
        account.addProperty("active", num(partner, "active"));
        info.add("account", account);
        JsonObject image = new JsonObject();
        image.addProperty("partner_profile_image", str(partner, "profile_image"));
        info.add("profile_image", image);
        return info;
    }

    JsonObject branchJson(JsonObject branch) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(branch, "id"));
        o.addProperty("partner_account_id", num(branch, "partner_account_id"));
        o.addProperty("partner_area", str(branch, "partner_area"));
        o.addProperty("active", num(branch, "active"));
        o.add("info", partnerInfo(partnerOf(branch)));
        return o;
    }

    /** The full branch user: its scanner profile, branch, partner and scanner reward points. */
    JsonObject userJson(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "role", "active"}) {
            o.addProperty(key, num(user, key));
        }
        o.addProperty("phone", str(user, "phone"));
        o.addProperty("pin", str(user, "pin"));
        JsonObject scanner = new JsonObject();
        scanner.addProperty("id", num(user, "id"));
        scanner.addProperty("full_name", str(user, "full_name"));
        scanner.addProperty("designation", str(user, "designation"));
        scanner.addProperty("branch_id", num(user, "branch_id"));
        scanner.addProperty("branch_user_id", num(user, "id"));
        scanner.add("branch", branchJson(branchOf(user)));
        JsonObject reward = new JsonObject();
        reward.addProperty("id", num(user, "id"));
        reward.addProperty("scanner_id", num(user, "id"));
        reward.addProperty("point", num(user, "point"));
        reward.addProperty("point_used", num(user, "point_used"));
        scanner.add("scanner_reward", reward);
        o.add("branch_scanner", scanner);
        return o;
    }

    JsonObject userReply(JsonObject user) {
        JsonObject o = new JsonObject();
        o.add("user", userJson(user));
        return o;
    }

    // ---- Routing
    Reply route(String path, Map<String, String> p, String token, String contentType, byte[] body) {
        switch (path) {
            case "/api/branch_user_login": {
                JsonObject user = rows("branch_users", u -> str(u, "phone").equals(p.get("phone"))
                        && str(u, "pin").equals(p.get("pin"))).stream().findFirst().orElse(null);
                if (user == null) {
                    return refuse("Invalid phone or PIN");
                }
                String newToken = UUID.randomUUID().toString();
                tokens.put(newToken, num(user, "id"));
                JsonObject o = new JsonObject();
                o.addProperty("token", newToken);
                return ok(o);
            }
            case "/api/check_jwt": {
                Integer id = tokens.get(p.get("token"));
                if (id == null || !String.valueOf(id).equals(p.get("id"))) {
                    return new Reply(401, new JsonObject(), null);
                }
                String fresh = UUID.randomUUID().toString();
                tokens.put(fresh, id);
                JsonObject o = new JsonObject();
                o.addProperty("token", fresh);
                return ok(o);
            }
            case "/api/check_m_version":
                return ok(db.get("version"));
            case "/api/point_prizes": {
                JsonArray prizes = table("point_prizes");
                return ok(prizes);
            }
            case "/api/leaderboard":
                return ok(leaderboard(p));
            case "/api/app/getReviewLikes":
                return ok(page(rows("review_likes", l -> str(l, "review_id").equals(p.get("review_id"))).stream()
                        .map(this::likeJson).collect(Collectors.toList()), "likes", p));
            case "/api/app/getPostLikes":
                return ok(page(rows("post_likes", l -> str(l, "post_id").equals(p.get("post_id"))).stream()
                        .map(this::likeJson).collect(Collectors.toList()), "likes", p));
            case "/share_review.json":
                return link("review", p.get("id"));
            case "/v2/share_post.json":
                return link("post", p.get("id"));
            default:
                break;
        }
        if (path.startsWith("/images/")) {
            String name = path.substring("/images/".length());
            byte[] image = images.containsKey(name) ? images.get(name)
                    : db.toString().contains(IMAGES + name + "\"") ? seededImage() : null;
            return image == null ? new Reply(404, new JsonObject(), null) : new Reply(200, null, image);
        }
        JsonObject user = user(token);
        if (path.equals("/api/remove_f_token")) {
            if (user != null) {
                user.add("f_token", JsonNull.INSTANCE);
            }
            return ok(new JsonObject());
        }
        if (path.equals("/api/notification/count")) {
            return ok(new JsonPrimitive(user == null ? 0
                    : rows("notifications", n -> num(n, "branch_id") == num(user, "branch_id") && num(n, "seen") == 0).size()));
        }
        if (user == null) {
            return refuse("Session expired");
        }
        return authenticated(path, p, user, contentType, body);
    }

    Reply authenticated(String path, Map<String, String> p, JsonObject user, String contentType, byte[] body) {
        JsonObject branch = branchOf(user);
        JsonObject partner = partnerOf(branch);
        int branchId = num(branch, "id");
        switch (path) {
            case "/api/update_f_token":
                user.addProperty("f_token", p.get("f_token"));
                return ok(userReply(user));
            case "/api/branch_user":
                return ok(userReply(user));
            case "/api/merchant/metrics":
                return ok(metrics(branch, partner));
            case "/api/merchant/top_transactor":
                return ok(topTransactors(branchId));
            case "/api/merchant/peak_hour":
                return ok(peakHours(branchId));
            case "/api/check_customer":
                return checkCustomer(p.get("customer_id"));
            case "/api/scan_offers":
                return ok(page(offers(branchId, p.get("customer_id")), "customer_offers", p));
            case "/api/offer_transaction":
                return confirmOffer(user, p);
            case "/api/bonus_coupon_transaction":
                return confirmCoupon(user, p);
            case "/api/transaction/request/update":
                return updateRequest(user, p);
            case "/api/partner_transaction_history":
                return ok(history(branchId, p, null));
            case "/api/sort_partner_transaction_history":
                return ok(history(branchId, p, p.get("year") + "-" + p.get("month")));
            case "/api/merchant/deal_redeemed":
                return ok(dealRedemptions(branchId, p));
            case "/api/coupon_payment_stats":
                return ok(couponStats(branchId));
            case "/api/merchant/deals":
                return ok(page(rows("deals", d -> num(d, "branch_id") == branchId).stream()
                        .map(this::dealJson).collect(Collectors.toList()), "deals", p));
            case "/api/voucher/payment_history":
                return ok(dealPayments(Integer.parseInt(p.get("branch_id")), p));
            case "/api/branch/rewards":
                return ok(page(rows("offers", o -> num(o, "branch_id") == branchId && o.has("selling_point")).stream()
                        .map(this::offerJson).collect(Collectors.toList()), "branch_rewards", p));
            case "/api/payment/info":
                return ok(rewardPayments(branchId));
            case "/api/request/offer":
                return offerRequest(user, p);
            case "/api/request_scan_prize":
                return prizeRequest(user, p);
            case "/api/scanner_prize_history":
                return ok(page(rows("prize_requests", r -> num(r, "branch_user_id") == num(user, "id")).stream()
                        .sorted(newestFirst("posted_on")).collect(Collectors.toList()), "scanner_prizes", p));
            case "/api/notifications":
                return ok(page(rows("notifications", n -> num(n, "branch_id") == branchId).stream()
                        .sorted(newestFirst("posted_on")).map(this::notificationJson).collect(Collectors.toList()), "notifications", p));
            case "/api/notification/seen": {
                JsonObject n = row("notifications", "id", p.get("id"));
                if (n == null || num(n, "branch_id") != branchId) {
                    return refuse("Notification not found");
                }
                n.addProperty("seen", 1);
                return ok(notificationJson(n));
            }
            default:
                return reviewsAndPosts(path, p, user, partner, contentType, body);
        }
    }

    Reply reviewsAndPosts(String path, Map<String, String> p, JsonObject user, JsonObject partner, String contentType, byte[] body) {
        int partnerId = num(partner, "id");
        switch (path) {
            case "/api/merchant/reviews":
                return ok(page(rows("reviews", r -> num(r, "partner_account_id") == partnerId).stream()
                        .sorted(newestFirst("posted_on")).map(r -> reviewJson(r, partner)).collect(Collectors.toList()), "reviews", p));
            case "/api/merchant/review/single": {
                JsonObject review = ownReview(p.get("review_id"), partnerId);
                return ok(single(review == null ? null : reviewJson(review, partner), "reviews"));
            }
            case "/api/merchant/review/like": {
                JsonObject review = ownReview(p.get("review_id"), partnerId);
                if (review == null) {
                    return refuse("Review not found");
                }
                JsonObject like = rows("review_likes", l -> num(l, "review_id") == num(review, "id")
                        && num(l, "partner_account_id") == partnerId).stream().findFirst().orElse(null);
                if (like == null) {
                    like = new JsonObject();
                    like.addProperty("review_id", num(review, "id"));
                    like.addProperty("partner_account_id", partnerId);
                    like.addProperty("posted_on", nowUtc());
                    insert("review_likes", like);
                }
                return ok(likeJson(like));
            }
            case "/api/merchant/review/unlike": {
                JsonObject like = row("review_likes", "id", p.get("like_id"));
                if (like == null || num(like, "partner_account_id") != partnerId) {
                    return refuse("Like not found");
                }
                table("review_likes").remove(like);
                JsonObject o = new JsonObject();
                o.addProperty("result", "Unliked");
                return ok(o);
            }
            case "/api/merchant/review/reply": {
                JsonObject review = ownReview(p.get("review_id"), partnerId);
                if (review == null) {
                    return refuse("Review not found");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("review_id", num(review, "id"));
                comment.addProperty("comment", p.getOrDefault("reply", ""));
                comment.addProperty("moderation_status", 0);
                comment.addProperty("posted_on", nowUtc());
                return ok(insert("review_comments", comment));
            }
            case "/api/merchant/review/reply/edit": {
                JsonObject comment = ownComment(p.get("reply_id"), partnerId);
                if (comment == null) {
                    return refuse("Reply not found");
                }
                comment.addProperty("comment", p.getOrDefault("reply", ""));
                return ok(comment);
            }
            case "/api/merchant/review/reply/delete": {
                JsonObject comment = ownComment(p.get("reply_id"), partnerId);
                if (comment == null) {
                    return refuse("Reply not found");
                }
                table("review_comments").remove(comment);
                return ok(new JsonPrimitive("Reply deleted"));
            }
            case "/api/merchant/posts":
                return ok(page(rows("posts", o -> num(o, "partner_account_id") == partnerId).stream()
                        .sorted(Comparator.comparing((JsonObject o) -> num(o, "pinned_post")).reversed()
                                .thenComparing(newestFirst("posted_on")))
                        .map(this::postJson).collect(Collectors.toList()), "posts", p));
            case "/api/merchant/post/single": {
                JsonObject post = ownPost(p.get("post_id"), partnerId);
                return ok(single(post == null ? null : postJson(post), "posts"));
            }
            case "/api/merchant/post/delete": {
                JsonObject post = ownPost(p.get("post_id"), partnerId);
                if (post == null) {
                    return refuse("Post not found");
                }
                table("posts").remove(post);
                return ok(new JsonPrimitive("Post deleted"));
            }
            case "/api/merchant/post/image": {
                byte[] image = multipartFile(contentType, body);
                if (image == null || image.length == 0) {
                    return refuse("No image");
                }
                String name = UUID.randomUUID() + ".jpg";
                images.put(name, image);
                JsonObject o = new JsonObject();
                o.addProperty("result", IMAGES + name);
                return ok(o);
            }
            case "/api/merchant/post":
            case "/api/merchant/post/edit": {
                JsonObject post = path.endsWith("/edit") ? ownPost(p.get("post_id"), partnerId) : new JsonObject();
                if (post == null) {
                    return refuse("Post not found");
                }
                if (isBlank(p.get("title")) || isBlank(p.get("caption")) || isBlank(p.get("image"))) {
                    return refuse("Title, caption and image are needed");
                }
                post.addProperty("header", p.get("title"));
                post.addProperty("caption", p.get("caption"));
                post.addProperty("image_url", p.get("image"));
                post.addProperty("moderate_status", 0);
                if (!post.has("id")) {
                    post.addProperty("partner_account_id", partnerId);
                    post.addProperty("pinned_post", 0);
                    post.addProperty("posted_on", nowUtc());
                    insert("posts", post);
                }
                return ok(postJson(post));
            }
            default:
                return new Reply(404, new JsonObject(), null);
        }
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- Home
    JsonObject metrics(JsonObject branch, JsonObject partner) {
        int branchId = num(branch, "id");
        String month = LocalDate.now().toString().substring(0, 7);
        List<JsonObject> transactions = rows("transactions", t -> num(t, "branch_id") == branchId);
        List<JsonObject> reviews = rows("reviews", r -> num(r, "partner_account_id") == num(partner, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("total_transaction", transactions.size());
        o.addProperty("running_month_transaction", transactions.stream().filter(t -> str(t, "posted_on").startsWith(month)).count());
        o.addProperty("total_review", reviews.size());
        o.addProperty("running_month_review", reviews.stream().filter(r -> str(r, "posted_on").startsWith(month)).count());
        o.addProperty("rating", String.format(Locale.US, "%.1f", reviews.stream().mapToDouble(r -> r.get("rating").getAsDouble()).average().orElse(0)));
        o.addProperty("rating_change", "0");
        o.addProperty("total_profile_visit", num(partner, "profile_visits"));
        o.addProperty("running_month_profile_visit", num(partner, "running_month_profile_visits"));
        int[] perHour = new int[24];
        transactions.forEach(t -> perHour[Integer.parseInt(str(t, "posted_on").substring(11, 13))]++);
        int busiest = 0;
        for (int h = 1; h < 24; h++) {
            busiest = perHour[h] > perHour[busiest] ? h : busiest;
        }
        o.addProperty("peak_hour", transactions.isEmpty() ? "N/A" : (busiest % 12 == 0 ? 12 : busiest % 12) + (busiest < 12 ? " AM" : " PM"));
        return o;
    }

    JsonArray topTransactors(int branchId) {
        Map<String, Long> counts = rows("transactions", t -> num(t, "branch_id") == branchId).stream()
                .collect(Collectors.groupingBy(t -> str(t, "customer_id"), Collectors.counting()));
        JsonArray list = new JsonArray();
        counts.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).limit(10).forEach(e -> {
            JsonObject customer = row("customers", "customer_id", e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("profile_image", str(customer, "customer_profile_image"));
            o.addProperty("profile_name", str(customer, "customer_full_name"));
            o.addProperty("count", e.getValue());
            list.add(o);
        });
        return list;
    }

    /** Customers per hour, for the hours the chart labels: 0, 1, 2, then 7 to 23. */
    JsonArray peakHours(int branchId) {
        int[] perHour = new int[24];
        rows("transactions", t -> num(t, "branch_id") == branchId)
                .forEach(t -> perHour[Integer.parseInt(str(t, "posted_on").substring(11, 13))]++);
        JsonArray list = new JsonArray();
        for (int h = 0; h < 24; h++) {
            if (h < 3 || h > 6) {
                list.add(perHour[h]);
            }
        }
        return list;
    }

    // ---- Customers, offers and transactions
    JsonObject customerJson(JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonObject account = new JsonObject();
        account.addProperty("customer_id", str(c, "customer_id"));
        account.addProperty("moderator_status", num(c, "moderator_status"));
        account.addProperty("isSuspended", num(c, "isSuspended"));
        o.add("account", account);
        JsonArray requests = new JsonArray();
        pendingBonusRequests(str(c, "customer_id")).forEach(requests::add);
        o.add("requests", requests);
        return o;
    }

    List<JsonObject> pendingBonusRequests(String customerId) {
        String today = LocalDate.now().format(DATE);
        return rows("bonus_requests", r -> str(r, "customer_id").equals(customerId) && num(r, "used") == 0
                && str(r, "expiry_date").compareTo(today) >= 0);
    }

    Reply checkCustomer(String customerId) {
        JsonObject c = row("customers", "customer_id", customerId);
        return c == null ? refuse("Customer not found") : ok(customerJson(c));
    }

    /** Expired: inactive, out of its dates, not on today's weekday or time window, or used up. */
    boolean expired(JsonObject offer) {
        LocalDateTime now = LocalDateTime.now();
        JsonObject dates = offer.getAsJsonObject("date_duration");
        LocalDate from = LocalDate.parse(str(dates, "from"), DMY);
        LocalDate to = LocalDate.parse(str(dates, "to"), DMY);
        if (num(offer, "active") == 0 || now.toLocalDate().isBefore(from) || now.toLocalDate().isAfter(to)) {
            return true;
        }
        DayOfWeek day = now.getDayOfWeek();
        if (num(offer.getAsJsonObject("weekdays"), WEEKDAYS[day.getValue() - 1]) != 1) {
            return true;
        }
        JsonArray windows = offer.getAsJsonArray("time_duration");
        if (windows.size() > 0) {
            boolean inside = false;
            for (JsonElement w : windows) {
                LocalTime start = LocalTime.parse(str(w.getAsJsonObject(), "from"), DateTimeFormatter.ofPattern("H:mm"));
                LocalTime end = LocalTime.parse(str(w.getAsJsonObject(), "to"), DateTimeFormatter.ofPattern("H:mm"));
                inside |= !now.toLocalTime().isBefore(start) && !now.toLocalTime().isAfter(end);
            }
            if (!inside) {
                return true;
            }
        }
        return offer.has("counter_limit") && useCount(offer) >= num(offer, "counter_limit");
    }

    int useCount(JsonObject offer) {
        return rows("transactions", t -> num(t, "offer_id") == num(offer, "id")).size();
    }

    JsonObject offerJson(JsonObject offer) {
        JsonObject o = offer.deepCopy();
        o.addProperty("expired", expired(offer));
        o.addProperty("offer_use_count", useCount(offer));
        return o;
    }

    /**
     * Without a customer, the branch's offers (not the rewards bought with points). For a customer, the
     * offers that are running and the rewards the customer holds, unused, at this branch.
     */
    List<JsonObject> offers(int branchId, String customerId) {
        List<JsonObject> list = rows("offers", o -> num(o, "branch_id") == branchId && !o.has("selling_point")).stream()
                .map(this::offerJson).collect(Collectors.toList());
        if (customerId == null) {
            return list;
        }
        list.removeIf(o -> o.get("expired").getAsBoolean());
        for (JsonObject reward : rows("customer_rewards", r -> str(r, "customer_id").equals(customerId) && num(r, "used") == 0)) {
            JsonObject offer = row("offers", "id", num(reward, "offer_id"));
            if (num(offer, "branch_id") == branchId) {
                JsonObject o = offerJson(offer);
                JsonObject redeem = new JsonObject();
                redeem.addProperty("id", num(reward, "id"));
                redeem.addProperty("quantity", num(reward, "quantity"));
                o.add("redeem", redeem);
                list.add(o);
            }
        }
        return list;
    }

    /** The customer rules the app checks before it offers a transaction. */
    String customerRefusal(JsonObject c, JsonObject partner) {
        if (c == null) {
            return "Customer not found";
        }
        if (num(c, "card_active") == 1 || num(c, "customer_type") == 3) {
            return "The customer has no active card.";
        }
        if (str(c, "expiry_date").compareTo(LocalDate.now().format(DATE)) < 0) {
            return "The customer's membership has expired.";
        }
        if (num(partner, "partner_category") == 4 && num(c, "customer_type") == 1) {
            return "Only for platinum card holders.";
        }
        if (num(c, "moderator_status") != 2 || num(c, "isSuspended") > 0) {
            return "This customer account is not active.";
        }
        return null;
    }

    JsonObject record(JsonObject user, String customerId, JsonObject offer, JsonObject reward, JsonObject bonus, String guid) {
        JsonObject t = new JsonObject();
        t.addProperty("branch_id", num(user, "branch_id"));
        t.addProperty("branch_user_id", num(user, "id"));
        t.addProperty("customer_id", customerId);
        int point = 0;
        if (offer != null) {
            t.addProperty("offer_id", num(offer, "id"));
            JsonObject custom = offer.has("customized_point") ? offer.getAsJsonObject("customized_point") : null;
            point = num(offer, "point") * (custom == null ? 1 : num(custom, "point_multiplier"));
        }
        if (reward != null) {
            t.addProperty("redeem_id", num(reward, "id"));
            t.addProperty("redeem_quantity", num(reward, "quantity"));
            reward.addProperty("used", 1);
        }
        if (bonus != null) {
            t.addProperty("req_id", num(bonus, "req_id"));
            t.addProperty("reward_text", str(bonus, "reward_text"));
            t.addProperty("coupon_type", num(bonus, "coupon_type"));
            bonus.addProperty("used", 1);
        }
        t.addProperty("transaction_point", point);
        t.addProperty("guid", guid);
        t.addProperty("posted_on", now());
        JsonObject customer = row("customers", "customer_id", customerId);
        customer.addProperty("points", num(customer, "points") + point);
        user.addProperty("point", num(user, "point") + 1);
        return insert("transactions", t);
    }

    Reply confirmOffer(JsonObject user, Map<String, String> p) {
        String guid = p.get("guid");
        JsonObject done = guid == null ? null : row("transactions", "guid", guid);
        if (done != null) {
            return ok(done);
        }
        JsonObject branch = branchOf(user);
        JsonObject customer = row("customers", "customer_id", p.get("customer_id"));
        String refusal = customerRefusal(customer, partnerOf(branch));
        if (refusal != null) {
            return refuse(refusal);
        }
        JsonObject offer = row("offers", "id", p.get("offer_id"));
        if (offer == null || num(offer, "branch_id") != num(branch, "id") || expired(offer)) {
            return refuse("This offer is not available now.");
        }
        JsonObject reward = null;
        if (p.containsKey("redeem_id")) {
            reward = row("customer_rewards", "id", p.get("redeem_id"));
            if (reward == null || !str(reward, "customer_id").equals(p.get("customer_id"))
                    || num(reward, "offer_id") != num(offer, "id") || num(reward, "used") == 1) {
                return refuse("This reward is not available.");
            }
        } else if (offer.has("selling_point")) {
            return refuse("This reward is not available.");
        }
        return ok(record(user, p.get("customer_id"), offer, reward, null, guid));
    }

    Reply confirmCoupon(JsonObject user, Map<String, String> p) {
        JsonObject bonus = pendingBonusRequests(p.get("customer_id")).stream()
                .filter(r -> str(r, "request_code").equals(p.get("requestCode"))).findFirst().orElse(null);
        if (bonus == null) {
            return refuse("This coupon is not available.");
        }
        return ok(record(user, p.get("customer_id"), null, null, bonus, UUID.randomUUID().toString()));
    }

    JsonObject requestJson(JsonObject request) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(request, "id"));
        o.addProperty("status", num(request, "status"));
        JsonObject reward = request.has("redeem_id") ? row("customer_rewards", "id", num(request, "redeem_id")) : null;
        if (reward != null) {
            JsonObject redeem = new JsonObject();
            redeem.addProperty("id", num(reward, "id"));
            redeem.addProperty("quantity", num(reward, "quantity"));
            o.add("redeem", redeem);
        }
        return o;
    }

    Reply updateRequest(JsonObject user, Map<String, String> p) {
        JsonObject request = row("transaction_requests", "id", p.get("id"));
        if (request == null || num(request, "branch_id") != num(user, "branch_id")) {
            return refuse("Request not found");
        }
        int status = Integer.parseInt(p.get("status"));
        if (num(request, "status") == 0 && (status == 1 || status == 2)) {
            if (status == 1) {
                JsonObject reward = request.has("redeem_id") ? row("customer_rewards", "id", num(request, "redeem_id")) : null;
                JsonObject t = record(user, str(request, "customer_id"), row("offers", "id", num(request, "offer_id")),
                        reward, null, UUID.randomUUID().toString());
                request.addProperty("transaction_id", num(t, "id"));
            }
            request.addProperty("status", status);
        }
        return ok(requestJson(request));
    }

    JsonObject transactionJson(JsonObject t) {
        JsonObject scanner = row("branch_users", "id", num(t, "branch_user_id"));
        JsonObject o = customerBrief(str(t, "customer_id"));
        o.addProperty("full_name", scanner == null ? null : str(scanner, "full_name"));
        o.addProperty("posted_on", str(t, "posted_on"));
        o.addProperty("reward_text", str(t, "reward_text"));
        o.addProperty("coupon_type", num(t, "coupon_type"));
        o.addProperty("redeem_quantity", num(t, "redeem_quantity"));
        o.addProperty("amount_spent", num(t, "amount_spent"));
        o.addProperty("discount_amount", num(t, "discount_amount"));
        JsonObject offer = t.has("offer_id") ? row("offers", "id", num(t, "offer_id")) : null;
        if (offer != null) {
            JsonObject brief = new JsonObject();
            for (String key : new String[]{"id", "offer_description", "selling_point", "point"}) {
                brief.add(key, offer.has(key) ? offer.get(key) : JsonNull.INSTANCE);
            }
            o.add("offer", brief);
        }
        return o;
    }

    /** The branch's transactions, newest first; month ("yyyy-MM") keeps only that month's. */
    JsonObject history(int branchId, Map<String, String> p, String month) {
        List<JsonObject> list = rows("transactions", t -> num(t, "branch_id") == branchId
                && (month == null || str(t, "posted_on").startsWith(month))).stream()
                .sorted(newestFirst("posted_on")).collect(Collectors.toList());
        JsonObject o = new JsonObject();
        o.addProperty("amount_sum", list.stream().mapToInt(t -> num(t, "amount_spent")).sum());
        o.addProperty("discount_sum", list.stream().mapToInt(t -> num(t, "discount_amount")).sum());
        o.add("transactionHistory", page(list.stream().map(this::transactionJson).collect(Collectors.toList()), "transactions", p));
        return o;
    }

    // ---- Deals, coupons, rewards and payments
    JsonObject dealJson(JsonObject deal) {
        JsonObject o = deal.deepCopy();
        List<JsonObject> vouchers = rows("deal_vouchers", v -> num(v, "deal_id") == num(deal, "id"));
        o.addProperty("purchased", vouchers.size());
        o.addProperty("redeemed", vouchers.stream().filter(v -> v.has("redeemed_at")).count());
        o.addProperty("expired", LocalDate.parse(str(deal.getAsJsonObject("date_duration"), "to"), DMY).isBefore(LocalDate.now()));
        return o;
    }

    JsonObject dealRedemptions(int branchId, Map<String, String> p) {
        String month = "true".equals(p.get("sort")) ? p.get("year") + "-" + p.get("month") : "";
        List<JsonObject> list = rows("deal_vouchers", v -> num(v, "redeemed_branch_id") == branchId
                && v.has("redeemed_at") && str(v, "redeemed_at").startsWith(month)).stream()
                .sorted(newestFirst("redeemed_at")).map(v -> {
                    JsonObject o = customerBrief(str(v, "customer_id"));
                    o.addProperty("heading", str(row("deals", "id", num(v, "deal_id")), "heading"));
                    o.addProperty("posted_on", str(v, "redeemed_at"));
                    return o;
                }).collect(Collectors.toList());
        return page(list, "deal_transactions", p);
    }

    List<JsonObject> payouts(int branchId, String kind) {
        return rows("payouts", o -> num(o, "branch_id") == branchId && str(o, "kind").equals(kind)).stream()
                .sorted(newestFirst("created_at")).collect(Collectors.toList());
    }

    /** ৳250 for each cash coupon taken at the branch, what has been paid back, and when; {} when neither. */
    JsonObject couponStats(int branchId) {
        long coupons = rows("transactions", t -> num(t, "branch_id") == branchId && num(t, "coupon_type") == 2).size();
        List<JsonObject> paid = payouts(branchId, "cash_coupon");
        JsonObject o = new JsonObject();
        if (coupons > 0 || !paid.isEmpty()) {
            o.addProperty("total_amount", coupons * 250);
            o.addProperty("paid_amount", paid.stream().mapToInt(x -> num(x, "amount")).sum());
            o.addProperty("updated_at", paid.isEmpty() ? null : str(paid.get(0), "created_at"));
        }
        return o;
    }

    JsonObject dealPayments(int branchId, Map<String, String> p) {
        double earned = rows("deal_vouchers", v -> num(v, "redeemed_branch_id") == branchId && v.has("redeemed_at")).stream()
                .mapToInt(v -> {
                    JsonObject deal = row("deals", "id", num(v, "deal_id"));
                    return num(deal, "selling_price") - num(deal, "commission");
                }).sum();
        List<JsonObject> paid = payouts(branchId, "deal");
        double paidSum = paid.stream().mapToInt(x -> num(x, "amount")).sum();
        JsonObject details = new JsonObject();
        details.addProperty("credit", earned - paidSum);
        details.addProperty("credit_used", paidSum);
        details.addProperty("debit", 0);
        details.addProperty("debit_used", 0);
        JsonObject o = new JsonObject();
        o.add("payment_details", details);
        o.add("breakdown", page(paid.stream().map(x -> {
            JsonObject b = new JsonObject();
            b.addProperty("credit", num(x, "amount"));
            b.addProperty("created_at", str(x, "created_at"));
            return b;
        }).collect(Collectors.toList()), "breakdown", p));
        return o;
    }

    /** What the branch is owed for the rewards its customers took, what has been paid and when. */
    JsonObject rewardPayments(int branchId) {
        int owed = rows("transactions", t -> num(t, "branch_id") == branchId && t.has("redeem_id")).stream()
                .mapToInt(t -> num(row("offers", "id", num(t, "offer_id")), "actual_price") * Math.max(1, num(t, "redeem_quantity"))).sum();
        List<JsonObject> paid = payouts(branchId, "reward");
        int paidSum = paid.stream().mapToInt(x -> num(x, "amount")).sum();
        JsonObject o = new JsonObject();
        o.addProperty("due", owed - paidSum);
        o.addProperty("paid", paidSum);
        o.addProperty("last_paid", paid.isEmpty() ? "N/A" : str(paid.get(0), "created_at").substring(0, 10));
        return o;
    }

    Reply offerRequest(JsonObject user, Map<String, String> p) {
        if (isBlank(p.get("comment"))) {
            return refuse("Please write a comment.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("branch_user_id", num(user, "id"));
        o.addProperty("comment", p.get("comment"));
        o.addProperty("partner_request_type", 1);
        o.addProperty("posted_on", now());
        return ok(insert("offer_requests", o));
    }

    Reply prizeRequest(JsonObject user, Map<String, String> p) {
        int point = Integer.parseInt(p.get("point"));
        if (point <= 0 || num(user, "point") < point) {
            return refuse("Not enough points.");
        }
        user.addProperty("point", num(user, "point") - point);
        user.addProperty("point_used", num(user, "point_used") + point);
        JsonObject o = new JsonObject();
        o.addProperty("branch_user_id", num(user, "id"));
        o.addProperty("text", p.get("reward_details"));
        o.addProperty("point", point);
        o.addProperty("request_comment", p.get("request_comment"));
        o.addProperty("status", 0);
        o.addProperty("posted_on", now());
        return ok(insert("prize_requests", o));
    }

    // ---- Leaderboard
    JsonObject leaderboard(Map<String, String> p) {
        LocalDate today = LocalDate.now();
        List<JsonObject> current = ranking(today.toString().substring(0, 7));
        List<JsonObject> previous = ranking(today.minusMonths(1).toString().substring(0, 7));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : current) {
            JsonObject branch = row("branches", "id", num(b, "branch_id"));
            JsonObject partner = partnerOf(branch);
            JsonObject o = new JsonObject();
            o.addProperty("branch_id", num(branch, "id"));
            o.addProperty("partner_name", str(partner, "partner_name"));
            o.addProperty("profile_image", str(partner, "profile_image"));
            o.addProperty("area", str(branch, "partner_area"));
            o.addProperty("point", num(b, "point"));
            int prevIndex = 0;
            for (int i = 0; i < previous.size(); i++) {
                if (num(previous.get(i), "branch_id") == num(branch, "id")) {
                    prevIndex = i;
                }
            }
            o.addProperty("prev_index", prevIndex);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("leaderboard", page(list, "leaderboard_response", p));
        JsonObject prize = new JsonObject();
        prize.addProperty("month_name", today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + today.getYear());
        prize.addProperty("prize_text", db.get("leaderboard_prize_text").getAsString());
        o.add("leaderboard_prize", prize);
        return o;
    }

    /** Every active branch with its transaction points of that month, most first. */
    List<JsonObject> ranking(String month) {
        return rows("branches", b -> num(b, "active") == 1).stream().map(b -> {
            JsonObject o = new JsonObject();
            o.addProperty("branch_id", num(b, "id"));
            o.addProperty("point", rows("transactions", t -> num(t, "branch_id") == num(b, "id")
                    && str(t, "posted_on").startsWith(month)).stream().mapToInt(t -> num(t, "transaction_point")).sum());
            return o;
        }).sorted(Comparator.comparing((JsonObject o) -> num(o, "point")).reversed()
                .thenComparing(o -> num(o, "branch_id"))).collect(Collectors.toList());
    }

    // ---- Notifications, reviews and posts
    JsonObject notificationJson(JsonObject n) {
        JsonObject o = n.deepCopy();
        if (n.has("request_id")) {
            o.add("request", requestJson(row("transaction_requests", "id", num(n, "request_id"))));
        }
        return o;
    }

    JsonObject ownReview(String id, int partnerId) {
        JsonObject review = row("reviews", "id", id);
        return review != null && num(review, "partner_account_id") == partnerId ? review : null;
    }

    JsonObject ownComment(String id, int partnerId) {
        JsonObject comment = row("review_comments", "id", id);
        return comment != null && ownReview(str(comment, "review_id"), partnerId) != null ? comment : null;
    }

    JsonObject ownPost(String id, int partnerId) {
        JsonObject post = row("posts", "id", id);
        return post != null && num(post, "partner_account_id") == partnerId ? post : null;
    }

    JsonObject customerBrief(String customerId) {
        JsonObject customer = row("customers", "customer_id", customerId);
        JsonObject o = new JsonObject();
        o.addProperty("customer_id", customerId);
        o.addProperty("customer_full_name", str(customer, "customer_full_name"));
        o.addProperty("customer_profile_image", str(customer, "customer_profile_image"));
        return o;
    }

    JsonObject likeJson(JsonObject like) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(like, "id"));
        o.addProperty("review_id", num(like, "review_id"));
        o.addProperty("posted_on", str(like, "posted_on"));
        if (like.has("customer_id")) {
            o.add("customer", customerBrief(str(like, "customer_id")));
        } else {
            o.add("partner", partnerInfo(row("partners", "id", num(like, "partner_account_id"))));
        }
        return o;
    }

    JsonObject reviewJson(JsonObject review, JsonObject partner) {
        JsonObject o = review.deepCopy();
        o.add("customer_info", customerBrief(str(review, "customer_id")));
        o.add("partner_info", partnerInfo(partner));
        JsonArray comments = new JsonArray();
        rows("review_comments", c -> num(c, "review_id") == num(review, "id")).forEach(comments::add);
        o.add("comments", comments);
        JsonArray likes = new JsonArray();
        List<JsonObject> reviewLikes = rows("review_likes", l -> num(l, "review_id") == num(review, "id"));
        reviewLikes.forEach(l -> likes.add(likeJson(l)));
        o.add("likes", likes);
        JsonObject own = reviewLikes.stream().filter(l -> num(l, "partner_account_id") == num(partner, "id")).findFirst().orElse(null);
        o.addProperty("previous_like", own == null ? 0 : 1);
        o.addProperty("previous_like_id", own == null ? 0 : num(own, "id"));
        return o;
    }

    JsonObject postJson(JsonObject post) {
        JsonObject o = post.deepCopy();
        o.addProperty("like_count", rows("post_likes", l -> num(l, "post_id") == num(post, "id")).size());
        return o;
    }

    Reply link(String kind, String id) {
        if (id == null || row(kind + "s", "id", id) == null) {
            return refuse("Not found");
        }
        JsonObject o = new JsonObject();
        o.addProperty("result", kind + "/" + id);
        return ok(o);
    }

    /** A seeded picture: a grey square. */
    static byte[] seededImage() {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.LIGHT_GRAY);
        graphics.fillRect(0, 0, 48, 48);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The bytes of the first file part of a multipart/form-data body. */
    static byte[] multipartFile(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf("filename="));
        if (start < 0) {
            return null;
        }
        int end = text.indexOf(new String(boundary, StandardCharsets.ISO_8859_1), start);
        return java.util.Arrays.copyOfRange(body, start + 4, end - 2);
    }
}
