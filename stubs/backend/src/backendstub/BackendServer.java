// Stand-in of the app's backend: a small HTTP server on 127.0.0.1 serving the endpoints the app's
// Retrofit interfaces call (backend API, payment API, search/log service) from stubs/backend/data.json.
// This file: start-up, the dispatcher (path normalising, route matching, auth errors, JSON out).
package backendstub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {

    static final ObjectMapper JSON = new ObjectMapper();

    /** One route: method, path pattern ("{x}" binds a segment, "*" skips one) and its handler. */
    record Route(String method, String[] pattern, Handler handler) {}

    interface Handler { JsonNode handle(Req r) throws Exception; }

    /** An answer other than 200: HTTP status and the JSON body the app's error mappers read. */
    static final class HttpError extends RuntimeException {
        final int status;
        final JsonNode body;
        final Map<String, String> headers = new LinkedHashMap<>();
        HttpError(int status, JsonNode body) { super(body.toString()); this.status = status; this.body = body; }
    }

    /** Backend error shape: {"error": text, "code": server code, "description": text}. */
    static HttpError error(int status, int code, String message) {
        ObjectNode body = JSON.createObjectNode().put("error", message).put("code", code).put("description", message);
        return new HttpError(status, body);
    }

    /** One request, its path split and normalised, with the session it carries (if any). */
    static final class Req {
        String method;
        List<String> segs = new ArrayList<>();
        int version;
        Map<String, String> path = new LinkedHashMap<>();
        Map<String, String> query = new LinkedHashMap<>();
        JsonNode body;
        HttpExchange ex;
        Store.Session session;
        final Map<String, String> outHeaders = new LinkedHashMap<>();

        String p(String k) { return path.get(k); }
        String q(String k) { return query.get(k); }
        int qi(String k, int def) {
            String v = query.get(k);
            try { return v == null ? def : Integer.parseInt(v); } catch (NumberFormatException e) { return def; }
        }
        String header(String name) { return ex.getRequestHeaders().getFirst(name); }
        String deviceId() { String d = header("x-ixdezo-device-id"); return d == null ? "unknown-device" : d; }
        String baseUrl() { String h = header("Host"); return "http://" + (h == null ? "127.0.0.1" : h) + "/"; }
        String str(String field) { JsonNode n = body == null ? null : body.get(field); return n == null || n.isNull() ? null : n.asText(); }
        /** The session this call must carry; without one the call is refused with 403. */
        Store.Session auth() {
            if (session == null) throw error(403, 403, "Subscriber not logged in");
            return session;
        }
    }

    private final Store store;
    private final List<Route> routes;
    private final HttpServer http;

    private BackendServer(int port, Path dataFile) throws IOException {
        store = new Store(dataFile);
        routes = Routes.table(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.createContext("/speedtest/sample-360p_tv.wvm", BackendServer::sample);
        http.createContext("/stream/", this::stream);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; }));
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port) with the data of dataFile. */
    public static BackendServer start(int port, Path dataFile) throws IOException {
        BackendServer s = new BackendServer(port, dataFile);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    /** Arguments: [port] [data file]; or -Dbackend.port / -Dbackend.data. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8089"));
        Path data = Path.of(args.length > 1 ? args[1] : System.getProperty("backend.data", "stubs/backend/data.json"));
        BackendServer s = start(port, data);
        System.out.println("Backend stand-in on " + s.baseUrl() + " with " + data);
    }

    /** The settings' speed test downloads this: 1 MB of zeros, made in memory. */
    private static void sample(HttpExchange ex) throws IOException {
        byte[] body = new byte[1 << 20];
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** A title's stream, /stream/{id}/index.m3u8: an ended HLS media playlist of the title's length, as a VOD stream's playlist reads; no other stream is served. */
    private void stream(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().split("/");
        long seconds;
        synchronized (store) {
            ObjectNode asset = p.length == 4 && "index.m3u8".equals(p[3]) ? store.assets.get(p[2]) : null;
            seconds = asset == null ? 0 : asset.path("duration").asLong();
        }
        byte[] body = ("#EXTM3U\n#EXT-X-TARGETDURATION:" + seconds + "\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXTINF:" + seconds + ".0,\nsegment-0.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
        if (seconds <= 0) body = new byte[0];
        ex.getResponseHeaders().set("Content-Type", "application/vnd.apple.mpegurl");
        ex.sendResponseHeaders(seconds > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        JsonNode out;
        Req r = new Req();
        try {
            r.ex = ex;
            r.method = ex.getRequestMethod();
            parsePath(r, ex.getRequestURI().getRawPath());
            parseQuery(r.query, ex.getRequestURI().getRawQuery());
            parseBody(r, ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type"));
            r.session = store.session(token(ex));
            out = dispatch(r);
        } catch (HttpError e) {
            status = e.status;
            out = e.body;
            r.outHeaders.putAll(e.headers);
        } catch (Exception e) {
            status = 500;
            out = error(500, 500, String.valueOf(e)).body;
        }
        byte[] bytes = JSON.writeValueAsBytes(out);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        r.outHeaders.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private JsonNode dispatch(Req r) throws Exception {
        synchronized (store) {
            return route(r);
        }
    }

    private JsonNode route(Req r) throws Exception {
        for (Route route : routes) {
            if (!route.method.equals(r.method) || !match(route.pattern, r)) continue;
            return route.handler.handle(r);
        }
        // The search/log service: Elasticsearch-style "<index>/_doc", "_bulk", "_search".
        String last = r.segs.isEmpty() ? "" : r.segs.get(r.segs.size() - 1);
        if (last.startsWith("_")) return Routes.searchService(store, r, last);
        throw error(404, 404, "No such endpoint: " + r.method + " /" + String.join("/", r.segs));
    }

    private static boolean match(String[] pattern, Req r) {
        if (pattern.length != r.segs.size()) return false;
        Map<String, String> bound = new LinkedHashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i], s = r.segs.get(i);
            if (p.startsWith("{")) bound.put(p.substring(1, p.length() - 1), s);
            else if (!p.equals("*") && !p.equals(s)) return false;
        }
        r.path = bound;
        return true;
    }

    /**
     * The app's base URLs differ (server root, "<context>-ws/", "payment/") and its paths carry
     * "api/" and version segments ("v1", "v2"...): those are dropped, the highest version kept in
     * r.version for the handlers whose answer depends on it.
     */
    private static void parsePath(Req r, String rawPath) {
        boolean leading = true;
        for (String raw : rawPath.split("/")) {
            if (raw.isEmpty()) continue;
            String s = URLDecoder.decode(raw, StandardCharsets.UTF_8);
            if (s.matches("v\\d+")) { r.version = Math.max(r.version, Integer.parseInt(s.substring(1))); continue; }
            if (leading && (s.equals("api") || s.endsWith("-ws") || s.equals("payment"))) continue;
            leading = false;
            r.segs.add(s);
        }
    }

    static void parseQuery(Map<String, String> into, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    /** JSON bodies are parsed as JSON, form bodies (login) into an object of their fields. */
    private static void parseBody(Req r, byte[] bytes, String contentType) throws IOException {
        if (bytes.length == 0) return;
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
            Map<String, String> form = new LinkedHashMap<>();
            parseQuery(form, text);
            ObjectNode o = JSON.createObjectNode();
            form.forEach(o::put);
            r.body = o;
        } else {
            r.body = JSON.readTree(text);
        }
    }

    /**
     * The session token: the "sessionId" cookie set at login (the app's cookie jar sends it back),
     * else the x-ixdezo-authorization header (payment interceptor) or x-ixdezo-session-id.
     */
    private static String token(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String line : cookies) {
                for (String c : line.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(Store.COOKIE) && !kv[1].isEmpty()) return kv[1];
                }
            }
        }
        String h = ex.getRequestHeaders().getFirst("x-ixdezo-authorization");
        if (h == null || h.isEmpty()) h = ex.getRequestHeaders().getFirst("x-ixdezo-session-id");
        return h == null || h.isEmpty() ? null : h;
    }
}
