package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP(S) request to a web endpoint. Each constructor with a URL starts the request in the
 * background through RequestSpec once the subclass's constructor has set the fields its onResult
 * reads (it is handed on through the main thread); RequestSpec fills connection, responseCode and
 * inputStream and then calls complete; complete hands the outcome to the subclass's onResult.
 */
public abstract class ApiRequest {
    public String tag;
    public String methodName;
    public int responseCode;
    public HttpURLConnection connection;
    public InputStream inputStream;
    public OutputStream outputStream;
    public BufferedReader reader;

    /**
     * Starts nothing; the subclass sets tag, methodName and responseCode and runs its own
     * RequestSpec.
     */
    public ApiRequest() {
    }

    /** POSTs body as JSON. */
    public ApiRequest(String tag, String methodName, String url, String body) {
        this(tag, methodName, url, body, "POST", null);
    }

    /** Sends body as JSON with httpMethod; headers holds name/value pairs set before the body. */
    public ApiRequest(String tag, String methodName, String url, String body, String httpMethod, String[][] headers) {
        this.tag = tag;
        this.methodName = methodName;
        this.responseCode = -1;
        RemoteTask writeBody = () -> {
            if (headers != null) {
                for (String[] header : headers) {
                    connection.setRequestProperty(header[0], header[1]);
                }
            }
            new TaskRunner(5, this, body).execute();
        };
        StringUtils.post(() -> StringUtils.runInBackground(new RequestSpec(this, tag, url, httpMethod, false, null, writeBody, methodName), tag, methodName), tag, methodName);
    }

    /** A GET without body; trustAll accepts any server certificate. */
    public ApiRequest(String tag, String methodName, String url, boolean trustAll) {
        this.tag = tag;
        this.methodName = methodName;
        this.responseCode = -1;
        StringUtils.post(() -> StringUtils.runInBackground(new RequestSpec(this, tag, url, "GET", trustAll, null, null, methodName), tag, methodName), tag, methodName);
    }

    /** POSTs body as JSON with accessToken as bearer token; the byte only marks this overload. */
    public ApiRequest(String methodName, String url, String body, String accessToken, byte unused) {
        this.tag = getClass().getSimpleName();
        this.methodName = methodName;
        this.responseCode = -1;
        StringUtils.post(() -> StringUtils.runInBackground(new RequestSpec(this, this.tag, url, "POST", false, accessToken, new TaskRunner(5, this, body), methodName), this.tag, methodName), tag, methodName);
    }

    public abstract void onResult(boolean success);

    /** Called by RequestSpec once the answer (or the failure) is there. */
    public final void complete(boolean success) {
        try {
            onResult(success);
        } catch (Exception e) {
            AppLog.error(tag, methodName, e);
        }
    }

    /** The whole answer body as text; empty when there is none or it cannot be read. */
    public final String getResponseString() {
        if (inputStream == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            AppLog.error(tag, methodName, e);
        }
        return sb.toString();
    }
}
