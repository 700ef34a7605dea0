package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for the camera library's capture callbacks: the executor they
 * run on and the screen's callback.
 */
public final class TakePictureCallbacks {
    public final Executor executor;
    public final PhotoActivityCallback callback;

    public TakePictureCallbacks(Executor executor, PhotoActivityCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }
}
