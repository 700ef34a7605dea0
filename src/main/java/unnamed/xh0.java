package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Stand-in for the emoji library's loader callback under its shortened name: hands the load's
 * result to the callback (a) and ends the executor (b).
 */
public final class xh0 {
    public final x70 a;
    public final ThreadPoolExecutor b;

    public xh0(x70 callback, ThreadPoolExecutor executor) {
        this.a = callback;
        this.b = executor;
    }
}
