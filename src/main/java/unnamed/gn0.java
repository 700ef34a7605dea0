package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for the emoji library's font request loader under its shortened name: its lock (d) and
 * the executor it loads on (f).
 */
public abstract class gn0 implements MetadataRepoLoader {
    public final Object d = new Object();
    public Executor f;
}
