package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for the emoji library's font request loader: its lock and
 * the executor it loads on.
 */
public abstract class FontRequestMetadataLoader implements MetadataRepoLoader {
    public final Object lock = new Object();
    public Executor executor;
}
