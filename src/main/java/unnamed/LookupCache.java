package unnamed;

public class LookupCache {
    public LookupCache(int arg0, String arg1) {
    }
    public void clear() {}
}
