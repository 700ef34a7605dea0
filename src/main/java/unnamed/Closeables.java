package unnamed;

import java.io.Closeable;

/**
 * Closing after a failure.
 */
public final class Closeables {
    private Closeables() {
    }

    /**
     * Closes the resource; with a pending failure, an error while closing is added to it as
     * suppressed instead of replacing it.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            try {
                closeable.close();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
