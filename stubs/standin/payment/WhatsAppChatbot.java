package standin.payment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the chatbot that sends a PayPal payment link to the customer by WhatsApp (point the
 * payPalWhatsAppUrl setting at url()). It listens on this machine only (127.0.0.1; port 0 picks a
 * free one), takes each PUT of a link (JSON: foreignJobId, payment, link) with 200 and keeps its
 * body; no message leaves this machine and nothing is paid.
 */
public final class WhatsAppChatbot implements AutoCloseable {
    private final HttpServer server;
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    public WhatsAppChatbot(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 10);
        server.createContext("/whatsapp/paypal", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/whatsapp/paypal";
    }

    /** The bodies of the links taken so far. */
    public List<String> sent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if ("PUT".equals(exchange.getRequestMethod())) sent.add(body);
        }
        exchange.sendResponseHeaders("PUT".equals(exchange.getRequestMethod()) ? 200 : 405, -1);
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
