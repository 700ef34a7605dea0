package unnamed;

/**
 * Trace level read before trace sections are opened.
 */
public final class TraceSupport {
    public static int level;
}
