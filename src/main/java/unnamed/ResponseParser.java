package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reading network answers (a 304 from the cache entry, a body into bytes), and the size of a
 * precomputed point table.
 */
public class ResponseParser {
    /** Entries in a precomputed point table. */
    public int size;

    public int getSize() {
        return size;
    }

    /**
     * A 304 answer: the cached body with the cache's headers, overridden by those the server
     * sent now. Without a cache entry only the new headers are there.
     */
    public static NetworkResponse getNotModifiedResponse(HttpRequest request, List responseHeaders) {
        final CacheEntry entry = request.getCacheEntry();
        if (entry == null) {
            return new NetworkResponse(304, null, true, responseHeaders);
        }
        final List combined = new ArrayList();
        final ArrayList<String> names = new ArrayList<>();
        for (Object header : responseHeaders) {
            combined.add(header);
            names.add(((String[]) header)[0].toLowerCase());
        }
        if (entry.responseHeaders != null) {
            for (Object header : entry.responseHeaders) {
                if (!names.contains(((String[]) header)[0].toLowerCase())) {
                    combined.add(header);
                }
            }
        }
        return new NetworkResponse(304, entry.data, true, combined);
    }

    /**
     * Reads the body to its end, with buffers from the pool; the stream is closed afterwards.
     */
    public static byte[] inputStreamToBytes(InputStream in, int contentLength, HttpResponse pool) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream(contentLength > 0 ? contentLength : 256);
        final byte[] buffer = pool.getBuf(1024);
        try {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                VolleyLogger.debug("Error occurred when closing InputStream");
            }
            pool.returnBuf(buffer);
        }
    }

    /** The values in list order. */
    public static int[] toIntArray(ArrayList values) {
        final int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((Number) values.get(i)).intValue();
        }
        return result;
    }
}
