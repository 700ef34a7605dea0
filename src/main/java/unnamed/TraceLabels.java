package unnamed;

public class TraceLabels {
    public static void label(String arg0) {}
}
