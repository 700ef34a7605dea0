package unnamed;

public class CommonUtils {
    public static void checkNotNull(ServiceBinderProxy arg0) {}
    public static void checkNotNull(MarkerSpec arg0, String arg1) {}
    public static void xorInPlace(byte[] arg0, byte[] arg1) {}
    public static void applyBackgroundColor(TextView arg0, int arg1) {}
    public static boolean isNullOrEmpty(String arg0) { return false; }
    public static Object targetName(int arg0) { return null; }
    public static void checkMainThread() {}
    public static void execute(BreakActivityTask arg0, String arg1, String arg2) {}
    public static void selectJobFile(JobFilesOverviewActivity arg0, long arg1, TaskDispatcher2 arg2) {}
    public static void execute(PermissionTask arg0, String arg1, String arg2) {}
}
