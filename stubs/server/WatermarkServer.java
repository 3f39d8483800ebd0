// Replacement for the app's server (not available): the endpoints of MainApi (the app's), net.MainApi
// (the maker's account library) and the WeChat OAuth stand-in, on this machine, doing the real work
// on their input. Link analysis reads the page at the shared link and returns the media it names;
// free uses are counted per device; users, orders, feedback and statistics are kept in memory.
// Settings (port, salt, ad options, goods, update info) come from stubs/server/settings.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WatermarkServer {
    public static final String SETTINGS = "stubs/server/settings.json";
    private static WatermarkServer running;

    private final HttpServer http;
    private final JsonObject settings;
    private final Gson gson = new Gson();
    private final Map<String, int[]> freeUses = new HashMap<>();
    private final Map<String, LocalDate> signedOn = new HashMap<>();
    private final Map<String, JsonObject> usersByOpenId = new HashMap<>();
    private final Map<String, String> openIdByToken = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, String> wechatCodes = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonElement> statistics = new ArrayList<>();

    public WatermarkServer(int port) throws IOException {
        settings = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SETTINGS)), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** The server on the settings' port, started once per process. */
    public static synchronized WatermarkServer startDefault() throws IOException {
        if (running == null) {
            JsonObject s = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SETTINGS)), StandardCharsets.UTF_8)).getAsJsonObject();
            running = new WatermarkServer(s.get("port").getAsInt());
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        WatermarkServer server = startDefault();
        System.out.println("server listening on http://localhost:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        synchronized (WatermarkServer.class) {
            if (running == this) running = null;
        }
    }

    /** The settings the server answers from; changes take effect on the next request. */
    public JsonObject settings() {
        return settings;
    }

    /** Sets one of a channel's ad options. */
    public void setAdOption(String channel, String key, boolean value) {
        settings.getAsJsonObject("adOptions").getAsJsonObject(channel).addProperty(key, value);
    }

    public List<JsonObject> feedback() {
        return feedback;
    }

    public List<JsonElement> statistics() {
        return statistics;
    }

    /** Reloads the settings and clears users, orders, free uses and records, as after a restart. */
    public synchronized void reset() {
        try {
            JsonObject fresh = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SETTINGS)), StandardCharsets.UTF_8)).getAsJsonObject();
            for (String key : fresh.keySet()) settings.add(key, fresh.get(key));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        freeUses.clear();
        signedOn.clear();
        usersByOpenId.clear();
        openIdByToken.clear();
        orders.clear();
        wechatCodes.clear();
        feedback.clear();
        statistics.clear();
    }

    // ---- plumbing ----

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    private Reply ok(Object data) {
        JsonObject env = new JsonObject();
        env.addProperty("code", 200);
        env.addProperty("msg", "ok");
        env.add("data", data instanceof JsonElement ? (JsonElement) data : data == null ? JsonNull.INSTANCE : gson.toJsonTree(data));
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(env));
    }

    private Reply fail(int code, String msg) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(env));
    }

    private Reply raw(Object json) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(json));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex, query(ex.getRequestURI()), readBody(ex.getRequestBody()));
        } catch (RuntimeException e) {
            reply = fail(500, "server error: " + e.getMessage());
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> q = new HashMap<>();
        String raw = uri.getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    private JsonObject body(String body) {
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private Reply route(HttpExchange ex, Map<String, String> q, String body) throws IOException {
        String path = ex.getRequestURI().getPath();
        String token = ex.getRequestHeaders().getFirst("Authorization");
        switch (path) {
            case "/api/ad/options": return adOptions(q.get("channel"));
            case "/api/analysis/url": return analysisContent(q.get("url"));
            case "/api/analysis/video": return analysis(body(body).get("url").getAsString(),
                    ex.getRequestHeaders().getFirst("sign"), ex.getRequestHeaders().getFirst("t"));
            case "/api/free/query": return freeQuery(q.get("appKey"), q.get("deviceId"));
            case "/api/free/use": return freeUse(q.get("appKey"), q.get("deviceId"));
            case "/api/free/sign": return freeSign(q.get("appKey"), q.get("deviceId"));
            case "/api/user/login": return login(body(body));
            case "/api/user/info": return userInfo(token);
            case "/api/user/logout": return logout(token);
            case "/api/goods/list": return goods(q.get("groupId"));
            case "/api/pay/wechat/order": return order(token, body(body), "wechat");
            case "/api/pay/wechat/check": return checkPaid(q.get("prepayId"));
            case "/api/pay/alipay/order": return order(token, body(body), "alipay");
            case "/api/pay/alipay/check": return checkPaid(q.get("outTradeNo"));
            case "/api/app/update": return ok(settings.get("update"));
            case "/api/feedback": return feedback(body(body));
            case "/api/statistics": return statistics(body);
            case "/sns/oauth2/access_token": return wechatToken(q);
            case "/sns/userinfo": return wechatUser(q);
            default:
                if (path.startsWith("/policy/")) return policy(path);
                return new Reply(404, "text/plain; charset=utf-8", "not found");
        }
    }

    // ---- ad options, free uses ----

    private Reply adOptions(String channel) {
        JsonObject all = settings.getAsJsonObject("adOptions");
        JsonElement options = all.get(channel == null ? "" : channel);
        return ok(options == null ? new JsonObject() : options);
    }

    private synchronized int[] device(String appKey, String deviceId) {
        if (!settings.get("appKey").getAsString().equals(appKey) || deviceId == null || deviceId.isEmpty()) return null;
        return freeUses.computeIfAbsent(deviceId, k -> new int[] {settings.get("freeUsesPerDevice").getAsInt()});
    }

    private JsonObject freeState(String deviceId, int[] uses) {
        JsonObject model = new JsonObject();
        model.addProperty("apiTotalNum", settings.get("freeUsesPerDevice").getAsInt());
        model.addProperty("apiNum", uses[0]);
        model.addProperty("sign", LocalDate.now().equals(signedOn.get(deviceId)));
        return model;
    }

    private synchronized Reply freeQuery(String appKey, String deviceId) {
        int[] uses = device(appKey, deviceId);
        if (uses == null) return fail(401, "app key or device missing");
        return ok(freeState(deviceId, uses));
    }

    private synchronized Reply freeUse(String appKey, String deviceId) {
        int[] uses = device(appKey, deviceId);
        if (uses == null) return fail(401, "app key or device missing");
        if (uses[0] <= 0) return fail(403, "免费次数已用完");
        uses[0]--;
        return ok(freeState(deviceId, uses));
    }

    private synchronized Reply freeSign(String appKey, String deviceId) {
        int[] uses = device(appKey, deviceId);
        if (uses == null) return fail(401, "app key or device missing");
        if (LocalDate.now().equals(signedOn.get(deviceId))) return fail(400, "今日已签到");
        signedOn.put(deviceId, LocalDate.now());
        uses[0]++;
        return ok(freeState(deviceId, uses));
    }

    // ---- link analysis ----

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply analysis(String url, String sign, String t) {
        if (sign == null || t == null || !sign.equals(md5(url + t + settings.get("signSalt").getAsString()))) {
            return fail(401, "签名错误");
        }
        String html;
        try {
            html = fetch(url);
        } catch (IOException | IllegalArgumentException e) {
            return fail(404, "链接无法打开");
        }
        JsonObject result = analyse(url, html);
        return result == null ? fail(404, "未找到视频或图片") : ok(result);
    }

    /** The older, unsigned analysis: what the page names, without the type. */
    private Reply analysisContent(String url) {
        try {
            JsonObject result = url == null ? null : analyse(url, fetch(url));
            return result == null ? fail(404, "未找到视频或图片") : ok(result.get("content"));
        } catch (IOException | IllegalArgumentException e) {
            return fail(404, "链接无法打开");
        }
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setInstanceFollowRedirects(true);
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        if (conn.getResponseCode() >= 400) throw new IOException("HTTP " + conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            return readBody(in);
        }
    }

    private static String meta(String html, String property) {
        Matcher m = Pattern.compile("<meta[^>]+(?:property|name)=[\"']" + Pattern.quote(property) + "[\"'][^>]*content=[\"']([^\"']*)[\"']",
                Pattern.CASE_INSENSITIVE).matcher(html);
        if (m.find()) return m.group(1);
        m = Pattern.compile("<meta[^>]+content=[\"']([^\"']*)[\"'][^>]*(?:property|name)=[\"']" + Pattern.quote(property) + "[\"']",
                Pattern.CASE_INSENSITIVE).matcher(html);
        return m.find() ? m.group(1) : null;
    }

    private static List<String> sources(String html, String tag) {
        List<String> found = new ArrayList<>();
        Matcher m = Pattern.compile("<" + tag + "\\b[^>]*\\bsrc=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE).matcher(html);
        while (m.find()) found.add(m.group(1));
        return found;
    }

    private static String absolute(String base, String link) {
        if (link == null || link.isEmpty()) return null;
        return URI.create(base).resolve(link.trim()).toString();
    }

    /** What the page names: its title, cover, video or images; null when it names neither. */
    static JsonObject analyse(String pageUrl, String html) {
        String title = meta(html, "og:title");
        if (title == null) {
            Matcher m = Pattern.compile("<title>([^<]*)</title>", Pattern.CASE_INSENSITIVE).matcher(html);
            title = m.find() ? m.group(1).trim() : "";
        }
        String video = meta(html, "og:video:url");
        if (video == null) video = meta(html, "og:video");
        if (video == null) {
            List<String> v = sources(html, "video");
            if (v.isEmpty()) v = sources(html, "source");
            if (!v.isEmpty()) video = v.get(0);
        }
        List<String> images = new ArrayList<>();
        for (String src : sources(html, "img")) images.add(absolute(pageUrl, src));
        String cover = absolute(pageUrl, meta(html, "og:image"));
        if (cover == null && !images.isEmpty()) cover = images.get(0);
        JsonObject content = new JsonObject();
        content.addProperty("title", title);
        content.addProperty("cover", cover);
        content.addProperty("download_image", cover);
        String type;
        if (video != null) {
            String v = absolute(pageUrl, video);
            content.addProperty("video", v);
            content.addProperty("url", v);
            content.addProperty("down", v);
            type = "video";
        } else if (!images.isEmpty()) {
            JsonArray list = new JsonArray();
            for (String image : images) list.add(image);
            content.add("images", list);
            content.addProperty("url", pageUrl);
            type = "image";
        } else {
            return null;
        }
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("type", type);
        return result;
    }

    // ---- users, goods, pay ----

    private synchronized Reply login(JsonObject req) {
        String accessToken = req.get("accessToken").getAsString();
        String openId = req.get("openId").getAsString();
        if (!wechatCodes.containsValue(openId) || !accessToken.equals(tokenFor(openId))) return fail(401, "登录凭证无效");
        JsonObject user = usersByOpenId.computeIfAbsent(openId, k -> {
            JsonObject u = new JsonObject();
            u.addProperty("id", usersByOpenId.size() + 1);
            u.addProperty("packetId", 1000 + usersByOpenId.size());
            u.addProperty("mStatus", true);
            u.addProperty("vipStatus", false);
            return u;
        });
        user.addProperty("nickName", req.get("nickname").getAsString());
        user.addProperty("avatarUrl", req.get("headImgUrl").getAsString());
        String token = UUID.randomUUID().toString();
        openIdByToken.put(token, openId);
        JsonObject resp = new JsonObject();
        resp.add("user", user);
        resp.addProperty("token", token);
        return ok(resp);
    }

    private synchronized JsonObject user(String token) {
        String openId = token == null ? null : openIdByToken.get(token);
        return openId == null ? null : usersByOpenId.get(openId);
    }

    private synchronized Reply userInfo(String token) {
        JsonObject user = user(token);
        return user == null ? fail(401, "请先登录") : ok(user);
    }

    private synchronized Reply logout(String token) {
        if (token != null) openIdByToken.remove(token);
        return ok(null);
    }

    private Reply goods(String groupId) {
        JsonElement list = settings.getAsJsonObject("goods").get(groupId == null ? "" : groupId);
        return ok(list == null ? new JsonArray() : list);
    }

    private synchronized Reply order(String token, JsonObject req, String channel) {
        JsonObject user = user(token);
        if (user == null) return fail(401, "请先登录");
        long goodsId = req.get("goodsId").getAsLong();
        JsonObject good = null;
        for (JsonElement e : settings.getAsJsonObject("goods").getAsJsonArray("vip")) {
            if (e.getAsJsonObject().get("id").getAsLong() == goodsId) good = e.getAsJsonObject();
        }
        if (good == null || !good.get("displaySwitch").getAsBoolean()) return fail(404, "商品不存在");
        String no = channel + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JsonObject order = new JsonObject();
        order.addProperty("no", no);
        order.addProperty("openId", openIdByToken.get(token));
        order.addProperty("price", good.get("realPrice").getAsDouble());
        order.addProperty("paid", false);
        orders.put(no, order);
        JsonObject data = new JsonObject();
        if ("wechat".equals(channel)) {
            JsonObject sign = new JsonObject();
            sign.addProperty("appid", "wx-app");
            sign.addProperty("partnerid", "partner");
            sign.addProperty("prepayid", no);
            sign.addProperty("nonceStr", UUID.randomUUID().toString());
            sign.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            sign.addProperty("package", "Sign=WXPay");
            sign.addProperty("sign", md5(no + "wx"));
            data.add("signMap", sign);
        } else {
            String biz = "{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + good.get("realPrice").getAsString() + "\"}";
            try {
                data.addProperty("body", "app_id=alipay-app&biz_content=" + URLEncoder.encode(biz, "UTF-8") + "&method=alipay.trade.app.pay");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return ok(data);
    }

    private synchronized Reply checkPaid(String no) {
        JsonObject order = no == null ? null : orders.get(no);
        return ok(order != null && order.get("paid").getAsBoolean());
    }

    // ---- feedback, statistics, policies ----

    private synchronized Reply feedback(JsonObject req) {
        if (!req.has("content") || req.get("content").getAsString().trim().isEmpty()) return fail(400, "反馈内容为空");
        feedback.add(req);
        return ok(null);
    }

    private synchronized Reply statistics(String body) {
        for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) statistics.add(e);
        return ok(true);
    }

    private Reply policy(String path) {
        String title = path.contains("privacy") ? "隐私政策" : "用户协议";
        return new Reply(200, "text/html; charset=utf-8", "<html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + path + "</p></body></html>");
    }

    // ---- WeChat OAuth stand-in ----

    /** The WeChat app stand-in's auth code names the WeChat account: "wxcode:<account>:<nonce>". */
    private synchronized Reply wechatToken(Map<String, String> q) {
        // Here the secret and grant_type parameters are ignored and one code can be exchanged any
        // number of times, whereas WeChat's access_token endpoint checks the app secret and
        // accepts each code only once.
        String code = q.get("code");
        JsonObject token = new JsonObject();
        if (code == null || !code.startsWith("wxcode:") || code.split(":").length != 3) {
            token.addProperty("errcode", 40029);
            token.addProperty("errmsg", "invalid code");
            return raw(token);
        }
        String openId = "o" + md5(q.get("appid") + code.split(":")[1]).substring(0, 20);
        wechatCodes.put(code, openId);
        token.addProperty("access_token", tokenFor(openId));
        token.addProperty("expires_in", 7200);
        token.addProperty("refresh_token", "r" + tokenFor(openId));
        token.addProperty("openid", openId);
        token.addProperty("scope", "snsapi_userinfo");
        token.addProperty("unionid", "u" + openId);
        return raw(token);
    }

    private static String tokenFor(String openId) {
        return "at" + md5("wechat-token" + openId);
    }

    private synchronized Reply wechatUser(Map<String, String> q) {
        String openId = q.get("openid");
        JsonObject user = new JsonObject();
        // A wrong token gets only an errcode here, without the errmsg that WeChat sends with it.
        if (openId == null || !tokenFor(openId).equals(q.get("access_token"))) {
            user.addProperty("errcode", 40001);
            return raw(user);
        }
        user.addProperty("openid", openId);
        user.addProperty("nickname", "微信用户" + openId.substring(1, 5));
        user.addProperty("headimgurl", "");
        user.addProperty("unionid", "u" + openId);
        user.addProperty("sex", 0);
        return raw(user);
    }
}
