package standin.payment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonParser;

/**
 * Stands in for the SumUp web API's checkouts of the SumUp web payment screen (point the
 * sumUpCheckoutUrl setting at url()). It listens on this machine only (127.0.0.1; port 0 picks a
 * free one) and keeps each payment request's body. A payment request (POST url()TOKEN, the amount
 * and reference as JSON) is taken (201), unless a checkout with its reference was taken already: that
 * one is refused (409, its reason as text); no card is read here, so the checkout's state (GET
 * url()TOKEN?reference=R) is always {"status":"pending"}, and a cancel (DELETE) is taken (200).
 */
public final class SumUpCheckoutService implements AutoCloseable {
    private final HttpServer server;
    private final List<String> payments = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> references = Collections.synchronizedSet(new HashSet<>());

    public SumUpCheckoutService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 10);
        server.createContext("/sumup/checkout/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sumup/checkout/";
    }

    /** The bodies of the payment requests so far. */
    public List<String> payments() {
        synchronized (payments) {
            return new ArrayList<>(payments);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        byte[] answer = new byte[0];
        int status = 200;
        if ("POST".equals(method)) {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String reference = JsonParser.parseString(body).getAsJsonObject().get("reference").getAsString();
            if (references.add(reference)) {
                payments.add(body);
                status = 201;
            } else {
                status = 409;
                answer = ("A checkout for reference " + reference + " exists already").getBytes(StandardCharsets.UTF_8);
            }
        } else if ("GET".equals(method)) {
            answer = "{\"status\":\"pending\",\"code\":0,\"message\":\"\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else if (!"DELETE".equals(method)) {
            status = 405;
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
