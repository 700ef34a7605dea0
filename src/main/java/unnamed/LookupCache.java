package unnamed;

import android.util.LruCache;

/**
 * Remembers up to maxSize lookups, dropping the least recently used.
 */
public class LookupCache extends LruCache<Object, Object> {
    public final String tag;

    public LookupCache(int maxSize, String tag) {
        super(maxSize);
        this.tag = tag;
    }
}
