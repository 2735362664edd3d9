// Stand-in for the app's backend server (the challenge platform's REST API and the health-device
// records API), which can't be had here. It answers, on 127.0.0.1 only, the routes that the app's
// code calls, with the reply shapes its model classes read; its state lives in memory, seeded from
// stubs/server/seed.json. Start: `BackendServer.start(port)` in-process, or `main` (port argument,
// else a free one), then point the app's server setting (system property cfc.server) at url().
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    /** System property that names another seed file; the default is relative to the working directory. */
    public static final String SEED_SETTING = "stubs.server.seed";
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Path seed;
    private final List<Route> routes = new ArrayList<>();
    State state;

    private BackendServer(int port, Path seed) throws IOException {
        this.seed = seed;
        this.state = State.load(seed);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        // test control, not an app route: TestServer.reset() reaches the server through it from any class loader
        open("POST", "/stand-in/reset", r -> {
            reset();
            return null;
        });
        PublicRoutes.register(this);
        UserRoutes.register(this);
        TeamRoutes.register(this);
    }

    public static BackendServer start(int port) {
        return start(port, Paths.get(System.getProperty(SEED_SETTING, DEFAULT_SEED)));
    }

    public static BackendServer start(int port, Path seed) {
        try {
            BackendServer server = new BackendServer(port, seed);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in on port " + port, e);
        }
    }

    /** e.g. "http://127.0.0.1:41234", no trailing '/'. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Drops every change and every session: the state is read again from the seed file. */
    public void reset() {
        State fresh = State.load(seed);
        synchronized (this) {
            state = fresh;
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }

    // ---- routing ----

    interface Handler { Object handle(Req req); }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)"));
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** A route open to anyone. */
    void open(String method, String path, Handler h) { routes.add(new Route(method, path, false, h)); }

    /** A route that needs a signed-in session (jwt and, for changes, the XSRF token). */
    void auth(String method, String path, Handler h) { routes.add(new Route(method, path, true, h)); }

    /** A failure reply: {error, message} with the status. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A reply with a status other than 200, optional body and cookies. */
    static final class Reply {
        final int status;
        final Object body;
        final List<String> cookies = new ArrayList<>();

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    static Reply status(int status) { return new Reply(status, null); }

    final class Req {
        final String method, path, body;
        final Headers headers;
        final Map<String, String> query;
        final List<String> parts = new ArrayList<>();
        State state;
        State.User me;
        State.Session session;

        Req(HttpExchange x, String body) {
            method = x.getRequestMethod();
            path = x.getRequestURI().getRawPath();
            headers = x.getRequestHeaders();
            query = parseQuery(x.getRequestURI().getRawQuery());
            this.body = body;
        }

        /** Server base URL, for links in replies. */
        String base() { return url(); }

        int pathInt(int i) {
            try {
                return Integer.parseInt(parts.get(i));
            } catch (NumberFormatException e) {
                throw new Fail(404, "no such item: " + parts.get(i));
            }
        }

        String queryParam(String name) { return query.get(name); }

        int queryInt(String name, int otherwise) {
            String v = query.get(name);
            try {
                return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, name + " is not a number");
            }
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // reported below
            }
            throw new Fail(400, "the body is not a JSON object");
        }

        /** The signed-in user may act only on their own {user} paths. */
        State.User own(int userSid) {
            if (me.sid != userSid) throw new Fail(403, "not your account");
            return me;
        }

        /** The campaign the signed-in user is in; 400 when they are in none or name another one. */
        State.Campaign myCampaign(Integer asked) {
            if (me.campaignId == null) throw new Fail(400, "not in a challenge");
            if (asked != null && !asked.equals(me.campaignId)) throw new Fail(403, "not your challenge");
            return state.campaign(me.campaignId);
        }

        List<String> header(String name) {
            List<String> v = headers.get(name);
            return v == null ? List.of() : v;
        }

        String cookie(String name) {
            for (String line : header("Cookie")) {
                for (String c : line.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) return kv[1];
                }
            }
            return null;
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            q.putIfAbsent(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return q;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void handle(HttpExchange x) throws IOException {
        Reply reply;
        try {
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Req req = new Req(x, body);
            reply = dispatch(req);
        } catch (Fail f) {
            reply = new Reply(f.status, error(f.status, f.getMessage()));
        } catch (RuntimeException e) {
            reply = new Reply(500, error(500, String.valueOf(e)));
        }
        byte[] out = reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        for (String c : reply.cookies) x.getResponseHeaders().add("Set-Cookie", c);
        if (reply.body != null) x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        boolean empty = out.length == 0 || "HEAD".equals(x.getRequestMethod()) || reply.status == 204;
        x.sendResponseHeaders(reply.status, empty ? -1 : out.length);
        if (!empty) {
            try (OutputStream os = x.getResponseBody()) {
                os.write(out);
            }
        }
        x.close();
    }

    private Reply dispatch(Req req) {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(req.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(req.method)) continue;
            for (int i = 1; i <= m.groupCount(); i++) req.parts.add(decode(m.group(i)));
            synchronized (this) {
                req.state = state;
                if (r.auth) authenticate(req);
                Object out = r.handler.handle(req);
                return out instanceof Reply ? (Reply) out : new Reply(out == null ? 204 : 200, out);
            }
        }
        throw new Fail(pathKnown ? 405 : 404, req.method + " " + req.path + " is not served");
    }

    /** jwt from "Authorization: Bearer <jwt>" (any of the values sent) or the jwtToken cookie; XSRF token on changes. */
    private void authenticate(Req req) {
        State.Session session = null;
        for (String a : req.header("Authorization")) {
            if (a.startsWith("Bearer ")) session = req.state.sessions.get(a.substring(7).trim());
            if (session != null) break;
        }
        if (session == null && req.cookie("jwtToken") != null) session = req.state.sessions.get(req.cookie("jwtToken"));
        if (session == null) throw new Fail(401, "not signed in");
        if (!req.method.equals("GET") && !req.method.equals("HEAD")) {
            String xsrf = session.xsrf;
            if (!req.header("X-XSRF-TOKEN").contains(xsrf) && !xsrf.equals(req.cookie("XSRF-TOKEN"))) {
                throw new Fail(401, "missing or wrong XSRF token");
            }
        }
        req.session = session;
        req.me = req.state.user(session.userSid);
    }

    // ---- JSON helpers ----

    /** An ordered JSON object from key, value pairs; null values are left out. */
    static Map<String, Object> jsonObject(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> error(int status, String message) {
        return jsonObject("error", message, "message", message);
    }

    /** The {metadata:{outcome:{...}}} reply of the app's change calls. */
    static Map<String, Object> outcome(int status, String message) {
        return jsonObject("metadata", jsonObject("serviceReferenceId", "stand-in", "outcome", jsonObject("status", status, "code", status, "message", message)));
    }

    /** A search term as the app sends it (maybe encoded twice, with SQL '%' wildcards around it), bare. */
    static String term(String raw) {
        if (raw == null) return "";
        String t = raw;
        for (int i = 0; i < 3; i++) {
            String d = decode(t);
            if (d.equals(t)) break;
            t = d;
        }
        return t.replaceAll("^%+|%+$", "").trim().toLowerCase(java.util.Locale.ROOT);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Integer num(JsonObject o, String key) {
        String v = str(o, key);
        try {
            return v == null ? null : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail(400, key + " is not a number");
        }
    }

    static Boolean bool(JsonObject o, String key) {
        String v = str(o, key);
        return v == null ? null : Boolean.parseBoolean(v);
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static String required(JsonObject o, String key) {
        String v = str(o, key);
        if (v == null || v.trim().isEmpty()) throw new Fail(400, key + " is required");
        return v.trim();
    }
}
