/*
 * Runs one HTTP request synchronously and records its outcome on the shared ApiRequest. The opened
 * connection, response code and response stream are stored there, and the optional body task
 * writes the payload through that connection. request.complete is then told whether a 2xx status
 * came back, and the connection and streams are cleaned up only after complete returns.
 */
package unnamed;

import android.os.Build;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public final class RequestSpec implements unnamed.RemoteTask {
    public final ApiRequest request;
    public final String url;
    public final boolean trustAll;
    public final RemoteTask body;
    public final String token;
    public final String method;

    public RequestSpec(ApiRequest request, String tag, String url, String method, boolean trustAll, String token, RemoteTask body, String contentType) {
        this.request = request;
        this.url = url;
        this.method = method;
        this.trustAll = trustAll;
        this.token = token;
        this.body = body;
    }

    @Override
    public void execute() {
        boolean success = false;
        ApiRequest request = this.request;
        String method = this.method;
        try {
            // The connection is stored on request first so that the body task and the completion
            // step can reach it, and so cleanup can disconnect it even if a later step throws.
            request.connection = (HttpURLConnection) new URL(this.url).openConnection();
            if (request.connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) request.connection).setSSLSocketFactory(new TlsSocketFactory(this.trustAll));
            }
            request.connection.setRequestMethod(method);
            request.connection.setRequestProperty("X-App-Version", AppContext.app.versionName);
            request.connection.setRequestProperty("X-App-Package", AppContext.app.getPackageName());
            request.connection.setRequestProperty("X-App-OS", "Android " + Build.VERSION.RELEASE);
            if (this.token != null) {
                request.connection.setRequestProperty("Authorization", "Bearer " + this.token);
            }
            RemoteTask body = this.body;
            if (body != null) {
                // write the request body
                request.connection.setDoOutput(true);
                // A chunk length of 0 selects the default chunk size, so the body length need not
                // be known before the body task writes it.
                request.connection.setChunkedStreamingMode(0);
                body.execute();
            }
            int responseCode = request.connection.getResponseCode();
            request.responseCode = responseCode;
            // Only statuses 200 to 299 count as success; a 404, for example, leaves success false
            // and the body is read from the error stream.
            if (responseCode >= 200 && responseCode <= 299) {
                success = true;
            }
            // failed requests deliver their body on the error stream
            if (success) {
                request.inputStream = request.connection.getInputStream();
            } else {
                request.inputStream = request.connection.getErrorStream();
            }
        } catch (SocketTimeoutException | ConnectException | UnknownHostException | NoRouteToHostException e) {
            // connection could not be established or timed out
        } catch (Exception e) {
            // any other communication error
        }

        // Any exception above leaves success false, so complete(false) runs in that case too.
        // complete runs while the streams are still open, so it can read the response.
        request.complete(success);
        if (request.connection != null) request.connection.disconnect();
        try {
            if (request.outputStream != null) request.outputStream.close();
        } catch (Exception ignored) {
        }
        try {
            if (request.inputStream != null) {
                request.inputStream.close();
                // The reader is closed only when an input stream was set.
                if (request.reader != null) request.reader.close();
            }
        } catch (Exception ignored) {
        }
    }
}
