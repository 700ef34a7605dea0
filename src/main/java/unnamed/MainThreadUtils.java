package unnamed;

public class MainThreadUtils {
    public static boolean isMainThread() { return false; }
    public static void checkMainThread() {}
}
