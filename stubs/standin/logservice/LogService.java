package standin.logservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the log web service the terminal uploads its log files to (a SOAP AddLog call,
 * posted to /default.asmx). It listens on this machine only (127.0.0.1; port 0 picks a free one,
 * point the log service setting at url()), takes each posted envelope, keeps the AddLog fields it
 * carries (computerName, customer, applicationName, applicationVersion, password, text) in arrival
 * order and answers 200; while refusing, it keeps nothing and answers 500; while held, it answers
 * only on release.
 */
public final class LogService implements AutoCloseable {
    private static final Pattern FIELD = Pattern.compile("<([A-Za-z]+)>([^<]*)</\\1>");

    private final HttpServer server;
    private final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean refusing;
    private volatile CountDownLatch answer = new CountDownLatch(0);

    public LogService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 10);
        server.createContext("/default.asmx", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            int status = 500;
            if (!refusing && "POST".equals(exchange.getRequestMethod()) && body.contains("<AddLog")) {
                Map<String, String> fields = new LinkedHashMap<>();
                Matcher m = FIELD.matcher(body.substring(body.indexOf("<AddLog")));
                while (m.find()) {
                    fields.put(m.group(1), unescape(m.group(2)));
                }
                logs.add(fields);
                status = 200;
            }
            try {
                answer.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/default.asmx";
    }

    /** While set, every call is refused with status 500. */
    public void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    /** While held, each call taken waits for its answer (a slow upload) until release. */
    public void hold() {
        answer = new CountDownLatch(1);
    }

    public void release() {
        answer.countDown();
    }

    /** The AddLog calls taken so far, each its fields by name. */
    public List<Map<String, String>> logs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
