// Stand-in for the app's own backend (not in the tree): serves CheckUserOnHeroServer, AddUserOnHeroServer and
// CheckVersionHeroServer on 127.0.0.1 (port 8765, as in servers.properties), keeping registered device ids in memory.
package standin.backend;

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
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BackendServer {
    private final int port;
    private final String latestVersion;
    private final Set<String> registered = Collections.synchronizedSet(new LinkedHashSet<>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public BackendServer(int port, String latestVersion) {
        this.port = port;
        this.latestVersion = latestVersion;
    }

    public void register(String deviceId) {
        registered.add(deviceId);
    }

    public boolean isRegistered(String deviceId) {
        return registered.contains(deviceId);
    }

    /** Each request received, as "path body". */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/CheckUserOnHeroServer", exchange -> handle(exchange, this::checkUser));
        server.createContext("/AddUserOnHeroServer", exchange -> handle(exchange, this::addUser));
        server.createContext("/CheckVersionHeroServer", exchange -> handle(exchange, this::checkVersion));
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private interface Handler {
        JsonObject reply(JsonObject body);
    }

    private void handle(HttpExchange exchange, Handler handler) throws IOException {
        String body = read(exchange.getRequestBody());
        requests.add(exchange.getRequestURI().getPath() + " " + body);
        int code = 200;
        JsonObject reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            code = 405;
            reply = error("Method not allowed.");
        } else {
            try {
                reply = handler.reply(JsonParser.parseString(body).getAsJsonObject());
            } catch (RuntimeException e) {
                code = 400;
                reply = error("Bad request.");
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** {USERID, DEVICEID, APPNAME} -> {"status": 1} when DEVICEID is registered, else 0. */
    private JsonObject checkUser(JsonObject body) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", isRegistered(text(body, "DEVICEID")) ? 1 : 0);
        return reply;
    }

    /** {USERID, DEVICEID, STATUS "1", APPNAME} registers DEVICEID -> {"status": 1}; without an id or STATUS "1", 0. */
    private JsonObject addUser(JsonObject body) {
        String deviceId = text(body, "DEVICEID");
        JsonObject reply = new JsonObject();
        if (deviceId.isEmpty() || !"1".equals(text(body, "STATUS"))) {
            reply.addProperty("status", 0);
        } else {
            register(deviceId);
            reply.addProperty("status", 1);
        }
        return reply;
    }

    /**
     * Reads the app's versionName from PWSESSIONRS.PWPROCESSRS.PWDATA.MB_CheckVersion_RideGuide.Row[0]."1" and
     * answers mandatory "Y" when it is older than the latest version, else "N", in the same nesting.
     */
    private JsonObject checkVersion(JsonObject body) {
        JsonObject row = body.getAsJsonObject("PWSESSIONRS").getAsJsonObject("PWPROCESSRS")
                .getAsJsonObject("PWDATA").getAsJsonObject("MB_CheckVersion_RideGuide")
                .getAsJsonArray("Row").get(0).getAsJsonObject();
        String appVersion = text(row, "1");
        JsonObject replyRow = new JsonObject();
        replyRow.addProperty("version", latestVersion);
        replyRow.addProperty("mandatory", compareVersions(appVersion, latestVersion) < 0 ? "Y" : "N");
        JsonArray rows = new JsonArray();
        rows.add(replyRow);
        JsonObject check = new JsonObject();
        check.add("Row", rows);
        JsonObject data = new JsonObject();
        data.add("MB_CheckVersion_RideGuide", check);
        JsonObject process = new JsonObject();
        process.add("PWDATA", data);
        JsonObject session = new JsonObject();
        session.add("PWPROCESSRS", process);
        JsonArray sessions = new JsonArray();
        sessions.add(session);
        JsonObject reply = new JsonObject();
        reply.add("PWSESSIONRS", sessions);
        return reply;
    }

    /** Compares dotted versions part by part as numbers; a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Arguments: [--port N] [--latest VERSION] [--register DEVICEID]... Runs until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = 8765;
        String latest = "8.38";
        List<String> ids = new ArrayList<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--latest")) latest = args[i + 1];
            else if (args[i].equals("--register")) ids.add(args[i + 1]);
        }
        BackendServer server = new BackendServer(port, latest);
        for (String id : ids) server.register(id);
        server.start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/ (latest version " + latest + ")");
    }
}
