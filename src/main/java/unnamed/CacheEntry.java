/*
 * Holds one cached response: its bytes, headers, timing and size values, etag and last-modified
 * validators, and extra attributes (immutable empty map by default).
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CacheEntry {
    public byte[] data;
    public String name;
    public List responseHeaders;
    public long lastTime;
    public long startTime;
    public long endTime;
    public long totalBytes;
    public String etag;
    public long lastModified;
    public Map<String, String> attributes = Collections.emptyMap();
}
