package unnamed;

public class ResourceHelper {
    public static Drawable getDrawable(int arg0) { return null; }
}
