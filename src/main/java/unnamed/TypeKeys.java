package unnamed;

/**
 * Executors to register observers with.
 */
public final class TypeKeys {
    private static final TypeKey DIRECT = Runnable::run;

    private TypeKeys() {
    }

    /** Runs each task at once on the thread that hands it over. */
    public static TypeKey defaultKey() {
        return DIRECT;
    }
}
