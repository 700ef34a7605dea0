package unnamed;

public class ContentInfoCompat {
    public ContentInfoCompat(CompatHolder arg0) {
    }
}
