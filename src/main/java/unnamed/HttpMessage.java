/*
 * Holds an HTTP status code, a body and headers, with the headers kept both as a name-to-value map
 * and as a list of HttpHeader entries. Each constructor takes one header form and derives the
 * other, so the two forms match.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class HttpMessage {
    public final Map headers;
    public final List headerList;
    public final byte[] body;
    public final int code;
    public final boolean followRedirects;

    public HttpMessage(byte[] body, Map headers) {
        // A message built from a map always gets code 200 and followRedirects false, and its list
        // follows the map's iteration order.
        this(200, body, headers, toHeaderList(headers), false);
    }

    public HttpMessage(int code, byte[] body, boolean followRedirects, List headerList) {
        this(code, body, toHeaderMap(headerList), headerList, followRedirects);
    }

    public HttpMessage(int code, byte[] body, Map headers, List headerList, boolean followRedirects) {
        this.code = code;
        this.body = body;
        this.headers = headers;
        // Only the list is wrapped read-only; the map is stored as given.
        this.headerList = headerList == null ? null : Collections.unmodifiableList(headerList);
        this.followRedirects = followRedirects;
    }

    private static List<HttpHeader> toHeaderList(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        if (map.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList arrayList = new ArrayList(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            arrayList.add(new HttpHeader(entry.getKey(), entry.getValue()));
        }
        return arrayList;
    }

    // Header names are matched case-insensitively.
    private static Map<String, String> toHeaderMap(List<HttpHeader> list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return Collections.emptyMap();
        }
        // In a case-insensitive map, names that differ only in case collapse to one key, and the
        // later header's value wins: Accept followed by accept keeps only the second value.
        TreeMap treeMap = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        for (HttpHeader header : list) {
            treeMap.put(header.name, header.value);
        }
        return treeMap;
    }
}
