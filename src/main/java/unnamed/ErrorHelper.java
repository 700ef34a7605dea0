package unnamed;

public class ErrorHelper {
    public static void fail(String arg0) {}
    public static void unexpectedState() {}
}
