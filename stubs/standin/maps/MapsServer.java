// Stand-in for the map SDK's REST server (maps.url in servers.properties, 127.0.0.1:8769): place detail,
// reverse geocode, coordinates, nearby reports, POIs along a route. Every one of them needs a licensed session,
// which the licence stand-in never grants, so it records each request and answers 403 with a JSON error.
package standin.maps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapsServer {

    private final int port;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public MapsServer(int port) {
        this.port = port;
    }

    /** Path and query of each request received. */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().toString());
        byte[] out = "{\"error\":\"unlicensed session\"}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(403, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
