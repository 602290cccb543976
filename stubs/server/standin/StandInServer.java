// Stand-in for the freight platform's server (the real one can't be had here). Plain Java: the
// JDK's HttpServer and fastjson, data held in memory. It speaks the app's protocol: an AES body in,
// {"code","message","retAESJsonStr"} out, plain JSON for the few raw endpoints, multipart upload.
// Each area's handlers are registered below; /hook/* lets tests and a person act as the
// platform's other parties. Start it with the README's command; it prints what it does.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {
    /** The one AES key that the app and this server share. */
    static final String AES_KEY = "CargoOwnerKey16b";

    /** A request: its body (decrypted where the endpoint is encrypted), query and token. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static class Request {
        public final JSONObject body;
        public final Map<String, String> query;
        public final String token;
        public final String path;
        final HttpExchange exchange;
        final byte[] raw;

        Request(String path, JSONObject body, Map<String, String> query, String token, HttpExchange exchange, byte[] raw) {
            this.path = path;
            this.body = body;
            this.query = query;
            this.token = token;
            this.exchange = exchange;
            this.raw = raw;
        }

        /** A body field as text, "" when missing. */
        public String get(String key) {
            Object value = body.get(key);
            return value == null ? "" : String.valueOf(value);
        }
    }

    /** The inner reply of an encrypted endpoint, or the whole reply of a plain one. */
    public static JSONObject ok(Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 0);
        reply.put("message", "操作成功");
        reply.put("data", data);
        return reply;
    }

    /** One page of a list: pageNum and pageSize of the request in, data.list and data.lastPage out. */
    public static JSONObject page(List<JSONObject> all, Request request) {
        int size = Math.max(1, parseInt(request.get("pageSize"), 10));
        int num = Math.max(1, parseInt(request.get("pageNum"), 1));
        JSONObject data = new JSONObject(true);
        data.put("lastPage", Math.max(1, (all.size() + size - 1) / size));
        data.put("list", all.subList(Math.min(all.size(), (num - 1) * size), Math.min(all.size(), num * size)));
        data.put("total", all.size());
        return ok(data);
    }

    /** An amount of money as the app sends it, or null when it is none. */
    public static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The time now, as the app shows times. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static JSONObject fail(String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", -1);
        reply.put("message", message);
        return reply;
    }

    private enum Form { ENCRYPTED, ENCRYPTED_IN_PLAIN_OUT, PLAIN, HOOK }

    private static class Route {
        final Form form;
        final Handler handler;

        Route(Form form, Handler handler) {
            this.form = form;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    final Store store;

    public StandInServer(int port) throws IOException {
        store = new Store();
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        // every area of the platform, registered in this one place
        new AccountHandlers(store).register(this);
        new FileHandlers(store).register(this);
        new HomeHandlers(store).register(this);
        new ShipmentHandlers(store).register(this);
        new TemplateHandlers(store).register(this);
        new EvaluationHandlers(store).register(this);
        new WalletHandlers(store).register(this);
        new QualificationHandlers(store).register(this);
        new SettingHandlers(store).register(this);
    }

    /** Encrypted body in, encrypted reply out. */
    public void encrypted(String path, Handler handler) {
        routes.put(path, new Route(Form.ENCRYPTED, handler));
    }

    /** Encrypted body in, plain JSON reply out. */
    public void encryptedInPlainOut(String path, Handler handler) {
        routes.put(path, new Route(Form.ENCRYPTED_IN_PLAIN_OUT, handler));
    }

    /** Plain JSON in and out. */
    public void plain(String path, Handler handler) {
        routes.put(path, new Route(Form.PLAIN, handler));
    }

    /** A hook of the platform's other parties: query or plain JSON in, plain JSON out. */
    public void hook(String name, Handler handler) {
        routes.put("hook/" + name, new Route(Form.HOOK, handler));
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().replaceAll("^/+", "");
        try {
            Route route = routes.get(path);
            if (route == null && path.startsWith("files/")) {
                route = routes.get("files/");
            }
            if (route == null) {
                log("404 " + path);
                send(exchange, 404, "application/json", JSON.toJSONBytes(fail("no such endpoint: " + path)));
                return;
            }
            byte[] raw = readAll(exchange.getRequestBody());
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            JSONObject body;
            if (route.form == Form.ENCRYPTED || route.form == Form.ENCRYPTED_IN_PLAIN_OUT) {
                if (text.startsWith("\"")) {
                    text = JSON.parseObject("{\"v\":" + text + "}").getString("v");
                }
                body = text.isEmpty() ? new JSONObject() : JSON.parseObject(decrypt(text));
            } else if (text.startsWith("{")) {
                body = JSON.parseObject(text);
            } else {
                body = new JSONObject();
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
            Request request = new Request(path, body, query(uri), token, exchange, raw);
            log(path + " " + body);
            Object reply = route.handler.handle(request);
            if (reply instanceof byte[]) {
                send(exchange, 200, path.endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream", (byte[]) reply);
                return;
            }
            JSONObject out = (JSONObject) reply;
            if (route.form == Form.ENCRYPTED) {
                JSONObject envelope = new JSONObject(true);
                envelope.put("code", 0);
                envelope.put("message", "success");
                envelope.put("retAESJsonStr", encrypt(out.toJSONString()));
                out = envelope;
            }
            send(exchange, 200, "application/json;charset=UTF-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", JSON.toJSONBytes(fail(String.valueOf(e))));
        }
    }

    static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /** Starts on the port of the setting "standin.port" (8089 by default) and keeps running. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Integer.getInteger("standin.port", 8089)).start();
        log("listening on http://localhost:" + server.port() + "/ ; hooks under /hook/");
    }
}
