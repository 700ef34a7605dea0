package unnamed;

/**
 * Trace section labels, cut to the 127 characters a trace section takes.
 */
public final class TraceLabels {
    private TraceLabels() {
    }

    public static String label(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
