package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends a request over HttpURLConnection and hands back the status, the headers and the body
 * stream for the network layer to read. kind tells what the holder stands for where it is only
 * passed on as options.
 */
public class HttpStack {
    public final int kind;

    public HttpStack(int kind, byte unused) {
        this.kind = kind;
    }

    /**
     * GET with the request's timeout and the extra headers. The body stream stays open for the
     * caller; it is null when the answer has none (HEAD, 1xx, 204, 304).
     */
    public HttpResponse executeRequest(HttpRequest request, Map headers) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        final int timeoutMs = request.getTimeoutMs();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        for (Object entry : headers.entrySet()) {
            final Map.Entry header = (Map.Entry) entry;
            connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
        }
        final int statusCode = connection.getResponseCode();
        if (statusCode == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        final HttpResponse response = new HttpResponse();
        response.statusCode = statusCode;
        final List<String[]> responseHeaders = new ArrayList<>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                for (String value : header.getValue()) {
                    responseHeaders.add(new String[] {header.getKey(), value});
                }
            }
        }
        response.headers = responseHeaders;
        final boolean hasBody = !(statusCode >= 100 && statusCode < 200) && statusCode != 204 && statusCode != 304;
        if (hasBody) {
            InputStream content;
            try {
                content = connection.getInputStream();
            } catch (IOException e) {
                content = connection.getErrorStream();
            }
            response.content = content;
            response.contentLength = connection.getContentLength();
        }
        return response;
    }

    @Override
    public String toString() {
        return "HttpStack{kind=" + kind + "}";
    }
}
