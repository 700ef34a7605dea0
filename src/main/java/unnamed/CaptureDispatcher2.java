package unnamed;

import androidx.core.util.Consumer;

/**
 * Where the capture pipeline reports a request's failure.
 */
public final class CaptureDispatcher2 {
    public final Consumer errorHandler;

    public CaptureDispatcher2(Consumer errorHandler) {
        this.errorHandler = errorHandler;
    }
}
