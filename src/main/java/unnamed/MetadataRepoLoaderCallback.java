package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Stand-in for the emoji library's loader callback under its shortened name: hands the load's
 * result to the callback and ends the executor.
 */
public final class MetadataRepoLoaderCallback {
    public final x70 callback;
    public final ThreadPoolExecutor executor;

    public MetadataRepoLoaderCallback(x70 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }
}
