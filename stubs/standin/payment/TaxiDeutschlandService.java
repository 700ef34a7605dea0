package standin.payment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the Taxi Deutschland payment server of the Taxi Deutschland screen (point the
 * taxiDeutschlandServer setting at url()). It listens on this machine only (127.0.0.1; port 0 picks
 * a free one) and keeps each request's path and query. No payment is made here: a start
 * (GET [sandboxed/]taxi/transaction/payment/start?...) is answered {"status":1,...}, the payment
 * open, and a cancel (.../payment/kill?...) {"status":0}, the open payment dropped.
 */
public final class TaxiDeutschlandService implements AutoCloseable {
    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public TaxiDeutschlandService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 10);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The requests so far, each its path and query. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path + "?" + exchange.getRequestURI().getQuery());
        String answer = path.endsWith("/payment/start") ? "{\"status\":1,\"errmsg\":\"Die Zahlung ist noch offen.\"}"
                : path.endsWith("/payment/kill") ? "{\"status\":0}" : null;
        byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
