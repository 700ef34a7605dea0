package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for the camera library's capture callbacks under its shortened name: the executor they
 * run on (b) and the screen's callback (c).
 */
public final class ld {
    public final Executor b;
    public final PhotoActivityCallback c;

    public ld(Executor executor, PhotoActivityCallback callback) {
        this.b = executor;
        this.c = callback;
    }
}
