package unnamed;

public class ContentUriProvider {
    public ContentUriProvider(Uri arg0, ClipDescription arg1, Uri arg2) {
    }
}
