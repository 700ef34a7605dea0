package standin.receipt;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.payment.PayPalService;

/**
 * Stands in for the receipt service the digital receipt screens use (point the receiptServiceUrl
 * setting at url()). It listens on this machine only (127.0.0.1; port 0 picks a free one). A
 * receipt sent by e-mail or WhatsApp (PUT email/receipts, whatsapp/receipts, the receipt's JSON)
 * is kept in sent() and answered 200; no message leaves this machine. A QR code request
 * (GET receipts/qrcode?size=N&data=JSON) is answered with a PNG of the QR code of the data, N
 * pixels a module.
 */
public final class ReceiptService implements AutoCloseable {
    private static final Pattern QUERY = Pattern.compile("(?:^|&)(size|data)=([^&]*)");

    private final HttpServer server;
    private final List<String> sent = new CopyOnWriteArrayList<>();

    public ReceiptService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 10);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The receipts sent, each as "email: JSON" or "whatsapp: JSON". */
    public List<String> sent() {
        return sent;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] answer = new byte[0];
        int status = 200;
        if ("PUT".equals(method) && (path.equals("/email/receipts") || path.equals("/whatsapp/receipts"))) {
            sent.add(path.substring(1, path.indexOf('/', 1)) + ": " + body);
        } else if ("GET".equals(method) && path.equals("/receipts/qrcode")) {
            String size = "1", data = null;
            Matcher q = QUERY.matcher(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery());
            while (q.find()) {
                String value = URLDecoder.decode(q.group(2), StandardCharsets.UTF_8);
                if (q.group(1).equals("size")) size = value; else data = value;
            }
            if (data == null) {
                status = 400;
            } else {
                answer = PayPalService.qrPng(data, Integer.parseInt(size));
                exchange.getResponseHeaders().set("Content-Type", "image/png");
            }
        } else {
            status = 404;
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
