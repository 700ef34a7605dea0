package unnamed;

public class MediaRecorderFactory {
    public static Object newBuilder(ClipData arg0, int arg1) { return null; }
    public static void setLinkUri(Builder arg0, Uri arg1) {}
    public static void setFlags(Builder arg0, int arg1) {}
    public static void setExtras(Builder arg0, Bundle arg1) {}
    public static Object create(MobileService arg0) { return null; }
}
