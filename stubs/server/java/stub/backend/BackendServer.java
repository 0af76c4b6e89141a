// Stand-in for the app's backends: http://api.example/Api/MobileApi/{index,economic} and
// http://api.pricing.example/Api/MobileApi/..., /Apk/upload.apk (with the SMS gateway behind them),
// one small HTTP server on 127.0.0.1 that the app reaches through the JVM's http proxy setting.
// Users, SMS codes, feedback and each user's queries live in memory; the figures come from Figures.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

public class BackendServer {

    private static final String PRICING = "api.pricing.example";
    private static final String MAIN = "api.example";
    private static final String PRICING_SALT = "sign.pricing.example";
    private static final String MAIN_SALT = "YOUR_SIGNATURE_SALT";
    private static final String SMS_SALT = "verify.app.example";
    private static final String NONE = "没有数据";

    private final HttpServer server;
    private final Figures figures = new Figures();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    /** phone -> {md5 of the password, userId} */
    private final Map<String, String[]> users = new HashMap<>();
    /** phone -> code not yet used */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    /** phones whose code was verified for a new password */
    private final Set<String> verified = new HashSet<>();
    private final List<String[]> feedback = new ArrayList<>();
    /** userId -> queries, newest first */
    private final Map<String, LinkedList<String>> queries = new HashMap<>();
    private int version = Integer.getInteger("backend.version", 1);

    private BackendServer(int port) throws IOException {
        for (com.google.gson.JsonElement u : figures.data.getAsJsonArray("users")) {
            addUser(u.getAsJsonArray().get(0).getAsString(), md5(u.getAsJsonArray().get(1).getAsString()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on an ephemeral port of 127.0.0.1. */
    public static BackendServer start() {
        return start(0);
    }

    private static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Points this JVM's http proxy at the server, so the app's URLs reach it unchanged. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port());
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastCodes.get(phone);
    }

    /** The version getVersion answers. */
    public synchronized void setVersion(int version) {
        this.version = version;
    }

    /** Starts the server on the port given (or an ephemeral one), prints the port and keeps running. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.port());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = uri.getPath();
        Map<String, String> p = new HashMap<>();
        form(uri.getRawQuery(), p);
        form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (PRICING.equals(host) && "/Apk/upload.apk".equals(path)) {
            body = apk();
            type = "application/vnd.android.package-archive";
        } else if (PRICING.equals(host) && path.matches("/Uploads/news/\\d+\\.png")) {
            body = image(path);
            type = "image/png";
        } else {
            String reply;
            synchronized (this) {
                reply = path.startsWith("/Api/MobileApi/") ? answer(host, path.substring(15), p) : null;
            }
            if (reply == null) {
                body = "{\"code\":false,\"data\":\"没有这个接口\"}".getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(404, body.length);
                send(ex, body);
                return;
            }
            body = reply.getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        send(ex, body);
    }

    private static void send(HttpExchange ex, byte[] body) throws IOException {
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---------------------------------------------------------------- endpoints

    /** The JSON reply of one endpoint, or null when the host has no such endpoint. */
    private String answer(String host, String name, Map<String, String> p) {
        if (MAIN.equals(host)) {
            String userId = p.get("userId");
            if ("index".equals(name)) {
                if (!(userId == null ? signed(p, MAIN_SALT, "time", "city", "property_type", "method")
                        : signed(p, MAIN_SALT, "userId", "time", "city", "property_type", "method"))) {
                    return refuseSignature();
                }
                log(userId, indexQuery(p));
                return rows(figures.index(p.get("method"), p.get("property_type"), p.get("city"), p.get("time")));
            } else if ("economic".equals(name)) {
                if (!(userId == null ? signed(p, MAIN_SALT, "frequent", "time", "range", "province")
                        : signed(p, MAIN_SALT, "userId", "frequent", "time", "range", "province"))) {
                    return refuseSignature();
                }
                boolean months = "month".equals(p.get("frequent"));
                log(userId, "经济指标 · " + (months ? "全国" : p.get("province")) + " · "
                        + span(p.get("time") == null ? null : p.get("time").replaceAll(months ? "(\\d{4})(\\d{2})01" : "(\\d{4})0101", months ? "$1-$2" : "$1")));
                return rows(figures.economic(p.get("frequent"), p.get("time"), p.get("province")));
            }
            return null;
        }
        if (!PRICING.equals(host)) {
            return null;
        }
        switch (name) {
            case "getVersion":
                return reply(true, version);
            case "checkoutinfo":
                if (!signed(p, PRICING_SALT, "key", "value")) {
                    return refuseSignature();
                }
                if (!"tel".equals(p.get("key"))) {
                    return reply(false, "不支持的校验项");
                }
                return users.containsKey(p.get("value")) ? reply(false, "该手机号已注册") : reply(true, "该手机号可以注册");
            case "sendVerifySMS":
                if (!signed(p, SMS_SALT, "tel")) {
                    return refuseSignature();
                }
                sendCode(p.get("tel"));
                return reply(true, "验证码已发送");
            case "register":
                if (!signed(p, PRICING_SALT, "tel", "password", "verCode")) {
                    return refuseSignature();
                }
                if (users.containsKey(p.get("tel"))) {
                    return reply(false, "该手机号已注册");
                }
                if (!useCode(p.get("tel"), p.get("verCode"))) {
                    return reply(false, "验证码错误");
                }
                addUser(p.get("tel"), p.get("password"));
                return reply(true, "注册成功");
            case "logintest":
                if (!signed(p, PRICING_SALT, "password", "username")) {
                    return refuseSignature();
                }
                String[] user = users.get(p.get("username"));
                if (user == null) {
                    return reply(false, "该手机号未注册");
                }
                if (!user[0].equals(p.get("password"))) {
                    return reply(false, "密码错误");
                }
                Map<String, String> id = new LinkedHashMap<>();
                id.put("userId", user[1]);
                return reply(true, id);
            case "checkouttel":
                if (!signed(p, PRICING_SALT, "tel")) {
                    return refuseSignature();
                }
                if (!users.containsKey(p.get("tel"))) {
                    return reply(false, "该手机号未注册");
                }
                sendCode(p.get("tel"));
                return reply(true, "验证码已发送");
            case "telVercode":
                if (!signed(p, PRICING_SALT, "verTel", "verCode")) {
                    return refuseSignature();
                }
                if (!useCode(p.get("verTel"), p.get("verCode"))) {
                    return reply(false, "验证码错误");
                }
                verified.add(p.get("verTel"));
                return reply(true, "验证成功");
            case "resetPassword":
                if (!signed(p, PRICING_SALT, "tel", "password")) {
                    return refuseSignature();
                }
                if (!users.containsKey(p.get("tel"))) {
                    return reply(false, "该手机号未注册");
                }
                if (!verified.remove(p.get("tel"))) {
                    return reply(false, "请先验证手机号");
                }
                users.get(p.get("tel"))[0] = p.get("password");
                return reply(true, "密码修改成功");
            case "feedback":
                if (!signed(p, PRICING_SALT, "username", "content")) {
                    return refuseSignature();
                }
                feedback.add(new String[]{p.get("username"), p.get("content")});
                System.out.println("[backend] feedback from " + p.get("username") + ": " + p.get("content"));
                return reply(true, "提交成功");
            case "information":
                if (!signed(p, PRICING_SALT, "userId", "types")) {
                    return refuseSignature();
                }
                return rows(figures.news(p.get("types"), "http://" + PRICING + "/Uploads/news/"));
            case "infodetails":
                if (!signed(p, PRICING_SALT, "userId", "date", "title")) {
                    return refuseSignature();
                }
                log(p.get("userId"), "阅读 · " + p.get("title"));
                String text = figures.article(p.get("date"), p.get("title"));
                return text == null ? reply(false, NONE) : reply(true, text);
            case "getCellsByKeywords":
                if (!signed(p, PRICING_SALT, "userId", "city", "keyword")) {
                    return refuseSignature();
                }
                log(p.get("userId"), "小区搜索 · " + p.get("city") + " · " + p.get("keyword"));
                return rows(figures.estates(p.get("city"), p.get("keyword")));
            case "get_xiaoqu_avg_price":
                if (!signed(p, PRICING_SALT, "userId", "city", "xiaoqu", "time")) {
                    return refuseSignature();
                }
                log(p.get("userId"), "小区房价 · " + p.get("city") + " " + p.get("xiaoqu") + " · " + span(p.get("time")));
                return rows(figures.estatePrices(p.get("city"), p.get("xiaoqu"), p.get("time")));
            case "logShow":
                if (!signed(p, PRICING_SALT, "userId")) {
                    return refuseSignature();
                }
                List<Map<String, String>> shown = new ArrayList<>();
                for (String q : queries.containsKey(p.get("userId")) ? queries.get(p.get("userId")) : new LinkedList<String>()) {
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("content", q);
                    shown.add(item);
                }
                return rows(shown);
            default:
                return null;
        }
    }

    private String rows(List<?> rows) {
        return rows.isEmpty() ? reply(false, NONE) : reply(true, rows);
    }

    private String reply(boolean code, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("data", data);
        return gson.toJson(r);
    }

    private String refuseSignature() {
        return reply(false, "签名错误");
    }

    /** md5 of the named parameters joined by "|", then the salt; a missing one counts as "null". */
    private static boolean signed(Map<String, String> p, String salt, String... keys) {
        StringBuilder s = new StringBuilder();
        for (String k : keys) {
            s.append(p.get(k)).append('|');
        }
        return md5(s.append(salt).toString()).equals(p.get("signature"));
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- users and codes

    private void addUser(String phone, String passwordMd5) {
        users.put(phone, new String[]{passwordMd5, "" + (users.size() + 1)});
    }

    /** Makes a code and "sends" it: the server's output stands for the phone. */
    private void sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        lastCodes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": 验证码 " + code);
    }

    private boolean useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    // ---------------------------------------------------------------- browse log

    private void log(String userId, String query) {
        if (userId == null) {
            return;
        }
        if (!queries.containsKey(userId)) {
            queries.put(userId, new LinkedList<String>());
        }
        queries.get(userId).addFirst(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) + " " + query);
    }

    private String indexQuery(Map<String, String> p) {
        com.google.gson.JsonObject m = figures.data.getAsJsonObject("methods").getAsJsonObject(String.valueOf(p.get("method")));
        String what = m == null ? p.get("method") : m.get("name").getAsString();
        String type = p.get("property_type");
        if (m != null && m.getAsJsonObject("types").has(String.valueOf(type))) {
            type = m.getAsJsonObject("types").getAsJsonArray(type).get(0).getAsString();
        }
        return what + " · " + p.get("city") + " · " + type + " · " + span(p.get("time"));
    }

    private static String span(String time) {
        return time == null ? "" : time.replace(",", " 至 ");
    }

    // ---------------------------------------------------------------- files

    /** The update package: bytes that name the server's version (not a signed package). */
    private synchronized byte[] apk() {
        StringBuilder s = new StringBuilder();
        while (s.length() < 8192) {
            s.append("stand-in update package, versionCode ").append(version).append('\n');
        }
        return s.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A plain picture for a news item, its colour taken from its number. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(240, 135, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 240, 135);
        g.setColor(Color.WHITE);
        g.fillRect(20, 95, 200, 12);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
