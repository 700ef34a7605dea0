package unnamed;

import androidx.core.util.Consumer;

/**
 * Where the capture pipeline reports a request's failure.
 */
public final class CaptureErrorReporter {
    public final Consumer errorHandler;

    public CaptureErrorReporter(Consumer errorHandler) {
        this.errorHandler = errorHandler;
    }
}
