package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the work library's processor under its shortened name: its lock (k), the
 * listeners told when work finishes (j) and the worker wrappers of the work it runs, by work spec
 * id (g). h starts work, d finds a running wrapper, b forgets it.
 */
public final class vq1 {
    public static final String l = Logger2.tagWithPrefix("Processor");
    public final Object k = new Object();
    public final ArrayList<ExecutionListener> j = new ArrayList<>();
    public final HashMap<String, ev2> g = new HashMap<>();

    /** Starts the token's work unless it already runs; true when started. */
    public boolean h(j92 token, wr2 extras) {
        synchronized (k) {
            String workSpecId = token.a.a;
            if (g.containsKey(workSpecId)) {
                Logger2.get().debug(l, "Work " + workSpecId + " is already enqueued for processing");
                return false;
            }
            g.put(workSpecId, new ev2(token.a));
            return true;
        }
    }

    /** The wrapper running the work, or null. */
    public ev2 d(String workSpecId) {
        return g.get(workSpecId);
    }

    /** Forgets the wrapper running the work; returns it, or null. */
    public ev2 b(String workSpecId) {
        return g.remove(workSpecId);
    }
}
