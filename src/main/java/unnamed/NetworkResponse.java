package unnamed;

import java.util.List;

/**
 * A server's answer: status, body, whether it came from the cache's 304, and the headers.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final boolean notModified;
    public final List headers;

    public NetworkResponse(int statusCode, byte[] data, boolean notModified, List headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.notModified = notModified;
        this.headers = headers;
    }
}
