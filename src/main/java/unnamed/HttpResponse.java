package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A server's answer as the HTTP stack hands it over: status, headers (name and value pairs), the
 * body stream and its announced length (-1 when unknown). The network layer also keeps one
 * without an answer as the pool its body buffers come from.
 */
public class HttpResponse {
    public int statusCode;
    public List headers = new ArrayList();
    public Object content;
    public int contentLength = -1;
    private final ArrayList<byte[]> buffers = new ArrayList<>();

    public HttpResponse() {
    }

    /** A buffer of at least len bytes, reused from the pool when one is there. */
    public synchronized byte[] getBuf(int len) {
        for (int i = 0; i < buffers.size(); i++) {
            final byte[] buf = buffers.get(i);
            if (buf.length >= len) {
                buffers.remove(i);
                return buf;
            }
        }
        return new byte[len];
    }

    /** Gives a buffer back for later reads; the pool keeps at most four. */
    public synchronized void returnBuf(byte[] buf) {
        if (buf != null && buffers.size() < 4) {
            buffers.add(buf);
        }
    }
}
