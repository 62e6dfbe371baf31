// Stand-in for the map SDK's licence server (licence.url in servers.properties, 127.0.0.1:8768): licensing
// (whoami), signing key (publickey) and OAuth token (oauth/token). No licence or sign-in exists here, so it
// refuses every request (403 for licensing and keys, 401 for tokens) and records what it was asked.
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

public class LicenceServer {

    private final int port;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> userAgents = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public LicenceServer(int port) {
        this.port = port;
    }

    /** Path and query of each request received. */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /** User-Agent header of each request received. */
    public List<String> getUserAgents() {
        return new ArrayList<>(userAgents);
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
        String uri = exchange.getRequestURI().toString();
        requests.add(uri);
        userAgents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
        boolean token = exchange.getRequestURI().getPath().endsWith("/oauth/token");
        String error = token ? "no signed-in account" : "licence not granted";
        byte[] out = ("{\"error\":\"" + error + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(token ? 401 : 403, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
