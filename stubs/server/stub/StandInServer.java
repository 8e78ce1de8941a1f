/*
 * Stand-in for the lending platform's backend, which can't be had here. A small HTTP server on loopback that routes
 * by path (the app's hosts differ, the paths name the endpoints) and computes each answer from in-memory state seeded
 * from data.json beside this file: accounts, the cookie session, balances, bank cards, bids, investments, red
 * envelopes, points, sign-ins and messages. The app is pointed at it by the system property jsp.server (HttpUtil).
 * Codes the platform would send by SMS or show as a picture are kept in smsCodes and imgCode.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {

    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** One request: its form and query parameters and the account of its session cookie. */
    public class Call {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public Account user;
        final HttpExchange exchange;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int orElse) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return orElse;
            }
        }

        /** Starts a session for the account: the app's cookie store keeps the cookie. */
        public void login(Account account) {
            String sid = UUID.randomUUID().toString();
            sessions.put(sid, account);
            exchange.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
            user = account;
        }

        public String base() {
            return baseUrl();
        }
    }

    /** An account with everything the platform keeps for it. */
    public static class Account {
        public final String phone;
        public String password;
        public String payPassword = "";
        public String realName = "";
        public String certNo = "";
        public String bankCardNo = "";
        public String bankType = "";
        public String bankPhone = "";
        public String bankStorageOpen = "NO";
        public String referees = "";
        public BigDecimal balance = BigDecimal.ZERO;
        public BigDecimal freeze = BigDecimal.ZERO;
        public int points;
        public int freeWithdrawals = 3;
        /** The risk questionnaire's score; 0 until the account has answered it. */
        public int riskScore;
        public boolean autoInvest;
        public final Map<String, Integer> signIns = new LinkedHashMap<>();
        public final List<Map<String, Object>> investments = new ArrayList<>();
        public final List<Map<String, Object>> envelopes = new ArrayList<>();
        public final List<Map<String, Object>> funds = new ArrayList<>();
        public final List<Map<String, Object>> pointRecords = new ArrayList<>();
        public final List<Map<String, Object>> messages = new ArrayList<>();
        public final List<Map<String, Object>> feedback = new ArrayList<>();
        /** Platform notices and news (by title) the account has read. */
        public final Set<String> read = new HashSet<>();
        public final long registered = System.currentTimeMillis();

        public Account(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }
    }

    public static final Gson GSON = new Gson();

    public final JsonObject data;
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public volatile String imgCode = "";
    public final Random random = new Random();
    final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    public static StandInServer start() throws IOException {
        return start(0);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    private StandInServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        AccountRoutes.register(this);
        FundRoutes.register(this);
        InvestRoutes.register(this);
        ContentRoutes.register(this);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The seed list of data.json under that name. */
    public JsonArray seed(String name) {
        return data.getAsJsonArray(name);
    }

    public Account account(String phone) {
        return phone == null ? null : accounts.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            parseForm(exchange.getRequestURI().getRawQuery(), call.params);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), call.params);
            String cookies = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) {
                for (String cookie : cookies.split(";\\s*")) {
                    if (cookie.startsWith("SID=")) {
                        call.user = sessions.get(cookie.substring(4));
                    }
                }
            }
            Route route = routes.get(call.path);
            Object answer;
            if (route != null) {
                synchronized (this) {
                    answer = route.answer(call);
                }
            } else if (call.path.startsWith("/img/")) {
                answer = png(call.path);
            } else if (call.path.endsWith(".html") || call.path.endsWith(".htm") || call.path.startsWith("/anon/")) {
                answer = "<html><body>" + call.path + "</body></html>";
            } else {
                answer = null;
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                byte[] bytes = (byte[]) answer;
                boolean pdf = bytes.length > 4 && bytes[0] == '%' && bytes[1] == 'P';
                send(exchange, 200, pdf ? "application/pdf" : "image/png", bytes);
            } else if (answer instanceof String) {
                send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                String json = (answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer))
                        .replace("{base}", baseUrl());
                send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- helpers shared by the routes ----

    public static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static Map<String, Object> code(int code, String message) {
        return object("code", code, "message", message);
    }

    /** Page pageNumber (1-based; 0 counts as the first) of size pageSize. */
    public static <T> List<T> page(List<T> all, int pageNumber, int pageSize) {
        int from = Math.max(pageNumber - 1, 0) * pageSize;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    public static int totalPages(List<?> all, int pageSize) {
        return (all.size() + pageSize - 1) / pageSize;
    }

    public static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    public static String money(BigDecimal amount) {
        return amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    public String newCode(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    /**
     * A solid-colour PNG, its colour taken from the name: the stand-in's images. The tab icons come at a tab icon's
     * size, the checked ones in the app's colour and the others grey.
     */
    public static byte[] png(String name) {
        boolean tab = name.startsWith("/img/tab_");
        int rgb = tab ? (name.endsWith("_on.png") ? 0xFF5A3C : 0x999999) : name.hashCode() & 0xFFFFFF | 0x404040;
        int w = tab ? 24 : 64, h = w;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buffer, length));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, body.length);
        out.writeBytes(typeBytes);
        out.writeBytes(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
