/*
 * Stand-in for the places web service (autocomplete, and details by place id in the geocode
 * reply shape) that PlaceApiActivity,
 * AddToFavoriteActivity and FavouriteSuggestionAdapter call through networking.AllRestCall.
 * Listens on 127.0.0.1 (port from places.url in servers.properties) and searches its own small
 * place list for the typed text.
 */
package standin.places;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PlacesServer {

    /** id, name, address, lat, lng, country */
    static final String[][] PLACES = {
            {"pl-001", "City Railway Station", "Station Road, Fort, Mumbai 400001", "18.9398", "72.8355", "India"},
            {"pl-002", "Gateway Harbour", "Apollo Bandar, Colaba, Mumbai 400005", "18.9220", "72.8347", "India"},
            {"pl-003", "Central Park Mall", "Linking Road, Bandra West, Mumbai 400050", "19.0596", "72.8295", "India"},
            {"pl-004", "Lakeside Garden", "Powai Lake Road, Powai, Mumbai 400076", "19.1272", "72.9050", "India"},
            {"pl-005", "Airport Terminal 2", "Sahar Road, Andheri East, Mumbai 400099", "19.0990", "72.8740", "India"},
            {"pl-006", "Marine Drive Promenade", "Netaji Subhash Chandra Bose Road, Mumbai 400020", "18.9440", "72.8230", "India"},
            {"pl-007", "Riverside Hospital", "Mahim Causeway, Mahim, Mumbai 400016", "19.0410", "72.8400", "India"},
            {"pl-008", "Station Plaza Hotel", "Tilak Road, Dadar East, Mumbai 400014", "19.0178", "72.8478", "India"},
            {"pl-009", "Hambantota Beach Park", "Beach Road, Hambantota 82000", "6.1241", "81.1185", "Sri Lanka"},
    };

    private HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    /** One received call: path, decoded query parameters and the two app headers. */
    public static class Request {
        public final String path;
        public final Map<String, String> query;
        public final String androidPackage;
        public final String androidCert;

        Request(String path, Map<String, String> query, String androidPackage, String androidCert) {
            this.path = path;
            this.query = query;
            this.androidPackage = androidPackage;
            this.androidCert = androidCert;
        }
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public List<Request> requests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        requests.add(new Request(path, query,
                exchange.getRequestHeaders().getFirst("X-Android-Package"),
                exchange.getRequestHeaders().getFirst("X-Android-Cert")));
        JsonObject reply;
        int code = 200;
        if (path.contains("autocomplete")) {
            reply = autocomplete(query.get("input"));
        } else if (path.contains("geocode")) {
            reply = details(query.get("place_id"));
        } else {
            reply = new JsonObject();
            reply.addProperty("status", "NOT_FOUND");
            code = 404;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Every place whose name or address contains each typed word (case-insensitive). */
    JsonObject autocomplete(String input) {
        JsonObject reply = new JsonObject();
        JsonArray predictions = new JsonArray();
        reply.add("predictions", predictions);
        if (input == null || input.trim().isEmpty()) {
            reply.addProperty("status", "INVALID_REQUEST");
            return reply;
        }
        String[] words = input.trim().toLowerCase(Locale.ROOT).split("\\s+");
        for (String[] place : PLACES) {
            String text = (place[1] + " " + place[2]).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) {
                if (!text.contains(w)) {
                    all = false;
                    break;
                }
            }
            if (!all) continue;
            JsonObject prediction = new JsonObject();
            prediction.addProperty("description", place[1] + ", " + place[2]);
            prediction.addProperty("place_id", place[0]);
            JsonObject formatting = new JsonObject();
            formatting.addProperty("main_text", place[1]);
            formatting.addProperty("secondary_text", place[2]);
            prediction.add("structured_formatting", formatting);
            predictions.add(prediction);
        }
        reply.addProperty("status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
        return reply;
    }

    JsonObject details(String placeId) {
        JsonObject reply = new JsonObject();
        for (String[] place : PLACES) {
            if (!place[0].equals(placeId)) continue;
            JsonObject location = new JsonObject();
            location.addProperty("lat", Double.parseDouble(place[3]));
            location.addProperty("lng", Double.parseDouble(place[4]));
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            JsonObject result = new JsonObject();
            result.add("geometry", geometry);
            result.addProperty("formatted_address", place[2]);
            result.addProperty("name", place[1]);
            result.addProperty("place_id", place[0]);
            JsonArray results = new JsonArray();
            results.add(result);
            reply.add("results", results);
            reply.addProperty("status", "OK");
            return reply;
        }
        reply.add("results", new JsonArray());
        reply.addProperty("status", placeId == null || placeId.isEmpty() ? "INVALID_REQUEST" : "ZERO_RESULTS");
        return reply;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException ignored) {
            }
        }
        return map;
    }

    /** Runs the stand-in on its own: java standin.places.PlacesServer [port] */
    public static void main(String[] args) throws IOException {
        new PlacesServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8766);
    }
}
