package unnamed;

public class ErrorReporter {
    public static void report(String arg0) {}
}
