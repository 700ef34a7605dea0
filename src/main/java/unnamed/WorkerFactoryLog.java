package unnamed;

/**
 * The log tag of the worker factory.
 */
public final class WorkerFactoryLog {
    public static final String TAG = "WM-WorkerFactory";
}
