package standin.payment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the PayPal payment service of the PayPal screens (point the payPalUrl setting at
 * url()). It listens on this machine only (127.0.0.1; port 0 picks a free one). A QR code request
 * (POST ?format=qr&pixelspermodule=N, the JSON payment with its payTransactionGuid) is answered
 * with a PNG of the QR code of the payment link url() + "?token=" + guid, named in
 * Content-Disposition "attachment; filename=guid.png". No payment is ever made here: a
 * state request (GET result?token=T&stateTicks=S) answers the transaction "pending".
 */
public final class PayPalService implements AutoCloseable {
    private static final Pattern GUID = Pattern.compile("\"payTransactionGuid\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern QUERY = Pattern.compile("(?:^|&)([^=&]+)=([^&]*)");

    private final HttpServer server;

    public PayPalService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 10);
        server.createContext("/paypal/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/paypal/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> query = new ConcurrentHashMap<>();
        Matcher q = QUERY.matcher(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery());
        while (q.find()) {
            query.put(q.group(1), q.group(2));
        }
        byte[] answer;
        int status = 200;
        String path = exchange.getRequestURI().getPath();
        Matcher guid = GUID.matcher(body);
        if ("POST".equals(exchange.getRequestMethod()) && "qr".equals(query.get("format")) && guid.find()) {
            String link = url() + "?token=" + guid.group(1);
            answer = qrPng(link, Integer.parseInt(query.getOrDefault("pixelspermodule", "1")));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + guid.group(1) + ".png");
        } else if ("GET".equals(exchange.getRequestMethod()) && path.endsWith("/result") && query.containsKey("token")) {
            answer = ("{\"transactionID\":\"\",\"stateTicks\":\"" + query.getOrDefault("stateTicks", "0")
                    + "\",\"state\":\"pending\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else {
            status = 400;
            answer = new byte[0];
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The QR code of the text as a PNG, pixelsPerModule pixels a module (the receipt service draws its codes so too). */
    public static byte[] qrPng(String link, int pixelsPerModule) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 0, 0);
            int size = matrix.getWidth() * Math.max(1, pixelsPerModule);
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    boolean dark = matrix.get(x * matrix.getWidth() / size, y * matrix.getHeight() / size);
                    image.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
