/*
 * Runs one of two actions chosen by kind. Kind 0 removes a listener from a constraint tracker
 * under the tracker's guard lock, and stops observing once no listeners remain. Any other kind
 * passes an IndexedTask for a work UUID to the database's o method, then calls o12.b with the
 * runtime's configuration, database and schedulers. Both branches return cn2.a.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

public final class WorkAction extends BaseLambda implements Func0 {
    public final int kind;
    public final Object arg;
    public final Object owner;

    public WorkAction(int kind, Object owner, Object arg) {
        super(0);
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Drop the listener and stop the tracker once none are left.
                ConstraintTrackerController tracker = ((tg) this.owner).a;
                TrackerListener listener = (TrackerListener) this.arg;
                synchronized (tracker.guard) {
                    // remove returns false for a listener that is not registered, so stopObserving
                    // runs only on the call that actually empties the set. Holding guard keeps
                    // other changes to the set from interleaving with this check.
                    if (tracker.observers.remove(listener) && tracker.observers.isEmpty()) {
                        tracker.stopObserving();
                    }
                }
                return cn2.a;
            default:
                // In this branch owner must be a WorkRuntime and arg a UUID; other types throw
                // ClassCastException.
                WorkRuntime runtime = (WorkRuntime) this.owner;
                WorkDatabase workDatabase = runtime.database;
                IndexedTask task = new IndexedTask(17, runtime, (UUID) this.arg);
                workDatabase.o(task);
                o12.b(runtime.configuration, runtime.database, runtime.schedulers);
                return cn2.a;
        }
    }
}
