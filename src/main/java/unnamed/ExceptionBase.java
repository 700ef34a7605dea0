package unnamed;

/**
 * Writes a caught exception to the Android error log, after the builder's text.
 */
public final class ExceptionBase {
    private ExceptionBase() {
    }

    public static void logException(Throwable e, StringBuilder sb, String tag) {
        android.util.Log.e(tag, sb.append(e).toString(), e);
    }
}
